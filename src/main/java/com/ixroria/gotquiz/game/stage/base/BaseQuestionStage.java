/*
 * Common base for question stages. It builds a full-screen table backed by a solid color, loads
 * the win sound, and creates a credit button that opens the shop. It also offers hooks that do
 * nothing here and are overridden by subclasses. Input for the whole stage is locked by toggling
 * the table's touchable state, which enable, disable and isEnabled write and read.
 */
package com.ixroria.gotquiz.game.stage.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ixroria.gotquiz.domain.ImageQuestion;
import com.ixroria.gotquiz.game.screen.GameScreen;
import com.ixroria.gotquiz.game.widget.CreditButton;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

import java.util.HashMap;

public class BaseQuestionStage extends Stage {
    private Image bgSprite;
    public GameScreen gameScreen;
    /**
     * This class never adds the table to the stage; TextABCDQuestionStage does so at the end of
     * setupLayout.
     */
    protected Table table;
    protected Sound winSound;

    /**
     * Created here but not placed in the table by this class.
     */
    protected CreditButton creditButton;

    public BaseQuestionStage(GameScreen gameScreen, Viewport viewport) {
        super(viewport);
        this.gameScreen = gameScreen;
        table = new Table();
        table.setFillParent(true);

        // create a 1x1 pixmap
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);

        // fill it with the background color
        pixmap.setColor(GameHelper.GAME_CLEAR_COLOR);
        pixmap.fill();

        // The drawable stretches the 1x1 texture, so the whole table is painted in
        // GameHelper.GAME_CLEAR_COLOR.
        table.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(pixmap))));

        winSound = Gdx.audio.newSound(Gdx.files.internal("win.ogg"));
        creditButton = new CreditButton(new Image(ResourceManager.INSTANCE.getTexture("store/item2.png")));
        creditButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                openShop();
            }
        });
    }

    public void customDraw() {

    }

    public void showQuestion(int questionId) {

    }


    /**
     * Returns whether a hint was applied. HintButton charges credits only on true, so this default
     * never costs credits.
     */
    public boolean useHint(ImageQuestion question, int hintsUsed){
        return false;
    }

    public void enable() {
        table.setTouchable(Touchable.enabled);
    }

    public void disable() {
        table.setTouchable(Touchable.disabled);
    }

    public void hide(){
        // Zero alpha on the table fades it and its children out when drawn; touchability is left
        // unchanged.
        table.setColor(0f, 0f, 0f, 0f);
    }

    public boolean isEnabled() {
        // Any state other than disabled, including childrenOnly, counts as enabled.
        return !table.getTouchable().equals(Touchable.disabled);
    }

    public void onClickBackButton(){

    };

    /**
     * Plays the click sound and logs open_shop with no parameters before leaving the game screen.
     */
    public void openShop(){
        ResourceManager.INSTANCE.playSound("clickSound");
        gameScreen.getGame().firebase.logEvent("open_shop",  new HashMap<>());
        gameScreen.exitGameIntoShop();
    };
}
