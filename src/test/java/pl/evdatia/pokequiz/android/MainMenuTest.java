/*
 * Checks where the main menu leads: the current-category button goes to the first unanswered
 * question, or to the level list once none is left. It also covers the generation choice, the back
 * key and the rate button.
 */
package pl.evdatia.pokequiz.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.ixroria.gotquiz.game.screen.GameScreen;
import com.ixroria.gotquiz.utilities.GameDataManager;

import org.junit.Test;

public class MainMenuTest extends RunningGame {

    /**
     * The main menu as a new player sees it.
     */
    private static final String MENU = "Current category\nGRASS\nDiscovered:\n0\nCredits:\n100\nPLAY\nLevels\nShop\nRate\nExit";
    private static final String LEVEL_LIST = "Generation I\nGrass\nWater";

    @Test
    public void mainButtonPlaysTheFirstUnansweredQuestionThenOpensTheLevelList() {
        // With Oak already answered, the main button opens Fern.
        GameDataManager.INSTANCE.unlockLevel("Oak", "oak");
        tap("Current category");
        spell("FERN");
        gl.waitSeconds(1.2f);
        assertTrue(gl.screen(), gl.screen().contains("Fern"));

        // Moss as well leaves no grass question unanswered, so the same button now opens the level
        // list.
        GameDataManager.INSTANCE.unlockLevel("Moss", "moss");
        gl.back();
        gl.back();
        tap("Current category");
        assertEquals(LEVEL_LIST, gl.screen());
    }

    @Test
    public void levelChoiceOpensUnlockedCategoriesAndTheirQuestions() {
        tap("Levels");
        assertEquals("Choose a generation\nGeneration\nGeneration", gl.screen());
        // The second generation is still locked, so tapping it keeps the choice screen.
        tap("Generation", 2);
        assertEquals("Choose a generation\nGeneration\nGeneration", gl.screen());
        tap("Generation", 1);
        assertEquals(LEVEL_LIST, gl.screen());
        // The level list shows five picture buttons.
        assertEquals(5, gl.findAll(ImageButton.class, null).size());

        // The second picture button is the Fern question.
        gl.tap(gl.findAll(ImageButton.class, null).get(1));
        assertTrue(game().getScreen() instanceof GameScreen);
        spell("FERN");
        gl.waitSeconds(1.2f);
        assertTrue(GameDataManager.INSTANCE.isLevelUnlocked("fern"));
    }

    @Test
    public void backKeyReturnsFromTheLevelChoiceThenExits() {
        tap("Levels");
        gl.back();
        assertEquals(MENU, gl.screen());
        gl.back();
        // A back press on the main menu finishes the activity.
        assertTrue(app.isFinishing());
    }

    @Test
    public void rateOpensTheStorePage() {
        tap("Rate");
        // Rate starts a view intent for the app's store page.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=pl.evdatia.pokequiz.android", intent.getDataString());
    }
}
