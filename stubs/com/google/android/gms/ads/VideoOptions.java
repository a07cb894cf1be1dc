// Stand-in for the AdMob SDK's video options; the stand-in's ads carry no video.
package com.google.android.gms.ads;

public final class VideoOptions {
	public static final class Builder {
		/**
		 * Ignored here, whereas AdMob applies the muted start.
		 */
		public Builder setStartMuted(boolean startMuted) {
			return this;
		}

		public VideoOptions build() {
			return new VideoOptions();
		}
	}
}
