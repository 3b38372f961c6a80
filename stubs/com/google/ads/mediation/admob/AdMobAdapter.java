// Stand-in for the AdMob mediation adapter: a class token for network extras only.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
