/*
 * Calls AppActivity's remaining static entry points the way the game's C++ side does, and checks
 * the intent, value or flag each one produces. Most checks go through Robolectric's shadow of the
 * activity, which records started activities. The review test answers Play Core's binder request
 * itself through PlayStoreReviewService, because this host has no Play Store service to bind to.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Design coordinates, tweet, URL, review prompt and back key, called as the game's C++ side calls them. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void designUnitsMapOntoA1080x1920Window() throws Exception {
		Game.launch();
		// At w360dp-h640dp-xxhdpi the window is 1080 × 1920 px (360 and 640 dp at 3 px per dp).
		// The expected rect is checked to within 0.1.
		assertArrayEquals(new float[] {-0.85f, -253.5f, 1081.7f, 811.3f},
				AppActivity.getCGRectArray(320, 390, 640, 480), 0.1f);
	}

	@Test
	public void aTweetGoesToAnAppOrElseToTheWebIntent() throws Exception {
		AppActivity activity = Game.launch().get();
		ShadowActivity shadow = shadowOf(activity);

		// Without activity checks, Robolectric lets any startActivity succeed. So the first
		// choice, a send intent carrying the text, is the one that gets started.
		AppActivity.openTweetDialog("hello");
		Intent send = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));

		// The web fallback's text is the message with a fixed suffix appended, URL-encoded.
		Uri web = Uri.parse("http://twitter.com/intent/tweet?text=" + Uri.encode("hello" + "ストアで検索！"));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser());
		// checkActivities(true) makes starting an intent that no activity resolves throw
		// ActivityNotFoundException. The send intent now fails, and the web intent, resolved to
		// the browser registered above, is expected to start instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		AppActivity.openTweetDialog("hello");
		Intent view = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(web, view.getData());
	}

	@Test
	public void jumpUrlViewsTheUrl() throws Exception {
		AppActivity activity = Game.launch().get();
		AppActivity.jumpUrl("https://example.com/page");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/page"), view.getData());
	}

	@Test
	public void theReviewFlowIsLaunchedOnceItsRequestSucceeds() throws Exception {
		AppActivity activity = Game.launch().get();
		PendingIntent confirmation = PendingIntent.getActivity(activity, 0, new Intent("review"), PendingIntent.FLAG_IMMUTABLE);
		// Routes Play Core's bind, the review action in the Play Store's package, to
		// PlayStoreReviewService, which answers with the confirmation intent.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppReviewService"), new PlayStoreReviewService(confirmation));

		AppActivity.showReviewAlart();
		// Binding and the callback happen through posted work, so the test waits until an activity
		// start is recorded.
		Game.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent flow = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayCoreDialogWrapperActivity.class.getName(), flow.getComponent().getClassName());
		// The flow should start Play Core's dialog wrapper activity, carrying the same
		// confirmation intent that PlayStoreReviewService returned.
		assertEquals(confirmation, flow.getParcelableExtra("confirmation_intent"));
	}

	@Test
	public void theBackKeyIsFlaggedForTheGameAndDoesNotFinish() throws Exception {
		AppActivity activity = Game.launch().get();
		// Back sets the flag on both key down and key up, and any other key clears it. The flag
		// therefore reflects only the latest key event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(AppActivity.isBackKeySelected());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertFalse(AppActivity.isBackKeySelected());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(AppActivity.isBackKeySelected());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		assertFalse(AppActivity.isBackKeySelected());
		// The back key is expected to be consumed, so the activity does not finish.
		assertFalse(activity.isFinishing());
	}

	/**
	 * A resolve entry with a package and class name, so the package manager has an activity for
	 * the web intent.
	 */
	private static ResolveInfo browser() {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "browser";
		info.activityInfo.name = "Browser";
		return info;
	}

	/**
	 * Stand-in for the Play Store's in-app review service, which this host lacks: it answers Play Core's
	 * review request with the given confirmation intent.
	 */
	private static final class PlayStoreReviewService extends Binder {
		/**
		 * Interface tokens that Play Core writes and expects. enforceInterface throws
		 * SecurityException if the request carries a different token.
		 */
		private static final String SERVICE = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
		private static final String CALLBACK = SERVICE + "Callback";
		/**
		 * Transaction codes must match the ones Play Core's client and its callback use. Any other
		 * request code falls through to Binder's default handling.
		 */
		private static final int REQUEST_IN_APP_REVIEW = 2;
		private static final int ON_REVIEW_INFO = 2;
		private final PendingIntent confirmation;

		PlayStoreReviewService(PendingIntent confirmation) {
			this.confirmation = confirmation;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code != REQUEST_IN_APP_REVIEW) {
				return super.onTransact(code, data, reply, flags);
			}
			// The request is read in the order Play Core writes it: the token, a string, a marker
			// that is nonzero when a Bundle follows, then the callback binder. Each read moves the
			// parcel's position, so fields that are not used must still be read to reach the
			// binder.
			data.enforceInterface(SERVICE);
			data.readString();
			if (data.readInt() != 0) {
				Bundle.CREATOR.createFromParcel(data);
			}
			IBinder callback = data.readStrongBinder();
			Bundle result = new Bundle();
			result.putParcelable("confirmation_intent", confirmation);
			Parcel answer = Parcel.obtain();
			// The reply follows the same layout: the callback's token, marker 1 for a Bundle that
			// is present, then the Bundle holding confirmation_intent.
			answer.writeInterfaceToken(CALLBACK);
			answer.writeInt(1);
			result.writeToParcel(answer, 0);
			// FLAG_ONEWAY sends without waiting, so no reply parcel is passed, and answer can be
			// recycled right after.
			callback.transact(ON_REVIEW_INFO, answer, null, IBinder.FLAG_ONEWAY);
			answer.recycle();
			// Returning true tells the binder the request was handled.
			return true;
		}
	}
}
