// Stand-in for the Adfurikun movie-reward bridge of Cocos2d-x: it follows the activity's lifecycle, and
// with no ad server it has nothing to do there.
package jp.tjkapp.adfurikun.moviereward.cocos2dx;

import android.app.Activity;

public class AdfurikunRewardActivityBridge {
	public AdfurikunRewardActivityBridge(Activity activity) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}
}
