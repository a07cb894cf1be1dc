// Stand-in for the AdMob SDK's unified native ad: a headline, a call to action and one image (a solid
// grey placeholder), and no video.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
	private final String headline;
	private final VideoController videoController = new VideoController();

	public UnifiedNativeAd(String headline) {
		this.headline = headline;
	}

	public VideoController getVideoController() {
		return videoController;
	}

	public List<Image> getImages() {
		return Collections.singletonList(new Image());
	}

	public String getHeadline() {
		return headline;
	}

	/**
	 * A fixed value here, whereas AdMob returns each ad's own call to action.
	 */
	public String getCallToAction() {
		return "Open";
	}

	public static class Image {
		public Drawable getDrawable() {
			return new ColorDrawable(0xFF808080);
		}
	}

	public interface OnUnifiedNativeAdLoadedListener {
		void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
	}
}
