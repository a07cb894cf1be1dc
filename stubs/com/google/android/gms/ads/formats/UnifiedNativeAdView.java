// Stand-in for the AdMob SDK's unified native-ad view: a plain view that keeps the asset views it is given.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
	private View headlineView;
	private View callToActionView;

	public UnifiedNativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMediaView(MediaView mediaView) {
	}

	public void setImageView(View imageView) {
	}

	public void setHeadlineView(View headlineView) {
		this.headlineView = headlineView;
	}

	public View getHeadlineView() {
		return headlineView;
	}

	public void setCallToActionView(View callToActionView) {
		this.callToActionView = callToActionView;
	}

	public View getCallToActionView() {
		return callToActionView;
	}

	/**
	 * Ignored here, as are the media and image views, whereas AdMob binds the ad to this view.
	 */
	public void setNativeAd(UnifiedNativeAd nativeAd) {
	}
}
