/*
 * Helpers shared by the test classes. launch takes AppActivity through its full start-up, await
 * pumps the main looper until a condition holds, and added finds the views AppActivity put
 * directly under the content view. A test calls launch first, then the activity's static methods,
 * then await or added to see the result.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays Android's part: starts AppActivity from the launcher intent, and runs what the game posts. */
final class Game {
	private Game() {
	}

	/**
	 * The activity class is read from the manifest's launcher entry, so the test runs whatever
	 * class is declared there. asSubclass throws if that class is not an AppActivity, and a
	 * missing launcher entry gives null and then a NullPointerException.
	 */
	static ActivityController<? extends AppActivity> launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends AppActivity> activity =
				Class.forName(launcher.getComponent().getClassName()).asSubclass(AppActivity.class);
		// setup takes the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(activity, launcher).setup();
	}

	/** Runs the main looper until the condition holds: the game's calls post from threads of their own. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds with a 10 ms sleep each, about 5 s of real time. idle runs only tasks
		// already due on the looper clock, so delayed posts need idleFor or runOneTask instead.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** The views of a class that AppActivity added over the content, in the order added. */
	static <T extends View> List<T> added(AppActivity activity, Class<T> type) {
		// Only direct children of the content view are examined, so views nested inside them are
		// not found.
		ViewGroup content = activity.findViewById(android.R.id.content);
		List<T> views = new ArrayList<>();
		for (int i = 0; i < content.getChildCount(); i++) {
			if (type.isInstance(content.getChildAt(i))) {
				views.add(type.cast(content.getChildAt(i)));
			}
		}
		return views;
	}
}
