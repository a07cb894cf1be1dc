// Stand-in for the Adfurikun ad SDK's popup listener.
package jp.tjkapp.adfurikunsdk;

public interface OnAdfurikunIntersAdFinishListener {
	void onAdfurikunIntersAdClose(int adId);

	void onAdfurikunIntersAdCustomClose(int adId);

	void onAdfurikunIntersAdError(int errorCode, int adId);

	void onAdfurikunIntersAdMaxEnd(int adId);

	void onAdfurikunIntersAdSkip(int adId);
}
