/*
 * Draws the logo centred on a fit viewport each frame, and on the second rendered frame calls
 * game.loadMainMenu. The logo comes from ResourceManager by the name "logo.png", so it must be
 * loaded under that name before this screen is built.
 */
package com.ixroria.gotquiz.splash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.ixroria.gotquiz.QuizGame;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

/**
 * Shows the logo while the rest of the game loads; the long load starts once the logo has been
 * drawn.
 */
public class SplashScreen implements Screen {
    private final QuizGame game;
    private OrthographicCamera camera;
    private FitViewport viewport;
    private Texture logo;
    /**
     * Counts rendered frames to decide when to load the menu.
     */
    private int framesShown = 0;

    public SplashScreen(QuizGame game) {
        this.game = game;
        camera = new OrthographicCamera();
        viewport = new FitViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT, camera);
        // Applied once here so the camera matches the viewport before the first frame.
        viewport.apply();
        logo = ResourceManager.INSTANCE.getTexture("logo.png");
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(GameHelper.GAME_CLEAR_COLOR.r, GameHelper.GAME_CLEAR_COLOR.g, GameHelper.GAME_CLEAR_COLOR.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        game.batch.setProjectionMatrix(camera.combined);
        game.batch.begin();
        // Centred by halving the free space; a 300-pixel-wide logo in a 720-wide viewport starts
        // at x = 210.
        game.batch.draw(logo, (GameHelper.VIEWPORT_WIDTH - logo.getWidth()) / 2f, (GameHelper.VIEWPORT_HEIGHT - logo.getHeight()) / 2f);
        game.batch.end();
        // The first frame puts the logo on screen; the second loads the main menu, which replaces
        // this screen.
        framesShown++;
        // The check for exactly 2 makes the load start once even if more frames render.
        if (framesShown == 2) game.loadMainMenu();
    }

    @Override
    public void resize(int width, int height) {
        // true re-centres the camera on the viewport after a resize.
        viewport.update(width, height, true);
    }

    @Override
    public void show() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
