package com.ixroria.gotquiz.game.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixroria.gotquiz.utilities.GameDataManager;
import com.ixroria.gotquiz.utilities.ResourceManager;

/**
 * A button showing an image and the player's remaining credits, kept up to date by polling
 * GameDataManager each frame.
 */
public class CreditButton extends Button {

    private Label creditLabel;
    /**
     * Last value written to the label by act. It starts at 0, so a nonzero balance is rewritten on
     * the first frame even though the constructor already set it.
     */
    private int currentCredits;
    public CreditButton(Image image) {
        super(ResourceManager.INSTANCE.getButtonStyle("emptyButtonStyle"));
        Table layoutTable = new Table();
        Label.LabelStyle creditLabelStyle = new Label.LabelStyle();
        creditLabelStyle.font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor("ebrima", 48));
        creditLabelStyle.fontColor = Color.WHITE;
        creditLabel = new Label(String.valueOf(GameDataManager.INSTANCE.getCreditsLeft()), creditLabelStyle);
        // The actor color tints the white font, so the text draws in fdd701 rather than white.
        creditLabel.setColor(Color.valueOf("fdd701"));
        layoutTable.left();
        layoutTable.add(image).width(108f).height(108f).setActorX(0f);
        layoutTable.add(creditLabel);
        add(layoutTable);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Updates only when the balance changes; for example, spending 10 of 25 credits shows 15
        // on the next act.
        if(currentCredits != GameDataManager.INSTANCE.getCreditsLeft()){
            creditLabel.setText(String.valueOf(GameDataManager.INSTANCE.getCreditsLeft()));
            currentCredits = GameDataManager.INSTANCE.getCreditsLeft();
        }
    }
}
