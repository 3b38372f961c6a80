/*
 * Hosts the menu: it owns the camera and fit viewport shared by every menu stage, draws the
 * background, and passes each frame and input event to whichever BaseMenuStage is current. Stages
 * are swapped through changeStage, which disposes the old stage and rewires input, while play
 * hands control to a GameScreen. Escape and back keys reach the current stage's handleBackKeyPress
 * after the stage itself has had the chance to handle them.
 */
package com.ixroria.gotquiz.menu.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.ixroria.gotquiz.QuizGame;
import com.ixroria.gotquiz.game.screen.GameScreen;
import com.ixroria.gotquiz.menu.stage.BaseMenuStage;
import com.ixroria.gotquiz.menu.stage.MainMenuStage;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

public class MainMenuScreen implements Screen {

    private final QuizGame game;
    private OrthographicCamera camera;
    private FitViewport viewport;

    private Image logoImage;

    private ResourceManager.FontDescriptor creditsFontDescriptor;

    private BaseMenuStage stage;

    private Color clearColor;
    /**
     * Kept as a field so changeStage can pair the same back-key handler with every new stage.
     */
    private InputProcessor backProcessor;

    public MainMenuScreen(QuizGame quizGame) {
        this.game = quizGame;

        camera = new OrthographicCamera();
        viewport = new FitViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT, camera);
        viewport.apply();

        logoImage = new Image(ResourceManager.INSTANCE.getTexture("logo.png"));

        stage = new MainMenuStage(this, viewport);
        clearColor = Color.BLACK;

        //escape and back keys input processor
        backProcessor = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    ResourceManager.INSTANCE.playSound("clickSound");
                    stage.handleBackKeyPress();
                }
                // Returning false leaves the key unconsumed, so any processor after this one may
                // still receive it.
                return false;
            }
        };

        // Create an InputMultiplexer and add the stage and the additional input processor
        InputMultiplexer multiplexer = new InputMultiplexer(stage, backProcessor);

        Gdx.input.setInputProcessor(multiplexer);

        creditsFontDescriptor = new ResourceManager.FontDescriptor("opensans", 44);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        game.batch.setProjectionMatrix(camera.combined);

        //batch the redering
        game.batch.begin();
        //bg
        if (stage.getClass().equals(MainMenuStage.class)) {
            game.batch.draw(ResourceManager.INSTANCE.getTexture("bg"), 0, 0);
        }

        game.batch.end();

        // The stage is advanced with Gdx.graphics.getDeltaTime() rather than the delta argument,
        // and drawn after the background batch has ended so the two do not share one batch.
        stage.act(Gdx.graphics.getDeltaTime());

        stage.draw();
    }

    public void play(int questionId) {
        //play a game
        game.setScreen(new GameScreen(game, questionId));
    }

    /**
     * Change current menu to the new one (Main to settings, levelChoice etc)
     *
     * @param newStage stage to draw
     */
    public void changeStage(BaseMenuStage newStage) {
        // The old stage is disposed before being replaced, so callers must not use it after this
        // call.
        stage.dispose();
        stage = newStage;

        // Create an InputMultiplexer and add the stage and the additional input processor
        InputMultiplexer multiplexer = new InputMultiplexer(stage, backProcessor);

        Gdx.input.setInputProcessor(multiplexer);
    }

    public void setClearColor(Color color) {
        this.clearColor = color;
    }

    public void exitGame() {
        // Runs this screen's dispose, which only logs a message, before asking the game to exit.
        dispose();
        game.exitGame();
    }

    public Image getLogoImage() {
        return logoImage;
    }

    public FitViewport getViewport() {
        return viewport;
    }

    @Override
    public void dispose() {
        System.out.println("MainMenuScreen dispose()");
    }

    //unused methods
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        stage.resume();
    }

    @Override
    public void resize(int width, int height) {
        // The current stage's viewport is the shared one, so this keeps all stages sized to the
        // window with the camera centred.
        stage.getViewport().update(width, height, true);
    }

    public QuizGame getGame() {
        return game;
    }
}
