// Stand-in for the in-app billing SkuDetails: price and currency code.
package pl.evdatia.pokequiz.android.iab;

public class SkuDetails {
    private final String price;
    private final String priceCurrencyCode;

    SkuDetails(String price, String priceCurrencyCode) {
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
