// Stand-in for the in-app billing Purchase: just the sku.
package pl.evdatia.pokequiz.android.iab;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
