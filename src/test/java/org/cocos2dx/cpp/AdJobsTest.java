/*
 * Calls AppActivity's static ad methods the way the game's C++ side does and checks what they
 * change: the views AppActivity adds over the content, messages logged under the "debug" tag, the
 * popup dialog and the rewarded-video flags. Game launches the activity and pumps the main looper,
 * because these calls post their work instead of doing it in place. The ad classes in this build
 * answer from the main looper with no network, so every wait is for queued work. The
 * interstitial's 5 s close and the rewarded video's 30 s end are reached only by moving the looper
 * clock.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import org.cocos2dx.jamms.valentine.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The ad jobs, called as the game's C++ side calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
	@Test
	public void bannersShowAndHide() throws Exception {
		AppActivity activity = Game.launch().get();
		// The views are told apart by the order AppActivity adds them. The first AdView is taken
		// as the footer, the second as the header, and the only AdfurikunLayout at launch as the
		// header's ad frame.
		AdView footer = Game.added(activity, AdView.class).get(0);
		AdView header = Game.added(activity, AdView.class).get(1);
		AdfurikunLayout headerFrame = Game.added(activity, AdfurikunLayout.class).get(0);
		// All three start hidden, but the hiding is posted, so the test waits for it before
		// showing anything.
		Game.await(() -> footer.getVisibility() == View.INVISIBLE && headerFrame.getVisibility() == View.INVISIBLE);

		AppActivity.showFooterBanner();
		Game.await(() -> footer.getVisibility() == View.VISIBLE);
		AppActivity.hideFooterBanner();
		Game.await(() -> footer.getVisibility() == View.INVISIBLE);
		AppActivity.showHeaderBanner();
		Game.await(() -> header.getVisibility() == View.VISIBLE);
		// showHeaderAdBanner is checked against the Adfurikun frame. hideHeaderBanner below is
		// expected to hide both the AdView header and that frame.
		AppActivity.showHeaderAdBanner();
		Game.await(() -> headerFrame.getVisibility() == View.VISIBLE);
		AppActivity.hideHeaderBanner();
		Game.await(() -> header.getVisibility() == View.INVISIBLE && headerFrame.getVisibility() == View.INVISIBLE);
	}

	@Test
	public void interstitialsShowWhenLoadedAndTheNextLoadsOnClose() throws Exception {
		Game.launch();
		// The interstitial load is posted to the main looper at launch. Its onAdLoaded entry in
		// the debug log shows that AppActivity's listener has run.
		Game.await(() -> debugLog().contains("onAdLoaded()"));

		AppActivity.showIntersAd();
		Game.await(() -> debugLog().contains("onAdOpened()"));
		// The shown ad is no longer loaded, so a second call is dropped.
		AppActivity.showIntersAd();
		Game.await(() -> debugLog().contains("Interstitial ad was not ready to be shown...... "));
		// show posts onAdClosed 5000 ms ahead. Moving the looper clock on by a minute runs that
		// task, and also the reload it is expected to start, within this one call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		// The exact list also proves that no event was logged twice: one load at launch, one open,
		// the dropped call, the close and one reload.
		assertEquals(Arrays.asList("onAdLoaded()", "onAdOpened()", "Interstitial ad was not ready to be shown...... ",
				"onAdClosed()", "onAdLoaded()"), debugLog());

		AppActivity.showAdfurikunPopup();
		// There is no wait before this line, so showAdfurikunPopup must show the dialog before it
		// returns. The dialog's title is the title bar text registered with the popup setting.
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popup.isShowing());
		assertEquals(AppActivity.INTERSAD_TITLEBAR_TEXT, shadowOf(popup).getTitle());
	}

	@Test
	public void aRewardedVideoWatchedThroughIsFinishedAndTheNextOneLoads() throws Exception {
		Game.launch();
		// idle runs the load posted at launch, after which the rewarded video should report itself
		// loaded.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppActivity.isLoadedRewardedVideoAd());

		AppActivity.setRewardedVideoAdFlg(true);
		AppActivity.showRewardedVideoAd();
		// Waits for show to run. Until the 30 s viewing task fires, the finish flag stays false.
		Game.await(() -> !AppActivity.isFinishRewardedVideoAd());
		// runOneTask runs only the next queued task, here the delayed reward-and-close, and moves
		// the clock to it. A reload started from the close is still queued, so the ad reads as
		// unloaded until the await below runs it.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(AppActivity.isFinishRewardedVideoAd());
		assertFalse(AppActivity.isLoadedRewardedVideoAd());
		Game.await(AppActivity::isLoadedRewardedVideoAd);

		// Clearing the flag is expected to clear the finish state as well.
		AppActivity.setRewardedVideoAdFlg(false);
		assertFalse(AppActivity.isFinishRewardedVideoAd());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void aPhoneLoadsTwoNativeAdPanelsOnFirstFocus() throws Exception {
		ActivityController<? extends AppActivity> controller = Game.launch();
		AppActivity activity = controller.get();
		// The native panels are expected to load on the first window focus, not at launch.
		controller.windowFocusChanged(true);
		// The loader makes one ad per requested slot, headed "Ad 1" and "Ad 2" in that order, and
		// the loop below matches them by index.
		Game.await(() -> Game.added(activity, UnifiedNativeAdView.class).size() == 2);

		List<UnifiedNativeAdView> panels = Game.added(activity, UnifiedNativeAdView.class);
		float[] scales = {0.546875f, 0.25f};
		List<float[]> rects = new ArrayList<>();
		// Position and width are checked against getCGRectArray on the same design rect. Under
		// these qualifiers the first rect is about {-0.85, -253.5, 1081.7, 811.3}, so panel 0
		// should be 1081 px wide after the int cast.
		rects.add(AppActivity.getCGRectArray(320, 390, 640, 480));
		rects.add(AppActivity.getCGRectArray(442, 840, 640, 480));
		for (int i = 0; i < 2; i++) {
			UnifiedNativeAdView panel = panels.get(i);
			assertEquals("Ad " + (i + 1), ((TextView) panel.findViewById(R.id.ad_headline)).getText().toString());
			assertEquals("Open", ((Button) panel.findViewById(R.id.ad_call_to_action)).getText().toString());
			assertNotNull(((ImageView) panel.findViewById(R.id.ad_image)).getDrawable());
			// The ads carry no video, so the media view should be gone and the image shown
			// instead.
			assertEquals(View.GONE, panel.findViewById(R.id.ad_media).getVisibility());
			assertEquals(scales[i], panel.getScaleX(), 0f);
			assertEquals(rects.get(i)[0], panel.getTranslationX(), 0f);
			assertEquals(rects.get(i)[1], panel.getTranslationY(), 0f);
			assertEquals((int) rects.get(i)[2], ((FrameLayout.LayoutParams) panel.getLayoutParams()).width);
			// Panels are added hidden, and only showPanelView reveals them.
			assertEquals(View.INVISIBLE, panel.getVisibility());
		}

		AppActivity.showPanelView(0);
		Game.await(() -> panels.get(0).getVisibility() == View.VISIBLE);
		AppActivity.hidePanelView(0);
		Game.await(() -> panels.get(0).getVisibility() == View.INVISIBLE);
		// Index 3 has no panel, so this call should change nothing; both panels are still hidden
		// after idling.
		AppActivity.showPanelView(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, panels.get(0).getVisibility());
		assertEquals(View.INVISIBLE, panels.get(1).getVisibility());

		// A call for an empty slot right after one for a loaded slot: each acts on its own index.
		AppActivity.showPanelView(1);
		AppActivity.showPanelView(3);
		Game.await(() -> panels.get(1).getVisibility() == View.VISIBLE);
		AppActivity.hidePanelView(1);
		AppActivity.hidePanelView(3);
		Game.await(() -> panels.get(1).getVisibility() == View.INVISIBLE);
	}

	@Test
	@Config(qualifiers = "sw720dp-w720dp-h1280dp")
	public void aTabletUnderAJapaneseLocaleGetsTwoAdfurikunPanelsOnce() throws Exception {
		ActivityController<? extends AppActivity> controller = Game.launch();
		AppActivity activity = controller.get();
		Locale locale = Locale.getDefault();
		try {
			// Locale.setDefault affects the whole JVM, so the old locale is put back in finally to
			// keep it out of other tests.
			Locale.setDefault(Locale.US);
			controller.windowFocusChanged(true);
			// Under a US locale, focus adds no Adfurikun panels, and only the header frame from
			// launch is present.
			assertEquals(1, Game.added(activity, AdfurikunLayout.class).size());

			Locale.setDefault(Locale.JAPAN);
			controller.windowFocusChanged(false);
			// Losing focus under a Japanese locale is enough to add the two panels, which the
			// count of 3 shows.
			assertEquals(3, Game.added(activity, AdfurikunLayout.class).size());
			controller.windowFocusChanged(true);
			List<AdfurikunLayout> layouts = Game.added(activity, AdfurikunLayout.class);
			// A second focus adds nothing more, so the panels are added only once here.
			assertEquals(3, layouts.size());
			assertEquals(View.INVISIBLE, layouts.get(1).getVisibility());
			assertEquals(View.INVISIBLE, layouts.get(2).getVisibility());
			// The tablet gets Adfurikun panels in place of AdMob native panels.
			assertEquals(0, Game.added(activity, UnifiedNativeAdView.class).size());
		} finally {
			Locale.setDefault(locale);
		}
	}

	/**
	 * Collects the messages logged with the tag "debug", in logging order. The interstitial test
	 * compares them with an exact list.
	 */
	private static List<String> debugLog() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("debug")) {
			messages.add(item.msg);
		}
		return messages;
	}
}
