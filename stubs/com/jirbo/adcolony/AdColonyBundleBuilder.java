// Stand-in for the AdColony mediation bundle builder: holds the zone id in a Bundle.
package com.jirbo.adcolony;

import android.os.Bundle;

public final class AdColonyBundleBuilder {
    private static String zoneId;

    private AdColonyBundleBuilder() {
    }

    public static void setZoneId(String id) {
        zoneId = id;
    }

    public static Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putString("zone_id", zoneId);
        return bundle;
    }
}
