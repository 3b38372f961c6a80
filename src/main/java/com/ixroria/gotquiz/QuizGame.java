/*
 * Root libGDX game object: it keeps the platform service handles passed to its constructor,
 * creates the shared SpriteBatch and AssetManager, and switches between screens. Startup has two
 * phases. create loads only the logo texture and the I18N bundle, then shows the splash screen.
 * loadMainMenu loads every remaining resource through the ResourceManager singleton and then opens
 * the main menu. loadMainMenu relies on create having run first, because it passes the
 * AssetManager that create builds.
 */
package com.ixroria.gotquiz;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ixroria.gotquiz.menu.screen.MainMenuScreen;
import com.ixroria.gotquiz.splash.screen.SplashScreen;
import com.ixroria.gotquiz.utilities.AdHandler;
import com.ixroria.gotquiz.utilities.Firebase;
import com.ixroria.gotquiz.utilities.InAppBilling;
import com.ixroria.gotquiz.utilities.PlayServices;
import com.ixroria.gotquiz.utilities.ResourceManager;

public class QuizGame extends Game {
    private AssetManager assetManager;
    public SpriteBatch batch;
    public PlayServices playServices;
    public InAppBilling inAppBilling;
    public AdHandler adHandler;
    public Firebase firebase;

    public QuizGame(PlayServices playServices, InAppBilling inAppBilling, AdHandler adHandler, Firebase firebase) {
        this.playServices = playServices;
        this.inAppBilling = inAppBilling;
        this.adHandler = adHandler;
        this.firebase = firebase;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        assetManager = new AssetManager();
        ResourceManager.INSTANCE.loadTexture("logo.png");
        ResourceManager.INSTANCE.loadI18N();
        this.setScreen(new SplashScreen(this));
        // Catching the back key sends Android BACK to the input processors instead of letting the
        // system close the activity; GameScreen's back handler relies on receiving it.
        Gdx.input.setCatchBackKey(true);
    }

    public void loadMainMenu() {
        // Each loader returns false on failure. Gdx.app.exit does not return from this method, so
        // the remaining loaders and the setScreen call still run after a failure. The order
        // matters because later steps, such as the button and label styles, are built from
        // resources loaded by earlier ones.
        if (!ResourceManager.INSTANCE.loadI18N()) Gdx.app.exit();
        if (!ResourceManager.INSTANCE.loadTextures()) Gdx.app.exit();
        if (!ResourceManager.INSTANCE.loadSounds()) Gdx.app.exit();
        if (!ResourceManager.INSTANCE.loadRegions(assetManager)) Gdx.app.exit();
        if (!ResourceManager.INSTANCE.loadCategories()) Gdx.app.exit();
        if (!ResourceManager.INSTANCE.loadQuestions()) Gdx.app.exit();
        if (!ResourceManager.INSTANCE.loadImageQuestions()) Gdx.app.exit();
        if (!ResourceManager.INSTANCE.setupButtonStyles()) Gdx.app.exit();
        if (!ResourceManager.INSTANCE.setupLabelStyles()) Gdx.app.exit();
        this.setScreen(new MainMenuScreen(this));
    }

    public AssetManager getAssetManager() {
        return this.assetManager;
    }

    @Override
    public void render() {
        // Game.render forwards the frame to the current screen's render with the frame delta;
        // without this call no screen would draw.
        super.render();
    }

    public void exitGame() {
        Gdx.app.exit();
    }

    @Override
    public void dispose() {
        System.out.println("QuizGame dispose()");
        // Releases everything the ResourceManager loaded, then the batch that every screen draws
        // with, so no screen may render after this.
        ResourceManager.INSTANCE.dispose();
        batch.dispose();
    }
}
