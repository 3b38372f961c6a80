/*
 * Win stage shown when a whole category is finished. It lays out an info icon with unlock text, a
 * congratulations title, two text lines, the category image, and Continue and Back buttons, plus a
 * star particle effect. GameScreen builds it in showCategoryCompleteStage and schedules
 * startStarsEffect. Each frame GameScreen calls act, which advances the effect, and customDraw,
 * which draws the effect inside the screen's batch block after the stage itself. Continue returns
 * to the main menu's level choice for categoryId; Back returns to the plain main menu.
 */
package com.ixroria.gotquiz.game.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ixroria.gotquiz.game.screen.GameScreen;
import com.ixroria.gotquiz.game.stage.base.BaseWinStage;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

public class CategoryCompleteStage extends BaseWinStage {

    private Image infoIconImage;
    private Label unlockLabel;
    private Label congratulationsLabel;
    private Label answerLabel1;
    private Label answerLabel2;
    private Image categoryImage;
    private ImageTextButton[] buttons;
    private ParticleEffect starsEffect;
    private String categoryId;

    public CategoryCompleteStage(GameScreen gameScreen, Viewport viewport, String categoryId) {
        super(gameScreen, viewport);
        this.categoryId = categoryId;
        setupLayout();
    }

    private void setupLayout() {
        this.table.center();
        //Setup info icon image
        infoIconImage = new Image(ResourceManager.INSTANCE.getRegion("icon-info"));
        // The first row has two cells, icon and unlock label. Every later row uses colspan(2) so
        // it spans both columns and stays centred.
        this.table.add(infoIconImage).width(40).height(40).padRight(10);
        //Setup unlock label
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        // One LabelStyle is reused and changed between labels; each Label is given a copy of it,
        // so later changes do not affect earlier labels.
        labelStyle.font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor("opensans", 28));
        labelStyle.fontColor = Color.WHITE;
        unlockLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.subcategory.unlocked"), new Label.LabelStyle(labelStyle));
        this.table.add(unlockLabel);
        // row().padTop sets the top padding for the cells of the next row, so each call spaces the
        // row that follows it.
        this.table.row().padTop(30f);
        //Setup congratulations label
        labelStyle.font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor("opensans", 88));
        labelStyle.fontColor = Color.YELLOW;
        congratulationsLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.congratulations"), new Label.LabelStyle(labelStyle));
        this.table.add(congratulationsLabel).colspan(2);
        this.table.row().padTop(10f);
        //Setup first text label
        labelStyle.font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor("opensans", 44));
        labelStyle.fontColor = Color.WHITE;
        answerLabel1 = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.generation.discovered"), new Label.LabelStyle(labelStyle));
        this.table.add(answerLabel1).colspan(2);
        this.table.row().padTop(10f);
        //Setup category image
        categoryImage = new Image(ResourceManager.INSTANCE.getRegion(categoryId + "-img"));
        this.table.add(categoryImage).colspan(2);
        this.table.row().padTop(10f);
        //Setup second text label
        labelStyle.font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor("opensans", 64));
        labelStyle.fontColor = Color.WHITE;
        answerLabel2 = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.generation"), new Label.LabelStyle(labelStyle));
        this.table.add(answerLabel2).colspan(2);
        this.table.row().padTop(60f);
        //Initialize buttons
        buttons = new ImageTextButton[2];
        // Array index is the button's identity: onClickButton treats 0 as Continue and 1 as Back.
        buttons[0] = new ImageTextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.button.continue"),
                (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("highButtonStyle"));
        this.table.add(buttons[0]).colspan(2);
        this.table.row().padTop(15f);
        buttons[1] = new ImageTextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.button.back"),
                (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("lowButtonStyle"));
        this.table.add(buttons[1]).colspan(2);
        //Add listeners to buttons
        setupBasicButtonsBehaviour();
        addActor(this.table);
    }

    @Override
    public void act(float delta) {
        // The stage actors are updated first, then the particle effect with the same delta, so
        // both stay in step with the screen's frame time.
        super.act(delta);
        // starsEffect stays null until startStarsEffect runs, so update and draw are skipped
        // before that.
        if (starsEffect != null)
            starsEffect.update(delta);
    }

    public void customDraw() {
        // Called by GameScreen between batch begin and end, so the effect draws on top of the
        // stage.
        if (starsEffect != null)
            starsEffect.draw(gameScreen.getGame().batch);
    }

    @Override
    public void dispose() {
        // Disposes the stage first, then the particle effect's resources, but only if
        // startStarsEffect has created one.
        super.dispose();
        if (starsEffect != null)
            starsEffect.dispose();
    }

    /**
     * setTransform(true) is needed for setScale to affect a group-based button, and an origin at
     * the centre of the button's current size makes the press scale grow from the middle. The 0.5
     * grey tint multiplies the style's colours.
     */
    public void setupBasicButtonsBehaviour() {
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            buttons[i].setTransform(true);
            buttons[i].setOrigin(buttons[i].getWidth() / 2, buttons[i].getHeight() / 2);
            buttons[i].setColor(0.5f, 0.5f, 0.5f, 1f);
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onClickButton(index);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    buttons[index].setScale(1.05f, 1.15f);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    buttons[index].setScale(1f);
                    // ClickListener's own touchUp is not called, so clicked fires only from this
                    // check: once, when the finger is released over the button.
                    if (isOver(event.getListenerActor(), x, y)) clicked(event, x, y);
                }
            });
        }
    }

    private void onClickButton(int index) {
        // The click sound plays before the action. Any index other than 0 or 1 plays the sound and
        // does nothing else.
        ResourceManager.INSTANCE.playSound("clickSound");
        if (index == 0) onClickContinue();
        else if (index == 1) onClickExit();
    }

    private void onClickContinue() {
        // Leaves the game into level choice for this category, which is what Continue means on
        // this stage.
        gameScreen.exitGame(categoryId);
    }

    private void onClickExit() {
        gameScreen.exitGame();
    }

    public void startStarsEffect() {
        // The effect is loaded from the internal effects folder, which also supplies its images,
        // and is centred in the virtual viewport. Until this runs, act and customDraw skip it.
        starsEffect = new ParticleEffect();
        starsEffect.load(Gdx.files.internal("effects/win-stars.effect"), Gdx.files.internal("effects"));
        starsEffect.setPosition(GameHelper.VIEWPORT_WIDTH / 2, GameHelper.VIEWPORT_HEIGHT / 2);
    }

}
