// Stand-in for the Chartboost SDK: lifecycle calls only, no ads.
package com.chartboost.sdk;

import android.app.Activity;

public final class Chartboost {
    private Chartboost() {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /**
     * Always false in this stub, while the real SDK returns true when the press closed a showing
     * ad.
     */
    public static boolean onBackPressed() {
        return false;
    }
}
