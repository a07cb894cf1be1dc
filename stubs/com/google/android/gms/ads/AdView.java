// Stand-in for the AdMob SDK's banner: a plain view; no ad server is reached, so a banner shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Loads nothing here, whereas AdMob fetches and shows a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
