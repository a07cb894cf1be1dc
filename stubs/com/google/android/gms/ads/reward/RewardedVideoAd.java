// Stand-in for the AdMob SDK's rewarded video. No ad server is reached: a load succeeds at once, calling
// its listener on the main thread; a shown video is opened and started, and a viewer who watches it
// through is rewarded and closes it.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private static final long VIDEO_MILLIS = 30000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		handler.post(() -> {
			loaded = true;
			listener.onRewardedVideoAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Rewards and closes 30 s later without ever calling onRewardedVideoCompleted, which AdMob
	 * calls when the video ends.
	 */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		handler.postDelayed(() -> {
			listener.onRewarded(new RewardItem() {
			});
			listener.onRewardedVideoAdClosed();
		}, VIDEO_MILLIS);
	}
}
