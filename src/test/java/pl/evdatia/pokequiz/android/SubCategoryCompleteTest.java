/*
 * Plays the last question of a category and checks the unlocks, credits and screens that follow.
 * It also checks GameHelper's completion rules directly. Levels marked answered through
 * unlockLevel count 5 credits each, as the totals show.
 */
package pl.evdatia.pokequiz.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixroria.gotquiz.utilities.GameDataManager;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.ResourceManager;

import org.junit.Test;

public class SubCategoryCompleteTest extends RunningGame {

    /**
     * Answers the current question and taps Continue on its win screen, so the assertions see what
     * comes after it.
     */
    private void answerLast(String word) {
        tap("Current category");
        spell(word);
        gl.waitSeconds(1.2f);
        tap("Continue");
    }

    @Test
    public void lastAnswerUnlocksTheNextSubCategoryAndContinueOpensTheLevelList() {
        GameDataManager.INSTANCE.unlockLevel("Oak", "oak");
        GameDataManager.INSTANCE.unlockLevel("Fern", "fern");
        // Oak and Fern are already answered, so Moss completes Grass.
        answerLast("MOSS");
        assertEquals("Congratulations!\nGrass\nSomething new is unlocked\nContinue\nBack", gl.screen());
        assertTrue(GameDataManager.INSTANCE.isCategoryUnlocked("gen1water"));
        // 20 above the 115 that three answers at 5 credits each give.
        assertEquals(135, GameDataManager.INSTANCE.getCreditsLeft());

        tap("Continue");
        assertEquals("Generation I\nGrass\nWater", gl.screen());
    }

    @Test
    public void lastSubCategoryLeadsOnToTheCategoryEndAndTheLevelChoice() {
        for (String answer : new String[]{"Oak", "Fern", "Moss", "Lake"}) {
            GameDataManager.INSTANCE.unlockLevel(answer, answer.toLowerCase());
        }
        GameDataManager.INSTANCE.unlockCategory("gen1water");
        // Wave is the last Water answer. It completes both the sub-category and the first
        // generation.
        answerLast("WAVE");
        assertTrue(GameDataManager.INSTANCE.isCategoryUnlocked("gen2"));
        assertTrue(GameDataManager.INSTANCE.isCategoryUnlocked("gen2fire"));
        // 125 from five answers, plus 50 for what was completed.
        assertEquals(175, GameDataManager.INSTANCE.getCreditsLeft());

        tap("Continue");
        // The generation's end screen, with "Something new is unlocked" above a yellow heading.
        assertEquals("Something new is unlocked\nCongratulations!\nThe whole generation\nis complete!\nContinue\nBack", gl.screen());
        assertEquals(Color.YELLOW, gl.find(Label.class, "Congratulations!").getStyle().fontColor);
        assertEquals(Color.WHITE, gl.find(Label.class, "Something new is unlocked").getStyle().fontColor);
        tap("Continue");
        assertEquals("Choose a generation\nGeneration\nGeneration", gl.screen());
    }

    @Test
    public void completionRules() {
        assertFalse(GameHelper.isCategoryComplete("gen1grass"));
        GameDataManager.INSTANCE.unlockLevel("Oak", "oak");
        GameDataManager.INSTANCE.unlockLevel("Fern", "fern");
        GameDataManager.INSTANCE.unlockLevel("Moss", "moss");
        assertTrue(GameHelper.isCategoryComplete("gen1grass"));
        // The first generation is not complete while Water is left.
        assertFalse(GameHelper.isParentCategoryComplete(ResourceManager.INSTANCE.getCategories().get(0)));

        // After the last category nothing is left to unlock.
        GameHelper.unlockNextCategory("gen2fire");
        assertEquals(115, GameDataManager.INSTANCE.getCreditsLeft());
        assertEquals("gen1grass", GameDataManager.INSTANCE.getCurrentCategoryId());
    }
}
