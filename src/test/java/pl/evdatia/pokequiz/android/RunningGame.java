package pl.evdatia.pokequiz.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.ixroria.gotquiz.QuizGame;
import com.ixroria.gotquiz.utilities.GameDataManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.List;

import pl.evdatia.pokequiz.android.iab.IabHelper;

/**
 * The game started as a person starts it, up to the main menu, with a new player's progress.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningGame {
    protected AndroidLauncher app;
    protected GLThread gl;

    /** What the first frame showed. */
    protected Screen firstScreen;

    @Before
    public void startGame() throws Exception {
        // Store products and purchases left by an earlier test are cleared first.
        IabHelper.clearStore();
        restart();
    }

    /**
     * Starts the app again on the preferences as they are: the game's data lives as long as the
     * JVM, so it is read again as a new process would.
     */
    protected void restart() throws Exception {
        app = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Replaced before the game's thread starts, so its first frames read this data.
        GameDataManager.INSTANCE = newGameData();
        gl = GLThread.start(app);
        // Taken before any further frame, so it holds the screen the game opened with.
        firstScreen = game().getScreen();
        gl.frames(2);
    }

    protected static QuizGame game() {
        return (QuizGame) Gdx.app.getApplicationListener();
    }

    /** A GameDataManager read from the preferences as they are now. */
    protected static GameDataManager newGameData() throws Exception {
        // The constructor is private; reflection gives a fresh instance that reads the preferences
        // again.
        Constructor<GameDataManager> constructor = GameDataManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** Taps the n-th (from 1) visible button with this text; letters come after the answer's slots. */
    protected void tap(String text, int n) {
        List<Button> buttons = gl.findAll(Button.class, text);
        // n counts from 1; too few matches fail with the screen text shown.
        if (buttons.size() < n) throw new AssertionError("no button " + text + " " + n + " on:\n" + gl.screen());
        gl.tap(buttons.get(n - 1));
    }

    protected void tap(String text) {
        tap(text, 1);
    }

    /** Spells a word with the letter buttons. */
    protected void spell(String word) {
        for (char c : word.toCharArray()) {
            List<TextButton> letters = gl.findAll(TextButton.class, String.valueOf(c));
            // The last match is taken so that a letter already placed in a slot, which comes
            // first, is not tapped again.
            gl.tap(letters.get(letters.size() - 1));
        }
    }
}
