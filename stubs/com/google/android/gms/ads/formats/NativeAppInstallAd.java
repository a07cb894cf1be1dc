// Stand-in for the AdMob SDK's app-install native ad; the stand-in's loader serves unified ads only.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd {
	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
