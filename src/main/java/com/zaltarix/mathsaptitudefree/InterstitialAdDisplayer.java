/*
 * Each instance owns one full page ad. Its load starts in the constructor and goes on by itself,
 * so display must be asked for later.
 */
package com.zaltarix.mathsaptitudefree;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Creates and starts loading a full page ad when built, and shows it on request once it has
 * loaded.
 */
public class InterstitialAdDisplayer {
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private InterstitialAd interstitial;

	public InterstitialAdDisplayer(Activity activity) {
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(AD_UNIT_ID);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	public void displayInterstitial() {
		// If the load has not finished or has failed, nothing is shown; the call neither waits nor
		// retries.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
