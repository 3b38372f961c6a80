/*
 * Builds one shop row as a text-less image-text button holding an image, a name with an optional
 * description, and a price, stretched to the viewport width. The price is tinted green instead of
 * black when its text starts with "0", so "0" and "0.99" show green while "1.99" stays black.
 */
package com.ixroria.gotquiz.menu.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

public class ShopButton extends ImageTextButton {

    public ShopButton(Image image, String name, String desc, String price) {
        super("", (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("shopButtonStyle"));

        Color priceTextColor = Color.BLACK;

        if (price.startsWith("0")) {
            priceTextColor = Color.valueOf("278a2f");
        }

        Table layoutTable = new Table();

        Label itemName = new Label(name, ResourceManager.INSTANCE.getLabelStyle("ebrima38LabelStyle"));
        itemName.setColor(Color.BLACK);

        Label itemDesc = new Label(desc, ResourceManager.INSTANCE.getLabelStyle("ebrima30LabelStyle"));
        itemDesc.setColor(Color.valueOf("278a2f"));

        Label itemPrice = new Label(price, ResourceManager.INSTANCE.getLabelStyle("ebrima38LabelStyle"));
        itemPrice.setColor(priceTextColor);

        layoutTable.left();

        layoutTable.add(image).setActorX(0);

        //name and desc
        Table textTable = new Table();
        textTable.center();
        textTable.add(itemName);
        //if description was set
        if (!itemDesc.getText().toString().isEmpty()) {
            textTable.row();
            textTable.add(itemDesc);
        }
        layoutTable.add(textTable).width(340);

        // expandX lets the price cell take all remaining width, pushing it away from the fixed 340
        // wide text column.
        layoutTable.add(itemPrice).expandX();

        add(layoutTable).width(GameHelper.VIEWPORT_WIDTH);
        setWidth(GameHelper.VIEWPORT_WIDTH);
    }

}
