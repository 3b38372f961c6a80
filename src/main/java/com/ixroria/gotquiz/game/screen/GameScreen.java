/*
 * Runs one quiz session with a question stage and a win stage, both built on one FitViewport and
 * camera. Input goes through a multiplexer in a fixed order: question stage, then win stage, then
 * a back-key handler. A correct answer goes through showCorrectAnswerStage, which disables the
 * question stage and fades the win stage in on a timer. The win stage then calls nextQuestion, one
 * of the completion methods, or an exitGame variant. When a completion stage replaces winStage,
 * the multiplexer is rebuilt so that input reaches the new stage.
 */
package com.ixroria.gotquiz.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.ixroria.gotquiz.QuizGame;
import com.ixroria.gotquiz.domain.ImageQuestion;
import com.ixroria.gotquiz.game.stage.CategoryCompleteStage;
import com.ixroria.gotquiz.game.stage.CorrectAnswerStage;
import com.ixroria.gotquiz.game.stage.ImageQuestionStage;
import com.ixroria.gotquiz.game.stage.SubCategoryCompleteStage;
import com.ixroria.gotquiz.game.stage.base.BaseQuestionStage;
import com.ixroria.gotquiz.game.stage.base.BaseWinStage;
import com.ixroria.gotquiz.menu.screen.MainMenuScreen;
import com.ixroria.gotquiz.menu.stage.LevelChoiceStage;
import com.ixroria.gotquiz.menu.stage.ShopStage;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

/**
 * Game screen with two stacked stages: the question stage, and a win stage drawn on top of it
 * that takes input only while enabled and is transparent until it fades in.
 */
public class GameScreen implements Screen {
    //Application objects
    private final QuizGame game;
    private OrthographicCamera camera;
    /**
     * libGDX Timer tasks are posted to the render thread, so stage changes scheduled here never
     * run concurrently with render.
     */
    Timer animationTimer;
    private FitViewport viewport;
    //Game objects/properties
    private BaseQuestionStage questionStage;
    private BaseWinStage winStage;
    /**
     * This handler sits last in the multiplexer, so it only sees key events that neither stage
     * handled.
     */
    InputProcessor backProcessor;

    public GameScreen(QuizGame game, int questionId) {
        this.game = game;
        camera = new OrthographicCamera();
        viewport = new FitViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT, camera);
        viewport.apply();
        animationTimer = new Timer();
        // The question stage is created and given its first question before the win stage exists,
        // so it is ready on the first frame.
        questionStage = new ImageQuestionStage(this, viewport);
        questionStage.showQuestion(questionId);
        // The first win stage is always a CorrectAnswerStage, which starts fully transparent and
        // untouchable and stays that way until showCorrectAnswerStage reveals it.
        winStage = new CorrectAnswerStage(this, viewport);
        backProcessor = new InputAdapter() {
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
                    questionStage.onClickBackButton();
                return false;
            }
        };
        // Order decides priority: the question stage gets each event first, and the win stage only
        // gets events the question stage did not handle.
        InputMultiplexer multiplexer = new InputMultiplexer(questionStage, winStage, backProcessor);
        Gdx.input.setInputProcessor(multiplexer);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        // The shared batch takes the camera matrix before the customDraw calls, so particle
        // effects and backgrounds use the same world units as the stages.
        game.batch.setProjectionMatrix(camera.combined);
        // The win stage acts while disabled too, so its fade-in runs before enable lets input in.
        questionStage.act(Gdx.graphics.getDeltaTime());
        winStage.act(Gdx.graphics.getDeltaTime());
        questionStage.draw();
        game.batch.begin();
        questionStage.customDraw();
        // getClass().equals matches the exact class only. The background is drawn after the
        // question stage and before the win stage, so it covers the question. For a categoryId of
        // x, the region looked up is bg-x.
        if (winStage.isEnabled() && winStage.getClass().equals(SubCategoryCompleteStage.class))
            game.batch.draw(ResourceManager.INSTANCE.getRegion("bg-" + ((SubCategoryCompleteStage) winStage).getCategoryId()), 0, 0);
        if (winStage.isEnabled() && winStage.getClass().equals(CategoryCompleteStage.class))
            game.batch.draw(ResourceManager.INSTANCE.getRegion("bg-category-complete"), 0, 0);
        game.batch.end();
        // Stage.draw begins and ends its own batch, so it is called between the game batch's
        // begin/end blocks rather than inside one.
        winStage.draw();
        game.batch.begin();
        winStage.customDraw();
        game.batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // The same viewport object was handed to both stages, so updating it with camera centring
        // also resizes the win stage.
        questionStage.getViewport().update(width, height, true);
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

    public QuizGame getGame() {
        return game;
    }

    public void exitGame() {
        // The win stage is disposed before the main menu takes over. The new MainMenuScreen
        // installs its own input handling.
        winStage.dispose();
        game.setScreen(new MainMenuScreen(game));
        this.dispose();
    }

    public void exitGame(String categoryId) {
        MainMenuScreen nextScreen = new MainMenuScreen(game);
        // The menu screen is made current first, then its default stage is swapped for a level
        // choice stage that opens the parent category of categoryId.
        game.setScreen(nextScreen);
        LevelChoiceStage stage = new LevelChoiceStage(nextScreen, nextScreen.getViewport());
        stage.showParentCategory(categoryId);
        nextScreen.changeStage(stage);
        this.dispose();
    }

    public void exitGameIntoShop() {
        // Same as exitGame(String), but the menu is opened directly on the shop stage.
        MainMenuScreen nextScreen = new MainMenuScreen(game);
        game.setScreen(nextScreen);
        ShopStage stage = new ShopStage(nextScreen, nextScreen.getViewport());
        nextScreen.changeStage(stage);
        this.dispose();
    }

    public void showCorrectAnswerStage(final ImageQuestion question, final int id) {
        // The question stage is disabled at once so no second answer can be given. 0.5 s later the
        // win stage is filled and starts a 0.4 s fade-in. Its input is enabled 0.4 s after that,
        // which is 0.9 s after this call.
        questionStage.disable();
        animationTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                // The cast needs winStage to still be a CorrectAnswerStage when the task runs.
                // After a completion method replaces it, the cast would throw ClassCastException.
                CorrectAnswerStage stage = (CorrectAnswerStage) winStage;
                stage.setCorrectAnswer(question, id);
                stage.addAction(Actions.fadeIn(0.4f));
                //Enable input once the fade-in has finished
                animationTimer.scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        winStage.enable();
                    }
                }, 0.4f);
            }
        }, 0.5f);

    }

    public void showSubCategoryCompleteStage(String categoryId) {
        // The old win stage is disposed before the replacement is built. Its particle effect
        // starts 0.1 s later, so the first frames show the layout without stars.
        winStage.dispose();
        final SubCategoryCompleteStage nextStage = new SubCategoryCompleteStage(this, viewport, categoryId);
        animationTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                nextStage.startStarsEffect();
            }
        }, 0.1f);
        winStage = nextStage;
        // The old multiplexer still holds the disposed stage, so a new one is installed with the
        // same processor order.
        InputMultiplexer multiplexer = new InputMultiplexer(questionStage, winStage, backProcessor);
        Gdx.input.setInputProcessor(multiplexer);
    }

    public void showCategoryCompleteStage(String categoryId) {
        // Same flow as showSubCategoryCompleteStage, but with the whole-category stage, whose
        // background is chosen in render.
        winStage.dispose();
        final CategoryCompleteStage nextStage = new CategoryCompleteStage(this, viewport, categoryId);
        animationTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                nextStage.startStarsEffect();
            }
        }, 0.1f);
        winStage = nextStage;
        InputMultiplexer multiplexer = new InputMultiplexer(questionStage, winStage, backProcessor);
        Gdx.input.setInputProcessor(multiplexer);
    }

    public void nextQuestion(int questionId) {
        // The new question is loaded while the question stage is still disabled. Disabling the win
        // stage hides it and blocks its input, so touches reach the question stage again.
        questionStage.showQuestion(questionId);
        questionStage.enable();
        winStage.disable();
    }
}
