package com.google.android.gms.ads;

/** Stand-in for the Google ads AdListener: the ad view's events, all empty by default. */
public class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}
