// Stand-in for the Adfurikun ad SDK's banner and panel view: a plain view; no ad server is reached, so
// the rotation of its ads changes nothing on screen.
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdfurikunLayout extends FrameLayout {
	public AdfurikunLayout(Context context) {
		super(context);
	}

	public void setAdfurikunAppKey(String appKey) {
	}

	public void onResume() {
	}

	public void startRotateAd() {
	}

	public void restartRotateAd() {
	}

	public void stopRotateAd() {
	}
}
