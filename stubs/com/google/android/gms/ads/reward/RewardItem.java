// Stand-in for the AdMob SDK's reward item, handed to onRewarded.
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount here, unlike AdMob's RewardItem.
 */
public interface RewardItem {
}
