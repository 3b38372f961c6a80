/*
 * Checks ResourceManager's loaders and its current category. It also puts a text question with
 * four choices into a running game screen to test the lock after a wrong answer.
 */
package pl.evdatia.pokequiz.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ixroria.gotquiz.game.screen.GameScreen;
import com.ixroria.gotquiz.game.stage.TextABCDQuestionStage;
import com.ixroria.gotquiz.utilities.GameDataManager;
import com.ixroria.gotquiz.utilities.ResourceManager;

import org.junit.Test;

import java.lang.reflect.Field;

public class ResourceTest extends RunningGame {

    @Test
    public void textQuestionLocksOnAWrongAnswerForTwoSecondsAndSavesARightOne() throws Exception {
        tap("Current category");
        GameScreen gameScreen = (GameScreen) game().getScreen();
        // The screen's private question stage is swapped by reflection for a text-question stage
        // on the same viewport.
        Field questionStage = GameScreen.class.getDeclaredField("questionStage");
        questionStage.setAccessible(true);
        TextABCDQuestionStage stage = new TextABCDQuestionStage(gameScreen, true, ((Stage) questionStage.get(gameScreen)).getViewport());
        questionStage.set(gameScreen, stage);
        stage.showQuestion(0);
        // Input goes straight to the new stage, and one frame draws it before the screen is read.
        Gdx.input.setInputProcessor(stage);
        gl.frames(1);
        assertEquals("What colour is grass?\nRed\nGreen\nBlue\nBlack", gl.screen());

        // A wrong choice disables the stage. Waiting 2.2 seconds passes the two-second lock.
        tap("Red");
        assertFalse(stage.isEnabled());
        gl.waitSeconds(2.2f);
        assertTrue(stage.isEnabled());

        tap("Green");
        assertFalse(stage.isEnabled());
        // The right answer is written to the local data file as "1".
        assertEquals("1", Gdx.files.local("data.txt").readString());
    }

    @Test
    public void loadsFailOnlyWhenTheirFileIsMissing() {
        ResourceManager resources = ResourceManager.INSTANCE;
        assertTrue(resources.loadI18N() && resources.loadTextures() && resources.loadSounds()
                && resources.loadRegions(new AssetManager()) && resources.loadCategories() && resources.loadQuestions()
                && resources.loadImageQuestions() && resources.setupButtonStyles() && resources.setupLabelStyles());
        // A resolver that puts "missing/" before each name finds no region files, so only this
        // load fails.
        assertFalse(resources.loadRegions(new AssetManager(fileName -> Gdx.files.internal("missing/" + fileName))));
    }

    @Test
    public void currentCategoryFollowsTheUnlockedCategories() {
        assertEquals("Grass", ResourceManager.INSTANCE.getCurrentCategory().getName());
        // The current category follows what is unlocked: Grass, then Water, then Generation II.
        GameDataManager.INSTANCE.unlockCategory("gen1water");
        assertEquals("Water", ResourceManager.INSTANCE.getCurrentCategory().getName());
        GameDataManager.INSTANCE.unlockCategory("gen2");
        assertEquals("Generation II", ResourceManager.INSTANCE.getCurrentCategory().getName());
    }
}
