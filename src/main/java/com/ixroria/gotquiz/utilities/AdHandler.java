/*
 * Contract for showing a fullscreen ad and an interstitial ad.
 */
package com.ixroria.gotquiz.utilities;

public interface AdHandler {
	void showFullscreenAd();

	void showInterstitialAd();
}
