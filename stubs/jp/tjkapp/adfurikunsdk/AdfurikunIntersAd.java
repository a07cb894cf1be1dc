// Stand-in for the Adfurikun ad SDK's popup (interstitial) ads. No ad server is reached: the popup of a
// setting is a plain dialog titled with the setting's title bar text.
package jp.tjkapp.adfurikunsdk;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class AdfurikunIntersAd {
	private static final List<String> titleBarTexts = new ArrayList<>();

	public static void addIntersAdSetting(Activity activity, String appId, String titleBarText,
			int customType, int maxCount, String skipButtonText, String closeButtonText) {
		titleBarTexts.add(titleBarText);
	}

	public static void showIntersAd(Activity activity, int index, OnAdfurikunIntersAdFinishListener listener) {
		if (index < titleBarTexts.size()) {
			new AlertDialog.Builder(activity).setTitle(titleBarTexts.get(index)).show();
		}
	}

	public static void adfurikunIntersAdFinalizeAll() {
		titleBarTexts.clear();
	}
}
