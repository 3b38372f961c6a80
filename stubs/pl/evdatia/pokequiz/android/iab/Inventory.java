// Stand-in for the in-app billing Inventory: a snapshot of the store's products and purchases.
package pl.evdatia.pokequiz.android.iab;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    private final Map<String, SkuDetails> skuMap;
    private final Map<String, Purchase> purchaseMap;

    Inventory(Map<String, SkuDetails> skuMap, Map<String, Purchase> purchaseMap) {
        this.skuMap = new LinkedHashMap<>(skuMap);
        this.purchaseMap = new LinkedHashMap<>(purchaseMap);
    }

    public Map<String, SkuDetails> getSkuMap() {
        return skuMap;
    }

    public List<String> getAllOwnedSkus() {
        return new ArrayList<>(purchaseMap.keySet());
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }
}
