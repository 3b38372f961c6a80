/*
 * Covers the shop as it works through the store helper in tests. IabHelper holds the products and
 * purchases, and a test adds them before tapping. Buying, the no-ads item, the free video and
 * share offers, and the purchases handled when the activity starts are all checked through
 * credits, ad state and screen text.
 */
package pl.evdatia.pokequiz.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.ixroria.gotquiz.utilities.GameDataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import pl.evdatia.pokequiz.android.iab.IabHelper;

public class ShopTest extends RunningGame {

    /**
     * The shop with no store products known: each price shows as "0 ", and the free offers as "0 -
     * free".
     */
    private static final String SHOP = "100\nNo ads\nPlays without ads\n0 \n20 credits\nTwo hints\n0 \n"
            + "200 credits\nTwenty hints\n0 \n800 credits\nEighty hints\n0 \n"
            + "Watch a video\n+20 credits\n0 - free\nShare the game\n+20 credits\n0 - free";

    @Test
    public void shopListsTheItemsWithTheStorePrices() throws Exception {
        tap("Shop");
        assertEquals(SHOP, gl.screen());

        // Only the 200-credit item gets a price. The 800-credit one then shows 0 in the same
        // currency.
        IabHelper.addProduct("credits200", "1,99 zł", "PLN");
        restart();
        tap("Shop");
        assertTrue(gl.screen(), gl.screen().contains("200 credits\nTwenty hints\n1,99 zł\n800 credits\nEighty hints\n0 PLN"));
    }

    @Test
    public void buyingEndsUnpaidUnlessTheStoreHoldsThePurchase() {
        tap("Shop");
        // The store holds no purchase, so nothing is paid and the credits stay at 100.
        tap("200 credits");
        assertEquals(100, GameDataManager.INSTANCE.getCreditsLeft());

        IabHelper.addPurchase("credits200");
        tap("200 credits");
        // One frame lets the credit count at the top of the shop show the new total.
        gl.frames(1);
        assertEquals(300, GameDataManager.INSTANCE.getCreditsLeft());
        assertTrue(gl.screen().startsWith("300\n"));
    }

    @Test
    public void noAdsStopsTheAdsAndLeavesTheShop() {
        IabHelper.addPurchase("noads");
        tap("Shop");
        // The no-ads item turns ads off, hides the ad view and drops out of the shop.
        tap("No ads");
        assertTrue(app.hasAdsDisabled());
        assertEquals(View.INVISIBLE, app.adView.getVisibility());
        gl.back();
        tap("Shop");
        assertFalse(gl.screen().contains("No ads"));
    }

    @Test
    public void videoAndShareEarnCredits() throws Exception {
        tap("Shop");
        // Each video watched gives 20 credits.
        tap("Watch a video");
        assertEquals(120, GameDataManager.INSTANCE.getCreditsLeft());
        // A closed video loads the next one.
        tap("Watch a video");
        assertEquals(140, GameDataManager.INSTANCE.getCreditsLeft());

        // With no video loaded the shop says so and gives nothing.
        Field video = AndroidLauncher.class.getDeclaredField("fullscreenAd");
        video.setAccessible(true);
        // A video ad with nothing loaded shows a toast and gives nothing.
        video.set(app, new RewardedVideoAd());
        tap("Watch a video");
        assertEquals(140, GameDataManager.INSTANCE.getCreditsLeft());
        assertEquals("No video is available now, try again later", ShadowToast.getTextOfLatestToast());

        tap("Share the game");
        // Sharing adds another 20, from 140 to 160.
        assertEquals(160, GameDataManager.INSTANCE.getCreditsLeft());
    }

    @Test
    public void creditButtonOfAQuestionOpensTheShopAndBackReturnsToTheMenu() {
        tap("Current category");
        // The question screen's credit button shows the count, 100, and opens the shop. It logs an
        // open_shop event, and back then leads to the main menu.
        tap("100");
        assertEquals(SHOP, gl.screen());
        assertEquals("open_shop {}", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        gl.back();
        assertTrue(gl.screen(), gl.screen().startsWith("Current category"));
    }

    @Test
    public void otherPurchasesAreOnlyConsumedAndOwnedItemsAreHandledAtStart() throws Exception {
        IabHelper.addPurchase("hat");
        // An unknown product is consumed without credits or ad change, and a second purchase of it
        // gives nothing either.
        app.purchaseItem("hat");
        assertEquals(100, GameDataManager.INSTANCE.getCreditsLeft());
        assertFalse(app.hasAdsDisabled());
        app.purchaseItem("hat");
        assertEquals(100, GameDataManager.INSTANCE.getCreditsLeft());

        IabHelper.addPurchase("credits20");
        IabHelper.addPurchase("noads");
        // A new activity on the same game data. Owned credits20 and noads are applied at start: 20
        // credits and ads off.
        app = org.robolectric.Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertEquals(120, GameDataManager.INSTANCE.getCreditsLeft());
        assertTrue(app.hasAdsDisabled());
    }
}
