// Stand-in for the Chartboost mediation adapter: class token plus an empty extras bundle builder.
package com.google.ads.mediation.chartboost;

import android.os.Bundle;

public class ChartboostAdapter {
    public static class ChartboostExtrasBundleBuilder {
        public Bundle build() {
            return new Bundle();
        }
    }
}
