/*
 * Shows the category and level chooser inside a vertical scroll pane. The constructor lists
 * top-level categories as buttons; clicking an unlocked one replaces the categories field with its
 * subcategories and rebuilds the scroll content as level thumbnails grouped by subcategory, and
 * clicking a level asks MainMenuScreen to start the game. Listeners reach their button through an
 * index into the buttons list, so that list and the scroll content must always be rebuilt together
 * in the same order. The back key swaps in a fresh MainMenuStage.
 */
package com.ixroria.gotquiz.menu.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ixroria.gotquiz.domain.Category;
import com.ixroria.gotquiz.domain.ImageQuestion;
import com.ixroria.gotquiz.menu.screen.MainMenuScreen;
import com.ixroria.gotquiz.utilities.GameDataManager;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

import java.util.ArrayList;
import java.util.List;

public class LevelChoiceStage extends BaseMenuStage {

    private Image logo;
    private Table innerTable;
    private ScrollPane scrollPane;
    private Label headingLabel;

    /**
     * Indexed by each listener's buttonIndex; cleared and refilled in the same order in which
     * buttons are added to innerTable.
     */
    private List<Button> buttons = new ArrayList<Button>();
    MainMenuScreen mainMenuScreen;

    /**
     * Starts as the top-level list and is replaced by a child list when a category is entered, so
     * later lookups only see the current level.
     */
    private List<Category> categories;

    public LevelChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);

        this.mainMenuScreen = mainMenuScreen;
        categories = ResourceManager.INSTANCE.getCategories();

        setupCategories();
    }

    private void setupCategories() {
        //setup table bg
        Pixmap tablePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        tablePixmap.setColor(GameHelper.GAME_CLEAR_COLOR);
        tablePixmap.fill();

        table.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(tablePixmap))));

        // Removes every actor from the stage; the table is added back at the end of this method.
        clear();
        buttons.clear();

        innerTable = new Table();
        innerTable.center();

        for (int i = 0; i < categories.size(); i++) {
            final int index = i;

            // Read once per build, so an unlock takes effect only after the buttons are rebuilt.
            final boolean isCategoryUnlocked = GameDataManager.INSTANCE.isCategoryUnlocked(categories.get(i).getId());

            // The style name is the category id plus "ButtonStyle", so each category id needs a
            // style registered under that name.
            ImageTextButton categoryButton = new ImageTextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.button.generation"), (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle(categories.get(i).getId() + "ButtonStyle"));
            categoryButton.getLabel().setColor(Color.BLACK);
            categoryButton.setTransform(true);
            // Transform plus a centred origin make the press scaling grow the button around its
            // middle instead of its corner.
            categoryButton.setOrigin(categoryButton.getWidth() / 2, categoryButton.getHeight() / 2);
            buttons.add(categoryButton);
            innerTable.add(categoryButton).padTop(15).padBottom(15);
            innerTable.row();

            // For categories the list position and the category index are the same i.
            setupBasicButtonBehaviour(categoryButton, index, index, new Vector2(1.05f, 1.15f), "category", isCategoryUnlocked);

            if (!isCategoryUnlocked) {
                // Locked categories are tinted grey; the touch handlers keep that tint because
                // they only recolour enabled buttons.
                categoryButton.setColor(0.5f, 0.5f, 0.5f, 1.0f);
            }
        }

        //add extra padding at bottom
        innerTable.padBottom(180);

        scrollPane = new ScrollPane(innerTable);
        scrollPane.setScrollingDisabled(true, false);

        table.center().top().padTop(50);

        logo = mainMenuScreen.getLogoImage();
        table.add(logo).height(logo.getHeight());

        table.row().padTop(40).expand();

        //setup heading background image
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0.0f, 0.0f, 0.0f, 0.5f);
        pixmap.fill();

        Label.LabelStyle headingLabelStyle = new Label.LabelStyle();
        headingLabelStyle.font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor("opensans", 40));
        headingLabelStyle.fontColor = Color.LIGHT_GRAY;
        // The half-transparent black 1x1 texture gives the heading a dimmed bar across its 80 unit
        // height.
        headingLabelStyle.background = new TextureRegionDrawable(new TextureRegion(new Texture(pixmap)));

        headingLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.generation.choose"), headingLabelStyle);
        headingLabel.setAlignment(Align.center, Align.center);
        table.add(headingLabel).width(GameHelper.VIEWPORT_WIDTH).height(80);

        table.row().padTop(60).expand();

        table.add(scrollPane).width(GameHelper.VIEWPORT_WIDTH);

        addActor(table);
    }

    private void setupQuestions() {
        // Remove previously setup buttons
        innerTable.clear();
        buttons.clear();

        // Counts level buttons across all categories, so it equals each button's position in
        // buttons.
        int absoluteQuestionIndex = 0;
        for (int categoryIndex = 0; categoryIndex < categories.size(); categoryIndex++) {
            Category levelGroup = categories.get(categoryIndex);

            final boolean isCategoryUnlocked = GameDataManager.INSTANCE.isCategoryUnlocked(levelGroup.getId());

            innerTable.row();
            Label levelGroupNameLabel = new Label(levelGroup.getName(), ResourceManager.INSTANCE.getLabelStyle("levelGroupNameLabelStyle"));
            innerTable.add(levelGroupNameLabel).padTop(20).padBottom(20);

            innerTable.row();

            List<ImageQuestion> questions = ResourceManager.INSTANCE.getQuestions();

            int questionIndex = 0;
            for (int i = 0; i < questions.size(); i++) {
                // index is the question's position in the full questions list and is what play
                // receives, while buttonIndex addresses buttons; e.g. with questions [A, B, A] and
                // categories A then B, A gets buttons 0 and 1 for questions 0 and 2, and B gets
                // button 2 for question 1.
                final int index = i;
                final int buttonIndex = absoluteQuestionIndex;
                // Every question is scanned for each category, and only those whose category id
                // matches get a button.
                if (questions.get(i).getCategoryId().equals(levelGroup.getId())) {
                    final boolean isLevelUnlocked = GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getAnswer());

                    ImageButton levelButton = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle(levelGroup.getId() + "ButtonStyle"));
                    levelButton.setTransform(true);
                    levelButton.setWidth(200);
                    levelButton.setHeight(200);
                    levelButton.setOrigin(levelButton.getWidth() / 2, levelButton.getHeight() / 2);

                    Image questionImage = new Image();
                    if (isLevelUnlocked) {
                        questionImage.setDrawable(new SpriteDrawable(new Sprite(ResourceManager.INSTANCE.getTexture("thumbnail-" + questions.get(i).getTextureId()))));
                        questionImage.setSize(180, 180);
                        // Centres the 180 thumbnail in the 200 button: origin 100 minus half width
                        // 90 gives an offset of 10 on each axis.
                        questionImage.setPosition(levelButton.getOriginX() - questionImage.getWidth() / 2, levelButton.getOriginY() - questionImage.getHeight() / 2);
                    }

                    Image questionImageOverlay = new Image();
                    questionImageOverlay.setSize(200, 200);

                    // Clickability follows the category lock, not the level lock, so a locked
                    // level in an unlocked category still responds to clicks while showing a
                    // question mark instead of its thumbnail.
                    setupBasicButtonBehaviour(levelButton, buttonIndex, index, new Vector2(1.1f, 1.1f), "question", isCategoryUnlocked);

                    if (isCategoryUnlocked) {
                        if (!isLevelUnlocked) {
                            // Zero alpha hides the thumbnail while keeping it in the button,
                            // leaving only the overlay visible.
                            questionImage.setColor(0, 0, 0, 0);
                            questionImageOverlay.setDrawable(new TextureRegionDrawable(ResourceManager.INSTANCE.getRegion("level-choice-question-mark")));
                        }
                    } else {
                        questionImage.setColor(0, 0, 0, 0);
                        questionImageOverlay.setDrawable(new TextureRegionDrawable(ResourceManager.INSTANCE.getRegion("level-choice-lock")));
                    }

                    levelButton.addActor(questionImage);
                    levelButton.addActor(questionImageOverlay);

                    buttons.add(levelButton);

                    innerTable.add(levelButton).width(200).height(200).padRight(10).padBottom(20).padLeft(10);

                    absoluteQuestionIndex++;
                    questionIndex++;

                    // Rows wrap after every third level in a category; e.g. 7 levels give rows of
                    // 3, 3 and 1, and the counter restarts for the next category.
                    if (isLastQuestionInRow(questionIndex)) {
                        innerTable.row();
                    }
                }
            }
            //extra padding at the bottom
            innerTable.padBottom(50);
        }
    }

    boolean isLastQuestionInRow(int questionIndex) {
        // Receives the count after it was incremented, so the 3rd, 6th and 9th buttons end a row.
        return (questionIndex % 3) == 0;
    }

    private void setupBasicButtonBehaviour(final Button button, final int buttonIndex, final int index, final Vector2 scaleOnClick, final String type, final boolean enabled) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClickLevelItem(index, type, enabled);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Looks the button up by buttonIndex, which relies on buttons still matching the
                // current layout.
                buttons.get(buttonIndex).setScale(scaleOnClick.x, scaleOnClick.y);
                if (enabled) {
                    buttons.get(buttonIndex).setColor(0.6f, 0.6f, 0.6f, 1);
                }
                // Returning true claims the touch so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1);
                if (enabled) {
                    buttons.get(buttonIndex).setColor(Color.WHITE);
                }

                // touchUp is overridden without calling the parent, so this is the only place
                // clicked fires: when the touch is released over the button.
                if (isOver(event.getListenerActor(), x, y)) {
                    clicked(event, x, y);
                }
            }
        });
    }

    private void onClickLevelItem(final int index, String type, boolean enabled) {
        // Disabled items only play the disabled sound; nothing else changes.
        if (!enabled) {
            ResourceManager.INSTANCE.playSound("clickDisabledSound");
        } else {
            ResourceManager.INSTANCE.playSound("clickSound");
        }

        if (enabled) {
            if (type.equals("question")) {
                mainMenuScreen.play(index);
            } else if (type.equals("category")) {
                headingLabel.setText(categories.get(index).getName());

                // The categories field now holds the children, so later clicks and
                // showParentCategory search that list.
                categories = categories.get(index).getCategories();

                setupQuestions();
            }
        }
    }

    /**
     * Show the parent category of the given category
     *
     * @param categoryId id of the current category
     */
    public void showParentCategory(String categoryId) {
        // A top-level match only resets the heading text without rebuilding the content; a child
        // match sets the heading to the parent's name, makes the parent's children the current
        // list and rebuilds the levels. The label lets that inner match leave both loops.
        parentLoop:
        for (final Category parentCategory : categories) {
            if (parentCategory.getId().equals(categoryId)) {
                headingLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.generation.choose"));
                break;
            } else if (parentCategory.getCategories() == null) {
                // Categories with no child list are skipped before their children are scanned.
                continue;
            }

            for (Category childCategory : parentCategory.getCategories()) {
                if (childCategory.getId().equals(categoryId)) {
                    headingLabel.setText(parentCategory.getName());
                    categories = parentCategory.getCategories();

                    setupQuestions();
                    break parentLoop;
                }
            }
        }
    }

    @Override
    public void handleBackKeyPress() {
        //move to MainMenuStage
        mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }
}
