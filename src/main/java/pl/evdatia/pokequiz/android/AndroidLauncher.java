/*
 * Android activity that hosts the libGDX quiz and supplies its platform services: ads, in-app
 * billing, Facebook sharing, store rating and analytics. onCreate builds a layout holding the game
 * view and a bottom banner, then starts loading the banner, rewarded-video and interstitial ads.
 * It then sets up billing, which fetches prices and replays owned purchases through
 * handlePurchase. Credit rewards from watched videos, successful shares and consumed purchases all
 * go to GameDataManager. Activity results go first to the billing helper and otherwise to the
 * Facebook callback manager, while lifecycle events are forwarded to Chartboost and the banner.
 */
package pl.evdatia.pokequiz.android;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.I18NBundle;
import com.chartboost.sdk.Chartboost;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;
import com.ixroria.gotquiz.QuizGame;
import com.ixroria.gotquiz.utilities.AdHandler;
import com.ixroria.gotquiz.utilities.Firebase;
import com.ixroria.gotquiz.utilities.GameDataManager;
import com.ixroria.gotquiz.utilities.GameHelper;
import com.ixroria.gotquiz.utilities.InAppBilling;
import com.ixroria.gotquiz.utilities.PlayServices;
import com.ixroria.gotquiz.utilities.ResourceManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.evdatia.pokequiz.android.iab.IabHelper;
import pl.evdatia.pokequiz.android.iab.IabResult;
import pl.evdatia.pokequiz.android.iab.Inventory;
import pl.evdatia.pokequiz.android.iab.Purchase;
import pl.evdatia.pokequiz.android.iab.SkuDetails;

public class AndroidLauncher extends AndroidApplication implements PlayServices, InAppBilling, AdHandler, RewardedVideoAdListener, Firebase {
	private final static String BANNER_AD_UNIT = "YOUR_BANNER_AD_UNIT_ID";
    private final static String FULLSCREEN_AD_UNIT = "YOUR_FULLSCREEN_AD_UNIT_ID";
    private final static String INTERSTITIAL_AD_UNIT = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	/**
	 * Rewarded video ad, reloaded with the stored request each time it closes.
	 */
	private RewardedVideoAd fullscreenAd;
	/**
	 * Kept so that onRewardedVideoAdClosed can reuse the same mediation extras.
	 */
	private AdRequest fullscreenAdRequest;
	private InterstitialAd interstitialAd;
	protected AdView adView;
	protected View gameView;
    CallbackManager fbCallbackManager;
    
    private QuizGame game;
	private final static int requestCode = 1;
	
	private IabHelper iabHelper;
	/**
	 * Set only by disableAds; it blocks interstitials and is reported to the game through
	 * hasAdsDisabled.
	 */
	private boolean adsDisabled = false;
	/**
	 * Filled once by the startup inventory query and keyed by product ID.
	 */
	private Map<String, String> itemPrices = new HashMap<String, String>();
    /**
     * Currency code of the first priced product, used in the fallback price text.
     */
    private String shopCurrency;
    private FirebaseAnalytics firebaseAnalytics;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The Facebook SDK is initialised and the callback manager is created before any share
        // dialog can register with it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        fbCallbackManager = CallbackManager.Factory.create();
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.useImmersiveMode = true;

        // The title feature must be requested before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        // The game view goes in first, so the banner added later to the same RelativeLayout is
        // drawn over it at the bottom.
        View gameView = createGameView(cfg);
        layout.addView(gameView);
        // Must run before the banner is added and before startAdvertising, which loads into the ad
        // objects created here.
        setupAds();
        layout.addView(adView);
        setContentView(layout);

		startAdvertising();

        // InApp Billing
        shopCurrency = "";
        iabHelper = new IabHelper(this, "YOUR_BASE64_LICENSE_KEY");
        // Setup finishes asynchronously; until the inventory query returns, itemPrices stays empty
        // and getItemPrice falls back.
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d("quiz", "Problem setting up In-app Billing: " + result);
                } else {
                    // Prices are queried for exactly the product IDs in GameHelper.SHOP_ITEMS.
                    List<String> skuList = Arrays.asList(GameHelper.SHOP_ITEMS);
                    iabHelper.queryInventoryAsync(true, skuList, new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            // If the query fails, prices stay empty and owned purchases are not
                            // replayed.
                            if (!result.isFailure()) {
                                Map<String, SkuDetails> skuMap = inventory.getSkuMap();

                                for (Map.Entry<String, SkuDetails> skuEntry : skuMap.entrySet()) {
                                    // The first price seen for a product is the one kept.
                                    if (!itemPrices.containsKey(skuEntry.getKey())) {
                                        itemPrices.put(skuEntry.getKey(), skuEntry.getValue().getPrice());
                                        // Only the first product's currency is stored, since
                                        // shopCurrency starts empty.
                                        if(shopCurrency.equals("")) {
                                            shopCurrency = skuEntry.getValue().getPriceCurrencyCode();
                                        }
                                    }
                                }

                                // Replaying owned products restores ad removal on every start, and
                                // consumes and credits any credit purchase left unconsumed.
                                List<String> ownedSkus = inventory.getAllOwnedSkus();
                                for (String sku : ownedSkus) {
                                    handlePurchase(inventory.getPurchase(sku));
                                }
                            }
                        }
                    });
                }
            }
        });

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

    private void setupAds() {

        MobileAds.initialize(getApplicationContext());

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(BANNER_AD_UNIT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        adView.setLayoutParams(params);
        adView.setBackgroundColor(Color.BLACK);

        fullscreenAd = MobileAds.getRewardedVideoAdInstance(this);
        fullscreenAd.setRewardedVideoAdListener(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT);
        // Requests a fresh interstitial as soon as one closes, so the next showInterstitialAd
        // finds one loaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
    }

    private View createGameView(AndroidApplicationConfiguration cfg) {
        // The activity itself is passed for each of the four constructor arguments.
        game = new QuizGame(this, this, this, this);
        gameView = initializeForView(game, cfg);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        gameView.setLayoutParams(params);

        return gameView;
    }

	private void startAdvertising() {
		AdRequest bannerAdRequest = new AdRequest.Builder().build();
        // The banner loads with a plain request, separate from the rewarded-video request.
        adView.loadAd(bannerAdRequest);

        // The zone ID and Chartboost extras are attached so those mediation adapters can serve the
        // rewarded video.
        AdColonyBundleBuilder.setZoneId("YOUR_ADCOLONY_ZONE_ID");
        ChartboostAdapter.ChartboostExtrasBundleBuilder builder = new ChartboostAdapter.ChartboostExtrasBundleBuilder();

        fullscreenAdRequest = new AdRequest.Builder().
                addNetworkExtrasBundle(AdMobAdapter.class, new Bundle()).
                addNetworkExtrasBundle(ChartboostAdapter.class, builder.build()).
                addNetworkExtrasBundle(AdColonyAdapter.class, AdColonyBundleBuilder.build()).
                build();

        fullscreenAd.loadAd(FULLSCREEN_AD_UNIT, fullscreenAdRequest);

        requestNewInterstitial();
	}

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitialAd.loadAd(adRequest);
    }

	@Override
	public void onResume() {
		super.onResume();
		
		Chartboost.onResume(this);
		// Banner resume and pause are guarded with a null check, as adView is created only in
		// setupAds.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		Chartboost.onPause(this);
		if (adView != null) {
			Gdx.app.log("test", "ads paused");
			adView.pause();
		}
	}

    @Override
    public void onBackPressed() {
        // Chartboost gets the back press first; the activity handles it only when Chartboost does
        // not.
        if (Chartboost.onBackPressed())
            return;
        else
            super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes of the billing helper and destroys the banner when the activity ends.
        if (iabHelper != null) iabHelper.dispose();
        if (adView != null) adView.destroy();
        Chartboost.onDestroy(this);
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        // A result the billing helper does not claim, such as the share dialog's, goes to the
        // Facebook callback manager so the share callback can run.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
	}
	
	@Override
	public void signIn() {
		try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (Exception e) {
			Gdx.app.log("MainActivity", "Log in failed: " + e.getMessage() + ".");
		}
	}

	@Override
	public void signOut() {
		try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (Exception e) {
			Gdx.app.log("MainActivity", "Log out failed: " + e.getMessage() + ".");
		}
	}

    @Override
	public void rateGame() {
        // Opens the store page for this app's own package name in a viewer activity.
        String str = "https://play.google.com/store/apps/details?id="+getPackageName();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
	}

	@Override
	public void submitScore( int highScore ) {
		if ( isSignedIn() == true )
		{
		}
	}

	@Override
	public boolean isSignedIn() {
		return false;
	}

	@Override
	public void showScore() {
		if ( isSignedIn() == true )
		{
		}
	}

	@Override
	public void purchaseItem(String itemId) {
        // If the billing service is not yet bound, the call does nothing. The purchase result
        // comes back through onActivityResult to the helper, which then calls the listener below.
        if (iabHelper.isServiceBound()) {
            iabHelper.launchPurchaseFlow(this, itemId, 10001, new IabHelper.OnIabPurchaseFinishedListener() {
                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase info) {
                    if (result.isFailure()) {
                        Log.d("quiz", "Error purchasing: " + result);
                    } else {
                        handlePurchase(info);
                    }
                }
            });
        }
	}

	@Override
	public String getItemPrice(String item) {
		// Before prices arrive, or for an unknown item, this returns "0 " followed by the currency
		// code, which stays empty until the query sets it.
		return itemPrices.containsKey(item) ? itemPrices.get(item) : "0 " + shopCurrency;
	}

    @Override
    public void shareOnFacebook() {
        I18NBundle i18NBundle = ResourceManager.INSTANCE.getI18NBundle();
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setQuote(i18NBundle.get("fb.quote"))
                .setContentDescription(i18NBundle.get("fb.desc"))
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=pl.evdatia.pokequiz.android"))
                .build();

        ShareDialog sd = new ShareDialog(this);
        sd.registerCallback(fbCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Credits are given only when the result carries a non-empty post ID; cancel and
                // error give nothing.
                if(result.getPostId() != null && !result.getPostId().isEmpty()) {
                    GameDataManager.INSTANCE.addCredits(GameHelper.FACEBOOK_SHARED_REWARD);
                }
            }

            @Override
            public void onCancel() {}

            @Override
            public void onError(FacebookException error) {}
        });
        sd.show(content);
    }

    @Override
	public boolean hasAdsDisabled() {
		return adsDisabled;
	}

    private void handlePurchase(Purchase purchase) {
		if(purchase != null) {
            // Credit products are consumed so they can be bought again, and are credited only once
            // consumption succeeds.
            if(purchase.getSku().startsWith("credits")) {
                iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                    @Override
                    public void onConsumeFinished(Purchase purchase, IabResult result) {
                        if (result.isSuccess()) {
                            // The amount is the text after the seven-letter prefix, for example
                            // credits200 gives 200 credits, so that text must be a whole number.
                            GameDataManager.INSTANCE.addCredits(Integer.parseInt(purchase.getSku().substring(7)));
                        }
                    }
                });
            } else if(purchase.getSku().equals("noads")) {
                disableAds();
            } else {
                // Any other product is consumed with no reward.
                iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                    @Override
                    public void onConsumeFinished(Purchase purchase, IabResult result) {
                        return;
                    }
                });
            }
		}
	}
	
	private void disableAds() {
        adsDisabled = true;
		// INVISIBLE hides the banner but keeps its space in the layout.
		adView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showFullscreenAd() {
        // Posted to the UI thread because the ad and the Toast act on the activity. adsDisabled is
        // not checked, so rewarded videos stay available after ad removal.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fullscreenAd.isLoaded()) {
                    fullscreenAd.show();
                } else {
                    Toast.makeText(AndroidLauncher.this, ResourceManager.INSTANCE.getI18NBundle().get("ui.shop.adNotAvailable"), Toast.LENGTH_SHORT).show();
                }
            }
        });
	}

	@Override
	public void showInterstitialAd() {
		if (!adsDisabled) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        // When no interstitial is loaded, nothing is shown this time; a load is
                        // started for a later call.
                        requestNewInterstitial();
                    }
                }
            });
		}
	}

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next video with the same request so that another one can be shown later.
        fullscreenAd.loadAd(FULLSCREEN_AD_UNIT, fullscreenAdRequest);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Adds the fixed reward and ignores the type and amount in rewardItem.
        GameDataManager.INSTANCE.addCredits(GameHelper.AD_WATCHED_REWARD);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void logEvent(String eventName, Map<String, String> params) {
        Bundle bundle = new Bundle();

        // Each string parameter is copied into the Bundle under the same key.
        for(String key : params.keySet()) {
            bundle.putString(key, params.get(key));
        }

        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
