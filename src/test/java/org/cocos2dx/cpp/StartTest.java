/*
 * Launches the game the way a launcher tap would and checks its start-up state. It expects two
 * AdMob banners and one Adfurikun frame over the content, all hidden, plus a share folder in the
 * files dir, the keep-screen-on flag and the static context. It then runs the rest of the
 * lifecycle through to destroy.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.List;

import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void theLauncherIntentStartsTheGameWithItsAdsHidden() throws Exception {
		ActivityController<? extends AppActivity> controller = Game.launch();
		AppActivity activity = controller.get();
		List<AdView> banners = Game.added(activity, AdView.class);
		List<AdfurikunLayout> frames = Game.added(activity, AdfurikunLayout.class);

		assertEquals(2, banners.size());
		assertEquals(1, frames.size());
		// The hiding is posted during start-up, so the test waits until all three are hidden.
		Game.await(() -> banners.get(0).getVisibility() == View.INVISIBLE
				&& banners.get(1).getVisibility() == View.INVISIBLE
				&& frames.get(0).getVisibility() == View.INVISIBLE);
		assertTrue(new File(activity.getFilesDir(), "share").isDirectory());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The static context should be this exact activity instance, not the application.
		assertSame(activity, AppActivity.getContext());

		// Pause, stop and destroy must end in a destroyed activity without throwing.
		controller.pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}
}
