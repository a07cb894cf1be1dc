// Stand-in for the AppLovin ad SDK: an ad service is not rebuilt here, so initialising it does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	/**
	 * Does nothing here, whereas AppLovin's initializeSdk starts its SDK.
	 */
	public static void initializeSdk(Context context) {
	}
}
