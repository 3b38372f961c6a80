/*
 * Shown when a sub-category is finished: building it unlocks the next category through GameHelper,
 * then finds the sub-category and its parent by scanning every parent's children, and lays out a
 * congratulations, the sub-category's name, an unlock note and two buttons. Continue goes to the
 * parent's category-complete stage when GameHelper reports the parent complete, otherwise back to
 * this sub-category's level list, and the second button exits the game. The star particle effect
 * exists only after startStarsEffect, and act, customDraw and dispose all skip it until then.
 */
package com.ixroria.gotquiz.game.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ixroria.gotquiz.domain.Category;
import com.ixroria.gotquiz.game.screen.GameScreen;
import com.ixroria.gotquiz.game.stage.base.BaseWinStage;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

/**
 * Shown when a sub-category's last question is answered; it unlocks what comes next. Continue
 * leads on to the category's end when the parent is complete, else to the level list.
 */
public class SubCategoryCompleteStage extends BaseWinStage {

    /**
     * Index 0 is continue and index 1 is back, the same indexes onClickButton switches on.
     */
    private ImageTextButton[] buttons;
    /**
     * Null until startStarsEffect creates it.
     */
    private ParticleEffect starsEffect;
    private String categoryId;
    private Category parentCategory;

    public SubCategoryCompleteStage(GameScreen gameScreen, Viewport viewport, String categoryId) {
        super(gameScreen, viewport);
        this.categoryId = categoryId;
        // Unlocking happens as soon as the stage is built, before anything is shown.
        GameHelper.unlockNextCategory(categoryId);
        setupLayout();
    }

    private void setupLayout() {
        Category subCategory = null;
        // The scan doesn't stop at a match, so if two parents held this id the later one would
        // win.
        for (Category category : ResourceManager.INSTANCE.getCategories()) {
            for (Category child : category.getCategories()) {
                if (child.getId().equals(categoryId)) {
                    parentCategory = category;
                    subCategory = child;
                }
            }
        }
        // Two columns: the info icon and its text share a row, and every other row spans both.
        this.table.center();
        this.table.add(new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.congratulations"),
                ResourceManager.INSTANCE.getLabelStyle("congratulationsLabelStyle"))).colspan(2);
        this.table.row().padTop(20f);
        this.table.add(new Label(subCategory.getName(), ResourceManager.INSTANCE.getLabelStyle("answerLabel2Style"))).colspan(2);
        this.table.row().padTop(30f);
        this.table.add(new Image(ResourceManager.INSTANCE.getRegion("icon-info"))).width(40).height(40).padRight(10);
        this.table.add(new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.subcategory.unlocked"),
                ResourceManager.INSTANCE.getLabelStyle("ebrima38LabelStyle")));
        this.table.row().padTop(60f);
        buttons = new ImageTextButton[2];
        buttons[0] = new ImageTextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.button.continue"),
                (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("highButtonStyle"));
        this.table.add(buttons[0]).colspan(2);
        this.table.row().padTop(15f);
        buttons[1] = new ImageTextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.button.back"),
                (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("lowButtonStyle"));
        this.table.add(buttons[1]).colspan(2);
        // Called after both buttons exist, since it reads the buttons array.
        setupBasicButtonsBehaviour();
        addActor(this.table);
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The effect advances with the stage once it has been started.
        if (starsEffect != null)
            starsEffect.update(delta);
    }

    public void customDraw() {
        if (starsEffect != null)
            starsEffect.draw(gameScreen.getGame().batch);
    }

    @Override
    public void dispose() {
        super.dispose();
        if (starsEffect != null)
            starsEffect.dispose();
    }

    public void setupBasicButtonsBehaviour() {
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            // Transform is needed for setScale to show, and the origin at the centre makes the
            // scale grow around it.
            buttons[i].setTransform(true);
            buttons[i].setOrigin(buttons[i].getWidth() / 2, buttons[i].getHeight() / 2);
            // Both buttons are tinted grey.
            buttons[i].setColor(0.5f, 0.5f, 0.5f, 1f);
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onClickButton(index);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A pressed button stretches more vertically than horizontally.
                    buttons[index].setScale(1.05f, 1.15f);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    buttons[index].setScale(1f);
                    // touchDown and touchUp are overridden without calling ClickListener's own
                    // versions, so this check is what fires clicked when the touch is released
                    // over the button.
                    if (isOver(event.getListenerActor(), x, y)) clicked(event, x, y);
                }
            });
        }
    }

    private void onClickButton(int index) {
        ResourceManager.INSTANCE.playSound("clickSound");
        // Any other index does nothing.
        if (index == 0) onClickContinue();
        else if (index == 1) gameScreen.exitGame();
    }

    private void onClickContinue() {
        // The parent found in setupLayout decides where continue leads.
        if (GameHelper.isParentCategoryComplete(parentCategory)) {
            gameScreen.showCategoryCompleteStage(parentCategory.getId());
        } else {
            gameScreen.exitGame(categoryId);
        }
    }

    public void startStarsEffect() {
        starsEffect = new ParticleEffect();
        // Each call builds a new effect, loading its file and images from the effects folder,
        // centred on the viewport.
        starsEffect.load(Gdx.files.internal("effects/win-stars.effect"), Gdx.files.internal("effects"));
        starsEffect.setPosition(GameHelper.VIEWPORT_WIDTH / 2, GameHelper.VIEWPORT_HEIGHT / 2);
    }
}
