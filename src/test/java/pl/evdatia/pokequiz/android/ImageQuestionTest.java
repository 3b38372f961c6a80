/*
 * Plays the image questions of the running game the way a player would. Each test opens a question
 * with the current-category button, then spells words or taps the hint button, and checks both the
 * screen text and the credits and unlocked levels held by GameDataManager. A new player starts
 * with 100 credits. restart() reads the saved preferences into a new GameDataManager, so the
 * checks made after it show what outlives the app.
 */
package pl.evdatia.pokequiz.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.ixroria.gotquiz.menu.screen.MainMenuScreen;
import com.ixroria.gotquiz.utilities.GameDataManager;

import org.junit.Test;

public class ImageQuestionTest extends RunningGame {

    /**
     * Screen text of the first generation's level list, which the back key returns to.
     */
    private static final String LEVEL_LIST = "Generation I\nGrass\nWater";

    /** The letters that are left to tap, in their order on screen. */
    private String letters() {
        // The answer slots come before the letter buttons, so filled slots lead the string; after
        // spelling KAO it starts with "KAO".
        StringBuilder text = new StringBuilder();
        for (TextButton button : gl.findAll(TextButton.class, null)) {
            text.append(button.getText());
        }
        return text.toString();
    }

    private void hint() {
        // The first picture button on the question screen, which these tests use as the hint
        // button.
        gl.tap(gl.find(ImageButton.class, null));
    }

    @Test
    public void rightAnswerUnlocksTheLevelAndContinueShowsTheNextQuestion() throws Exception {
        // With nothing answered yet, this opens the Oak question.
        tap("Current category");
        spell("OAK");
        // Gives the win stage time to come up before the screen is read.
        gl.waitSeconds(1.2f);
        assertEquals("Congratulations!\nYou discovered\nOak\nContinue\nBack", gl.screen());
        // The win stage has faded in fully by the time it takes input.
        Stage winStage = (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(1);
        assertEquals(1f, winStage.getRoot().getColor().a, 0f);
        // 100 starting credits plus 5 for the right answer.
        assertEquals(105, GameDataManager.INSTANCE.getCreditsLeft());
        assertTrue(GameDataManager.INSTANCE.isLevelUnlocked("Oak"));

        tap("Continue");
        spell("FERN");
        gl.waitSeconds(1.2f);
        assertTrue(gl.screen(), gl.screen().contains("Fern"));

        // What was won is kept in the preferences.
        restart();
        // 100 plus 5 for each of the two answers, read back after the restart.
        assertEquals(110, GameDataManager.INSTANCE.getCreditsLeft());
        assertTrue(GameDataManager.INSTANCE.isLevelUnlocked("oak"));
    }

    @Test
    public void wrongWordUnlocksNothingUntilALetterIsTakenBack() {
        tap("Current category");
        // The right letters in the wrong order: no credits and no unlock.
        spell("KAO");
        gl.waitSeconds(1.2f);
        assertFalse(GameDataManager.INSTANCE.isLevelUnlocked("oak"));
        assertEquals(100, GameDataManager.INSTANCE.getCreditsLeft());
        assertTrue(letters().startsWith("KAO"));

        // tap() picks the first button with a letter, which is the one in the answer slot, so each
        // placed letter goes back.
        for (int i = 0; i < 3; i++) tap(String.valueOf("KAO".charAt(i)));
        spell("OAK");
        gl.waitSeconds(1.2f);
        assertTrue(GameDataManager.INSTANCE.isLevelUnlocked("oak"));
    }

    @Test
    public void hintsRemoveLettersThenPlaceHalfThenCompleteTheAnswer() throws Exception {
        tap("Current category");
        // The first hint costs 10 credits and leaves only the answer's three letters.
        hint();
        assertEquals(90, GameDataManager.INSTANCE.getCreditsLeft());
        assertEquals(3, letters().length());

        // Another 10 credits. O goes into the first slot, and A and K are left in either order.
        hint();
        assertEquals(80, GameDataManager.INSTANCE.getCreditsLeft());
        assertTrue(letters().matches("O(AK|KA)"));

        // Hints are kept: the question shows them again.
        restart();
        tap("Current category");
        assertTrue(letters().matches("O(AK|KA)"));
        assertEquals(2, GameDataManager.INSTANCE.getHintsUsed("Oak"));

        hint();
        gl.waitSeconds(1.2f);
        assertTrue(GameDataManager.INSTANCE.isLevelUnlocked("oak"));
        // Credits end at 75, five below 80, after this hint completes the answer and wins it.
        assertEquals(75, GameDataManager.INSTANCE.getCreditsLeft());
        assertTrue(gl.screen(), gl.screen().contains("Oak"));
    }

    @Test
    public void hintWithTooFewCreditsOpensTheShop() {
        // Leaves 5 credits, fewer than a hint costs, so the tap opens the shop on the main menu
        // and spends nothing.
        GameDataManager.INSTANCE.addCredits(-95);
        tap("Current category");
        hint();
        assertTrue(game().getScreen() instanceof MainMenuScreen);
        assertTrue(gl.screen(), gl.screen().contains("No ads"));
        assertEquals(5, GameDataManager.INSTANCE.getCreditsLeft());
    }

    @Test
    public void backKeyReturnsToTheLevelList() {
        tap("Current category");
        gl.back();
        assertEquals(LEVEL_LIST, gl.screen());
    }

    @Test
    public void continueWrapsRoundToTheFirstUnansweredQuestion() {
        tap("Levels");
        tap("Generation", 1);
        // The third picture button opens the Moss question. After it is answered, Continue goes
        // back to Oak, which is still unanswered.
        gl.tap(gl.findAll(ImageButton.class, null).get(2));
        spell("MOSS");
        gl.waitSeconds(1.2f);
        tap("Continue");
        spell("OAK");
        gl.waitSeconds(1.2f);
        assertTrue(gl.screen(), gl.screen().contains("Oak"));
    }
}
