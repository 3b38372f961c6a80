/*
 * Shows one multiple-choice text question at a time, with up to GameHelper.ABCD_ANSWERS_COUNT
 * answer buttons under a question banner, on the table inherited from BaseQuestionStage. The
 * constructor builds the layout once. showQuestion then fills in the texts and gives the correct
 * answer a style whose pressed image is the correct one, while every other answer gets the wrong
 * image. A click goes through isAnswerCorrect to correct or wrong. Both lock the table and fire a
 * particle emitter at the touch point; correct also advances and saves the question counter, while
 * wrong unlocks the table again after two seconds. act and customDraw keep the particle effect
 * updating and drawn each frame.
 */
package com.ixroria.gotquiz.game.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ixroria.gotquiz.domain.TextABCDQuestion;
import com.ixroria.gotquiz.game.screen.GameScreen;
import com.ixroria.gotquiz.game.stage.base.BaseQuestionStage;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

public class TextABCDQuestionStage extends BaseQuestionStage {

    TextButton questionButton;
    /**
     * One slot per possible answer, created in setupLayout and reused for every question.
     */
    private TextButton[] buttons = new TextButton[GameHelper.ABCD_ANSWERS_COUNT];

    private ParticleEffect effect;

    private Timer freezeTimer;

    /**
     * Field initializers run after the base constructor returns but before setupLayout is called,
     * so font is already set when the styles are built.
     */
    private BitmapFont font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor("opensans", 31));

    private TextButton.TextButtonStyle wrongStyle;
    private TextButton.TextButtonStyle wrongStyleDown;
    private TextButton.TextButtonStyle correctStyle;
    private TextButton.TextButtonStyle correctStyleDown;

    /**
     * Index of the question that is shown and checked. It starts at 0, is raised by correct and
     * written to data.txt, and is what showQuestion and isAnswerCorrect read.
     */
    private int currentQuestion;

    public TextABCDQuestionStage(GameScreen gameScreen, boolean newGame, Viewport viewport) {
        super(gameScreen, viewport);

        // Layout must come after super so that table exists; the effect is loaded afterwards
        // because it is first used only on a click.
        setupLayout();
        freezeTimer = new Timer();

        effect = new ParticleEffect();
        // The second handle is the directory from which the effect's images are loaded.
        effect.load(Gdx.files.internal("effects/particle.system"), Gdx.files.internal("effects"));
    }

    public void setupLayout() {
        //show top
        table.padTop(220f);

        TextureRegion upRegion = new TextureRegion();
        upRegion.setRegion(ResourceManager.INSTANCE.getRegion("button-answer"));
        TextureRegion correctRegion = new TextureRegion();
        correctRegion.setRegion(ResourceManager.INSTANCE.getRegion("button-answer-correct"));
        TextureRegion wrongRegion = new TextureRegion();
        wrongRegion.setRegion(ResourceManager.INSTANCE.getRegion("button-answer-wrong"));

        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(new TextureRegion(ResourceManager.INSTANCE.getRegion("button-question")));
        buttonStyle.down = new TextureRegionDrawable(new TextureRegion(ResourceManager.INSTANCE.getRegion("button-question")));
        buttonStyle.font = font;
        buttonStyle.fontColor = Color.valueOf("9f9791");

        
        // Stays empty until showQuestion sets the question text; its listener only prints.
        questionButton = new TextButton("", buttonStyle);

        questionButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                System.out.println("question clicked");
            }
        });

        table.add(questionButton).padBottom(40f);
        table.row();

        //prepare styles
        correctStyle = new TextButton.TextButtonStyle();
        // The four styles differ only in their images. The plain ones show the neutral image until
        // pressed and then the correct or wrong image, which is how a press reveals the result.
        // The Down variants keep that image showing after the click.
        correctStyle.up = new TextureRegionDrawable(upRegion);
        correctStyle.down = new TextureRegionDrawable(correctRegion);
        correctStyle.font = font;
        correctStyle.fontColor = Color.valueOf("dcdcdc");

        correctStyleDown = new TextButton.TextButtonStyle();
        correctStyleDown.up = new TextureRegionDrawable(correctRegion);
        correctStyleDown.down = new TextureRegionDrawable(correctRegion);
        correctStyleDown.font = font;
        correctStyleDown.fontColor = Color.valueOf("dcdcdc");

        wrongStyle = new TextButton.TextButtonStyle();
        wrongStyle.up = new TextureRegionDrawable(upRegion);
        wrongStyle.down = new TextureRegionDrawable(wrongRegion);
        wrongStyle.font = font;
        wrongStyle.fontColor = Color.valueOf("dcdcdc");

        wrongStyleDown = new TextButton.TextButtonStyle();
        wrongStyleDown.up = new TextureRegionDrawable(wrongRegion);
        wrongStyleDown.down = new TextureRegionDrawable(wrongRegion);
        wrongStyleDown.font = font;
        wrongStyleDown.fontColor = Color.valueOf("dcdcdc");

        for (int i = 0; i < GameHelper.ABCD_ANSWERS_COUNT; i++) {
            // Copied into a final local so each listener keeps its own slot number.
            final int index = i;
            // wrongStyle is only a starting value, since showQuestion resets every style. The
            // button stays hidden until a question gives this slot an answer.
            buttons[i] = new TextButton("", wrongStyle);
            buttons[i].setVisible(false);

            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Stage coordinates are passed so the emitter appears where the touch
                    // happened.
                    if (isAnswerCorrect(index)) {
                        correct(index, event.getStageX(), event.getStageY());
                    } else {
                        wrong(index, event.getStageX(), event.getStageY());
                    }
                }
            });
            table.add(buttons[i]).padBottom(30f);

            // A row is ended after slots 0, 1 and 2, so the first three answers each sit on their
            // own row and any slot from 3 on shares the last row.
            if(i < 3) {
                table.row();
            }
        }

        addActor(table);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Emitters started by correct or wrong only animate because the effect is updated here
        // each frame.
        effect.update(delta);
    }

    @Override
    public void customDraw() {
        // Draws with the game's shared batch, because the particles are not actors and Stage.draw
        // would not render them.
        effect.draw(gameScreen.getGame().batch);
    }

    @Override
    public void showQuestion(int questionId) {
        // The question is looked up by currentQuestion, not by the questionId argument.
        TextABCDQuestion question = ResourceManager.INSTANCE.getQuestion(currentQuestion);

        questionButton.setText(question.getQuestion());

        // Each slot is hidden first and shown with its answer only if the question has that many
        // answers; for example, three answers leave slot 3 hidden.
        for (int i = 0; i < GameHelper.ABCD_ANSWERS_COUNT; i++) {
            buttons[i].setVisible(false);
            if (i < question.getAnswers().size()) {
                buttons[i].setStyle(wrongStyle);
                buttons[i].setText(question.getAnswers().get(i));
                buttons[i].setVisible(true);
            }
        }
        // Runs after the loop so that it replaces the wrongStyle the loop gave this slot;
        // getCorrectAnswer is used directly as a slot index.
        buttons[question.getCorrectAnswer()].setStyle(correctStyle);
    }

    public boolean isAnswerCorrect(int index) {
        // Compares against the question at currentQuestion at the moment of the click.
        return index == ResourceManager.INSTANCE.getQuestion(currentQuestion).getCorrectAnswer();
    }

    public void correct(int index, float x, float y) {
        winSound.play();
        buttons[index].setStyle(correctStyleDown);
        // Disabling the table stops further answer clicks, and nothing in this method enables it
        // again.
        table.setTouchable(Touchable.disabled);

        effect.findEmitter("Click").setPosition(x, y);
        effect.findEmitter("Click").start();


        // The counter is advanced and then saved, overwriting data.txt in local storage; answering
        // question 0 leaves the file holding 1.
        currentQuestion++;
        FileHandle file = Gdx.files.local("data.txt");
        file.writeString(String.valueOf(currentQuestion), false);
    }

    public void wrong(int index, float x, float y) {
        buttons[index].setStyle(wrongStyleDown);
        table.setTouchable(Touchable.disabled);
        effect.findEmitter("Skull").setPosition(x, y);
        effect.findEmitter("Skull").start();
        // Input comes back after 2 seconds, so the player cannot answer again during that time.
        freezeTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                table.setTouchable(Touchable.enabled);
            }
        }, 2);
    }
}
