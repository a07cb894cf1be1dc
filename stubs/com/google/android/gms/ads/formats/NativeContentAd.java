// Stand-in for the AdMob SDK's content native ad; the stand-in's loader serves unified ads only.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd {
	public interface OnContentAdLoadedListener {
		void onContentAdLoaded(NativeContentAd ad);
	}
}
