/*
 * Win stage shown after a correct answer: a congratulations title, the answer's image and text,
 * and Continue and Back buttons on an opaque background. GameScreen builds it once per session,
 * fills it with setCorrectAnswer, and fades it in. The enabled state is the table's touchable
 * flag, and disable also drops alpha to zero. Continue looks for the next question in the same
 * category whose answer is not yet unlocked, wrapping around past the answered one. If none
 * remains, it asks GameScreen for the subcategory-complete stage.
 */
package com.ixroria.gotquiz.game.stage;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ixroria.gotquiz.domain.ImageQuestion;
import com.ixroria.gotquiz.game.screen.GameScreen;
import com.ixroria.gotquiz.game.stage.base.BaseWinStage;
import com.ixroria.gotquiz.utilities.GameDataManager;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

import java.util.List;

public class CorrectAnswerStage extends BaseWinStage {
    private Label congratulationsLabel;
    private Label answerLabel1;
    private Label answerLabel2;
    private ImageTextButton[] buttons;
    private Image answerImage;

    private int answeredQuestionId;
    private ImageQuestion answeredQuestion;

    public CorrectAnswerStage(GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
        // A zero-length fade completes on the first act, and GameScreen acts this stage before
        // drawing it, so it is never seen at full opacity before the fade-in.
        addAction(Actions.fadeOut(0f));
        setupLayout();
    }

    private void setupLayout() {
        //Setup congratulations label
        congratulationsLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.congratulations"),
                ResourceManager.INSTANCE.getLabelStyle("congratulationsLabelStyle"));
        this.table.center();
        this.table.add(congratulationsLabel);
        this.table.row().padTop(10f);
        //Setup discovered label
        answerLabel1 = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.discovered"),
                ResourceManager.INSTANCE.getLabelStyle("answerLabel1Style"));
        this.table.add(answerLabel1);
        this.table.row().padTop(20f);
        //Setup answer image
        answerImage = new Image();
        // The image cell is fixed at 400 by 400 because the drawable is only set later in
        // setCorrectAnswer, and answer textures of any size fill the same space.
        this.table.add(answerImage).size(400, 400);
        this.table.row().padTop(20f);
        //Setup answered label
        answerLabel2 = new Label("",
                ResourceManager.INSTANCE.getLabelStyle("answerLabel2Style"));
        this.table.add(answerLabel2);
        this.table.row().padTop(100f);
        //Initialize buttons
        buttons = new ImageTextButton[GameHelper.CORRECT_ANSWER_STAGE_BUTTONS_COUNT];
        buttons[0] = new ImageTextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.button.continue"),
                (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("highButtonStyle"));
        this.table.add(buttons[0]);
        this.table.row().padTop(15f);
        buttons[1] = new ImageTextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.button.back"),
                (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("lowButtonStyle"));
        this.table.add(buttons[1]);
        //Add listeners to buttons
        setupBasicButtonsBehaviour();
        // A 1x1 pixmap in the clear colour, stretched as the table background, makes the stage
        // opaque so it hides the question stage behind it once faded in.
        Pixmap pm = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pm.setColor(GameHelper.GAME_CLEAR_COLOR);
        pm.fill();
        table.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(pm))));
        addActor(this.table);
        // A disabled touchable on the table also blocks hits on its children, so the buttons
        // ignore touches until enable runs; isEnabled reads this same flag.
        table.setTouchable(Touchable.disabled);
    }

    public void setupBasicButtonsBehaviour() {
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            buttons[i].setTransform(true);
            buttons[i].setOrigin(buttons[i].getWidth() / 2, buttons[i].getHeight() / 2);
            buttons[i].setColor(0.5f, 0.5f, 0.5f, 1f);
            // Same press feedback as the completion stages: touchDown claims the touch and scales
            // the button, and clicked is triggered only from touchUp when the release lands over
            // the button.
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onClickButton(index);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    buttons[index].setScale(1.05f, 1.15f);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    buttons[index].setScale(1f);
                    if (isOver(event.getListenerActor(), x, y)) clicked(event, x, y);
                }
            });
        }
    }

    private void onClickButton(int index) {
        ResourceManager.INSTANCE.playSound("clickSound");
        // Index 0 is Continue and index 1 is Back, matching the order the buttons were added.
        if (index == 0) onClickNextQuestion();
        else if (index == 1) onClickExit();
    }

    private void onClickNextQuestion() {
        int nextId = findNextQuestionId();
        // A result of -1 means every question in this category has an unlocked answer.
        if (nextId != -1) {
            gameScreen.nextQuestion(nextId);
        } else {
            //All answers gathered/passed - go to next stage
            gameScreen.showSubCategoryCompleteStage(
                    ResourceManager.INSTANCE.getImageQuestion(answeredQuestionId).getCategoryId());
        }
    }

    /**
     * Question ids are positions in ResourceManager's question list. The search scans after the
     * answered id, then from the start up to it, and never checks the answered id itself. For
     * example, with five questions, answered id 2, category A at indices 1, 2 and 4, and index 4
     * already unlocked: indices 3 and 4 fail, then 0 fails and 1 is returned.
     */
    private int findNextQuestionId() {
        List<ImageQuestion> questions = ResourceManager.INSTANCE.getQuestions();
        //Search for not passed question after answered question
        for (int i = answeredQuestionId + 1; i < questions.size(); i++) {
            if (questions.get(i).getCategoryId().equals(answeredQuestion.getCategoryId())) {
                if (!GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getAnswer()))
                    return i;
            }
        }
        //Search for not passed question before answered question
        for (int i = 0; i < answeredQuestionId; i++) {
            if (questions.get(i).getCategoryId().equals(answeredQuestion.getCategoryId())) {
                if (!GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getAnswer()))
                    return i;
            }
        }
        return -1;
    }

    private void onClickExit() {
        gameScreen.exitGame();
    }

    public void setCorrectAnswer(ImageQuestion question, int id) {
        // Both values must be set before Continue is clicked, because findNextQuestionId and
        // onClickNextQuestion read them.
        this.answeredQuestion = question;
        this.answeredQuestionId = id;
        //Setup answer text
        answerLabel2.setText(question.getAnswer());
        //Setup answer image
        SpriteDrawable sd = new SpriteDrawable(new Sprite(
                ResourceManager.INSTANCE.getTexture(question.getTextureId())));
        answerImage.setDrawable(sd);
    }

    public void enable() {
        // Only the touch flag changes here; visibility comes from the fade action GameScreen
        // added, and it finishes before this is called.
        table.setTouchable(Touchable.enabled);
    }

    public void disable() {
        // The instant fade hides the stage on its next act, so nextQuestion can show the question
        // stage at once.
        addAction(Actions.fadeOut(0f));
        table.setTouchable(Touchable.disabled);
    }

    @Override
    public boolean isEnabled() {
        // GameScreen uses this each frame to decide whether to draw a completion background, so
        // the touch flag doubles as the visibility state.
        return this.table.getTouchable().equals(Touchable.enabled);
    }

}
