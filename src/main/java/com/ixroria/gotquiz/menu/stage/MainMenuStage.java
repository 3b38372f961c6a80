/*
 * Builds the main menu under the logo, with a MainButton at index 0 and text buttons after it
 * whose label keys start at BUTTON_TEXT_KEYS[0]. Each button reports its index to onClickButton,
 * which maps 0 to continue, 1 to levels, 2 to shop, 3 to rate and 4 to exit. Continue scans the
 * shared picture-question list for the current category's first level not yet unlocked and plays
 * it by its list index, and falls back to that category's level list when none is left.
 */
package com.ixroria.gotquiz.menu.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ixroria.gotquiz.domain.Category;
import com.ixroria.gotquiz.domain.ImageQuestion;
import com.ixroria.gotquiz.menu.button.MainButton;
import com.ixroria.gotquiz.menu.screen.MainMenuScreen;
import com.ixroria.gotquiz.utilities.GameDataManager;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

import java.util.List;

/**
 * Main menu under the logo: the main button continues the current category, the others open the
 * level choice and the shop, rate the game and exit.
 */
public class MainMenuStage extends BaseMenuStage {

    /**
     * Button i takes key i-1, since button 0 has no text; the button count from GameHelper must
     * therefore be at most five.
     */
    private static final String[] BUTTON_TEXT_KEYS = {"ui.main.levels", "ui.main.shop", "ui.main.rate", "ui.main.exit"};

    private MainMenuScreen mainMenuScreen;
    /**
     * The length comes from GameHelper.MAIN_MENU_BUTTONS_COUNT, and every slot is filled in
     * setupLayout.
     */
    private Button[] buttons = new Button[GameHelper.MAIN_MENU_BUTTONS_COUNT];

    public MainMenuStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        setupLayout();
    }

    private void setupLayout() {
        table.center().top().padTop(20);
        table.add(mainMenuScreen.getLogoImage());
        table.row().padTop(10);
        buttons[0] = new MainButton();
        table.add(buttons[0]);
        for (int i = 1; i < buttons.length; i++) {
            table.row().padTop(10);
            buttons[i] = new ImageTextButton(ResourceManager.INSTANCE.getI18NBundle().get(BUTTON_TEXT_KEYS[i - 1]),
                    (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("lowButtonStyle"));
            table.add(buttons[i]);
        }
        setupBasicButtonsBehaviour();
        addActor(table);
    }

    /**
     * A touch scales a button around its centre and a release inside it counts as a click.
     */
    private void setupBasicButtonsBehaviour() {
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            buttons[i].setTransform(true);
            // The origin comes from the preferred size, centring the press scale on the button.
            buttons[i].setOrigin(buttons[i].getPrefWidth() / 2, buttons[i].getPrefHeight() / 2);
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onClickButton(index);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A pressed button grows 5% evenly.
                    buttons[index].setScale(1.05f, 1.05f);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    buttons[index].setScale(1f);
                    // Because the overrides skip ClickListener's own handling, this check is what
                    // fires clicked when the touch ends over the button.
                    if (isOver(event.getListenerActor(), x, y)) clicked(event, x, y);
                }
            });
        }
    }

    private void onClickButton(int index) {
        ResourceManager.INSTANCE.playSound("clickSound");
        if (index == 0) onClickContinue();
        else if (index == 1) mainMenuScreen.changeStage(new LevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
        else if (index == 2) mainMenuScreen.changeStage(new ShopStage(mainMenuScreen, mainMenuScreen.getViewport()));
        else if (index == 3) mainMenuScreen.getGame().playServices.rateGame();
        else if (index == 4) mainMenuScreen.exitGame();
    }

    /**
     * Plays the current category's first question not answered yet; with none left, opens that
     * category's level list.
     */
    private void onClickContinue() {
        Category category = ResourceManager.INSTANCE.getCurrentCategory();
        List<ImageQuestion> questions = ResourceManager.INSTANCE.getQuestions();
        // i is the question's position in ResourceManager's list, the same index getImageQuestion
        // takes, so the list order decides which question counts as first.
        for (int i = 0; i < questions.size(); i++) {
            // A level counts as answered when GameDataManager has it unlocked, keyed by the
            // answer.
            if (questions.get(i).getCategoryId().equals(category.getId())
                    && !GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getAnswer())) {
                mainMenuScreen.play(i);
                return;
            }
        }
        LevelChoiceStage stage = new LevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport());
        // With every level of the category answered, the level list opens on that category.
        stage.showParentCategory(category.getId());
        mainMenuScreen.changeStage(stage);
    }

    @Override
    public void handleBackKeyPress() {
        mainMenuScreen.exitGame();
    }
}
