// Stand-in for the in-app billing helper: a synchronous in-memory store that tests fill through static hooks.
package pl.evdatia.pokequiz.android.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    private static final Map<String, SkuDetails> PRODUCTS = new LinkedHashMap<>();
    private static final Map<String, Purchase> PURCHASES = new LinkedHashMap<>();

    private boolean serviceBound;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public static synchronized void addProduct(String sku, String price, String currencyCode) {
        PRODUCTS.put(sku, new SkuDetails(price, currencyCode));
    }

    public static synchronized void addPurchase(String sku) {
        PURCHASES.put(sku, new Purchase(sku));
    }

    public static synchronized void clearStore() {
        PRODUCTS.clear();
        PURCHASES.clear();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        serviceBound = true;
        listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
    }

    public boolean isServiceBound() {
        return serviceBound;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        Inventory inventory;
        synchronized (IabHelper.class) {
            inventory = new Inventory(PRODUCTS, PURCHASES);
        }
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        Purchase purchase;
        synchronized (IabHelper.class) {
            purchase = PURCHASES.get(sku);
        }
        if (purchase == null) {
            listener.onIabPurchaseFinished(new IabResult(false, "Purchase not completed: " + sku), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(true, "Purchase successful."), purchase);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        synchronized (IabHelper.class) {
            PURCHASES.remove(purchase.getSku());
        }
        listener.onConsumeFinished(purchase, new IabResult(true, "Successful consume of sku " + purchase.getSku()));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        serviceBound = false;
    }
}
