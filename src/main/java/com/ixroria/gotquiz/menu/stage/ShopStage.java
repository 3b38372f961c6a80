/*
 * Builds the shop: the player's credits above a vertically scrolling column of shop buttons. Each
 * name in GameHelper.SHOP_ITEMS gets its price from in-app billing and buys that item on click,
 * except "noads", which is left out once ads are disabled. A free video-ad entry and a free share
 * entry follow. Pictures are numbered by position: each item uses its index in SHOP_ITEMS, and the
 * two free entries use the next two numbers, which matches the pictures
 * ResourceManager.loadTextures loads.
 */
package com.ixroria.gotquiz.menu.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ixroria.gotquiz.QuizGame;
import com.ixroria.gotquiz.game.widget.CreditButton;
import com.ixroria.gotquiz.menu.button.ShopButton;
import com.ixroria.gotquiz.menu.screen.MainMenuScreen;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

/**
 * The player's credits over a list of the store's items, then a video and a share that earn
 * credits for free.
 */
public class ShopStage extends BaseMenuStage {

    private MainMenuScreen mainMenuScreen;

    public ShopStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        setupLayout();
    }

    private void setupLayout() {
        final QuizGame game = mainMenuScreen.getGame();
        I18NBundle i18NBundle = ResourceManager.INSTANCE.getI18NBundle();

        table.top().padTop(40);
        // The credits display uses the store/item2.png picture.
        table.add(new CreditButton(new Image(ResourceManager.INSTANCE.getTexture("store/item2.png"))));
        table.row().padTop(40);

        Table itemsTable = new Table();
        for (int i = 0; i < GameHelper.SHOP_ITEMS.length; i++) {
            final String item = GameHelper.SHOP_ITEMS[i];
            // Skipping "noads" keeps i as its SHOP_ITEMS index, so every later item keeps its own
            // picture.
            if (item.equals("noads") && game.inAppBilling.hasAdsDisabled()) continue;
            addItem(itemsTable, i, item, game.inAppBilling.getItemPrice(item), new Runnable() {
                @Override
                public void run() {
                    game.inAppBilling.purchaseItem(item);
                }
            });
        }
        // The video and share entries take the two picture numbers after the last store item.
        addItem(itemsTable, GameHelper.SHOP_ITEMS.length, "video", i18NBundle.get("ui.shop.free"), new Runnable() {
            @Override
            public void run() {
                game.adHandler.showFullscreenAd();
            }
        });
        addItem(itemsTable, GameHelper.SHOP_ITEMS.length + 1, "share", i18NBundle.get("ui.shop.free"), new Runnable() {
            @Override
            public void run() {
                game.playServices.shareOnFacebook();
            }
        });

        ScrollPane scrollPane = new ScrollPane(itemsTable);
        // Only vertical scrolling is allowed.
        scrollPane.setScrollingDisabled(true, false);
        // The list is as wide as the viewport and fills the height below the credits.
        table.add(scrollPane).width(GameHelper.VIEWPORT_WIDTH).expand().top();
        addActor(table);
    }

    /**
     * One shop button with the picture store/item[index].png and the item's name and description.
     */
    private void addItem(Table itemsTable, int index, String item, String price, final Runnable onClick) {
        I18NBundle i18NBundle = ResourceManager.INSTANCE.getI18NBundle();
        // Text keys follow "ui.shop.<item>.name" and "ui.shop.<item>.desc", and the picture must
        // already be in ResourceManager's textures.
        ShopButton button = new ShopButton(new Image(ResourceManager.INSTANCE.getTexture("store/item" + index + ".png")),
                i18NBundle.get("ui.shop." + item + ".name"), i18NBundle.get("ui.shop." + item + ".desc"), price);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ResourceManager.INSTANCE.playSound("clickSound");
                // The click sound plays before the item's action runs.
                onClick.run();
            }
        });
        itemsTable.add(button).padBottom(10);
        itemsTable.row();
    }

    @Override
    public void handleBackKeyPress() {
        // Back builds a fresh main menu stage.
        mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }
}
