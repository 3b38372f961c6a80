/*
 * Builds the main menu's large play button as an image button whose face is a full-size table of
 * labels: the current category name, the discovered and credits counts, and a play or continue
 * caption. Every value is read once from ResourceManager and GameDataManager when the constructor
 * runs, so a new button must be built to show changed counts or a changed category. The table is
 * laid over the button's own image as a child actor.
 */
package com.ixroria.gotquiz.menu.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;
import com.ixroria.gotquiz.utilities.GameDataManager;
import com.ixroria.gotquiz.utilities.ResourceManager;

public class MainButton extends ImageButton {

    public MainButton() {
        super((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("mainButtonStyle"));

        I18NBundle i18NBundle = ResourceManager.INSTANCE.getI18NBundle();

        Table layoutTable = new Table();
        // Filling the parent makes the label table span the whole button, so the top alignment and
        // 50 unit padding are measured from the button's top edge.
        layoutTable.setFillParent(true);

        layoutTable.center().top().padTop(50);

        Label currentCategoryLabel = new Label(i18NBundle.get("ui.main.currentCategory"), ResourceManager.INSTANCE.getLabelStyle("ebrima30LabelStyle"));
        currentCategoryLabel.setColor(Color.WHITE);
        layoutTable.add(currentCategoryLabel);

        layoutTable.row();

        Label currentCategoryValueLabel = new Label(ResourceManager.INSTANCE.getCurrentCategory().getName().toUpperCase(), ResourceManager.INSTANCE.getLabelStyle("ebrima60LabelStyle"));
        currentCategoryValueLabel.setColor(Color.valueOf("ff6600"));
        layoutTable.add(currentCategoryValueLabel);

        layoutTable.row().padTop(30);

        Table discoveredTable = new Table();
        Label discoveredLabel = new Label(i18NBundle.get("ui.main.discovered"), ResourceManager.INSTANCE.getLabelStyle("ebrima30LabelStyle"));
        discoveredTable.add(discoveredLabel);
        // The count is turned into text only here; for example 12 discovered items show "12" in
        // the 38 size style and stay that way until the button is rebuilt.
        Label discoveredValueLabel = new Label(String.valueOf(GameDataManager.INSTANCE.getDiscoveredAmount()), ResourceManager.INSTANCE.getLabelStyle("ebrima38LabelStyle"));
        discoveredValueLabel.setColor(Color.valueOf("ffcb05"));
        discoveredTable.add(discoveredValueLabel).padLeft(10);
        layoutTable.add(discoveredTable);

        layoutTable.row();

        Table creditsTable = new Table();
        Label creditsLabel = new Label(i18NBundle.get("ui.main.credits"), ResourceManager.INSTANCE.getLabelStyle("ebrima30LabelStyle"));
        creditsTable.add(creditsLabel);
        Label creditsValueLabel = new Label(String.valueOf(GameDataManager.INSTANCE.getCreditsLeft()), ResourceManager.INSTANCE.getLabelStyle("ebrima38LabelStyle"));
        creditsValueLabel.setColor(Color.valueOf("ffcb05"));
        creditsTable.add(creditsValueLabel).padLeft(10);
        layoutTable.add(creditsTable);

        layoutTable.row();

        String playText = i18NBundle.get("ui.main.play");

        // The caption switches to the continue text once at least one item is discovered; with a
        // count of 0 the play text stays.
        if (GameDataManager.INSTANCE.getDiscoveredAmount() > 0) {
            playText = i18NBundle.get("ui.main.continue");
        }

        Label playLabel = new Label(playText, ResourceManager.INSTANCE.getLabelStyle("opensans54LabelStyle"));
        layoutTable.add(playLabel).padTop(80);

        // The table is added as a plain child rather than through a layout cell, so it sits over
        // the button image and gets its size from fill parent.
        addActor(layoutTable);
    }

}
