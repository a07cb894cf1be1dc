// Stand-in for the AdMob SDK's native-ad loader. No ad server is reached: a load succeeds at once and
// hands the unified native-ad listener as many ads as were asked for, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
	private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

	private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener) {
		this.unifiedListener = unifiedListener;
	}

	/**
	 * Ignores the request and hands the unified listener maxNumberOfAds ads headed "Ad 1" onward.
	 * AdMob fetches its ads from a server and may return fewer.
	 */
	public void loadAds(AdRequest request, int maxNumberOfAds) {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (int i = 1; i <= maxNumberOfAds && unifiedListener != null; i++) {
				unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Ad " + i));
			}
		});
	}

	public static class Builder {
		private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

		public Builder(Context context, String adUnitId) {
		}

		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
			return this;
		}

		public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
			unifiedListener = listener;
			return this;
		}

		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}

		public AdLoader build() {
			return new AdLoader(unifiedListener);
		}
	}
}
