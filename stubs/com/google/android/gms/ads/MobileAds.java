// Stand-in for the AdMob SDK (the generation with InterstitialAd and RewardedVideoAd): nothing to set up,
// and each context gets its own rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
	/**
	 * Does nothing here, unlike AdMob's SDK setup.
	 */
	public static void initialize(Context context, String applicationId) {
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
