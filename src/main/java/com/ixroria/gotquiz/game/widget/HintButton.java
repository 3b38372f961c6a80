package com.ixroria.gotquiz.game.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ixroria.gotquiz.domain.ImageQuestion;
import com.ixroria.gotquiz.game.stage.base.BaseQuestionStage;
import com.ixroria.gotquiz.utilities.GameDataManager;
import com.ixroria.gotquiz.utilities.ResourceManager;

import java.util.HashMap;

/**
 * An image button that spends credits on a hint for the current image question through its stage.
 * setQuestionId must be called before any click: it loads the hints already used for that
 * question's answer and enables the button only when credits cover REMOVE_LETTERS_COST. A click
 * either applies the hint and may charge credits, or sends the player to the shop.
 */
public class HintButton extends ImageButton {


    private static int REMOVE_LETTERS_COST = 10;
    private static int COMPLETE_HALF_COST = 10;
    private static int COMPLETE_ALL_COST = 15;

    private final BaseQuestionStage stage;
    private boolean enabled;

    private int questionId;
    /**
     * Hints already recorded for the current answer, read before the click, so stage.useHint gets
     * the count from before this use.
     */
    private int hintsUsed;


    public HintButton(BaseQuestionStage stage, ImageButtonStyle style) {
        super(style);
        this.stage = stage;
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                useHint();
            }
        });
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;

        ImageQuestion question = ResourceManager.INSTANCE.getImageQuestion(questionId);
        hintsUsed = GameDataManager.INSTANCE.getHintsUsed(question.getAnswer());
        int creditsLeft = GameDataManager.INSTANCE.getCreditsLeft();
        enabled = true;
        // With 9 credits the button is disabled and a click opens the shop; with 10 or more, a
        // click applies a hint.
        if(creditsLeft < REMOVE_LETTERS_COST){
            enabled = false;
        }
    }

    public void useHint() {
        ResourceManager.INSTANCE.playSound("clickSound");
        // The sound and the use_hint event happen on every click, even when the shop opens
        // instead.
        stage.gameScreen.getGame().firebase.logEvent("use_hint",  new HashMap<>());

        if(enabled){
            ImageQuestion question = ResourceManager.INSTANCE.getImageQuestion(questionId);
            GameDataManager.INSTANCE.useHint(question.getAnswer());

            // Credits are taken only if the stage reports that the hint was applied, while the use
            // itself is recorded above either way.
            if(stage.useHint(question, hintsUsed)){
                GameDataManager.INSTANCE.addCredits(-REMOVE_LETTERS_COST);
            }
            // Reloads hintsUsed and rechecks credits so the next click sees the new balance.
            setQuestionId(questionId);
        } else {
            // Show shop
            stage.gameScreen.exitGameIntoShop();
        }
    }
}
