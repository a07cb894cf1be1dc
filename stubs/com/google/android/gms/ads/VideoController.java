// Stand-in for the AdMob SDK's video controller of a native ad: the stand-in's ads carry no video, so
// no lifecycle callback is ever made.
package com.google.android.gms.ads;

public final class VideoController {
	public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
	}

	/**
	 * Always false here, whereas AdMob reports whether the ad actually has video.
	 */
	public boolean hasVideoContent() {
		return false;
	}

	public abstract static class VideoLifecycleCallbacks {
		public void onVideoEnd() {
		}
	}
}
