/*
 * Checks that the splash screen comes first and leads to the main menu, and that the menu shows
 * saved progress after a restart.
 */
package pl.evdatia.pokequiz.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixroria.gotquiz.menu.screen.MainMenuScreen;
import com.ixroria.gotquiz.splash.screen.SplashScreen;
import com.ixroria.gotquiz.utilities.GameDataManager;

import org.junit.Test;

public class StartTest extends RunningGame {

    @Test
    public void splashThenMainMenuWithTheGameData() throws Exception {
        assertTrue(firstScreen instanceof SplashScreen);
        assertTrue(game().getScreen() instanceof MainMenuScreen);
        assertEquals("Current category\nGRASS\nDiscovered:\n0\nCredits:\n100\nPLAY\nLevels\nShop\nRate\nExit", gl.screen());

        GameDataManager.INSTANCE.unlockCategory("gen1water");
        // After the restart: Water is current, one level is discovered, and the 5 credits for Oak
        // give 105. The main button reads CONTINUE.
        GameDataManager.INSTANCE.unlockLevel("Oak", "oak");
        restart();
        assertEquals("Current category\nWATER\nDiscovered:\n1\nCredits:\n105\nCONTINUE\nLevels\nShop\nRate\nExit", gl.screen());
    }
}
