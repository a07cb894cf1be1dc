// Stand-in for the AdMob SDK's interstitial. No ad server is reached: a load succeeds at once, calling its
// listener on the main thread; a shown ad is opened, and a viewer closes it after watching it for a while.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private static final long VIEWING_MILLIS = 5000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(() -> {
			loaded = true;
			listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Shows no screen: onAdOpened is called at once and onAdClosed 5 s later, whereas AdMob shows
	 * a full-screen ad.
	 */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		listener.onAdOpened();
		handler.postDelayed(() -> listener.onAdClosed(), VIEWING_MILLIS);
	}
}
