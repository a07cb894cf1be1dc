/*
 * Checks the alarm path end to end. AppActivity.push schedules a wake-up alarm, and firing that
 * alarm's PendingIntent delivers a broadcast that LocalNotificationReceiver turns into a
 * notification. deletePush then cancels the alarm for one id only. Alarms and notifications are
 * read from Robolectric's shadows of those services, and the alarm is fired by hand.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	@Test
	public void aPushIsNotifiedADayLaterUnlessDeleted() throws Exception {
		AppActivity activity = Game.launch().get();
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		NotificationManager notifications = activity.getSystemService(NotificationManager.class);
		// AppActivity's clock is Robolectric's, as its package is instrumented.
		long dayLater = ShadowSystem.currentTimeMillis() + 24 * 60 * 60 * 1000L;

		// Two pushes with different ids must give two alarms, each RTC_WAKEUP and one day ahead.
		// The 1000 ms tolerance allows for time passing between reading the clock and calling
		// push.
		AppActivity.push("first", 60, 1);
		AppActivity.push("second", 60, 2);
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		for (ScheduledAlarm alarm : scheduled) {
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			assertEquals(dayLater, alarm.triggerAtTime, 1000);
		}

		// The order of the alarm list is not relied on. The alarm whose request code is 1 belongs
		// to the first push, since the push id is expected as the request code.
		ScheduledAlarm first = shadowOf(scheduled.get(0).operation).getRequestCode() == 1 ? scheduled.get(0) : scheduled.get(1);
		// send delivers the broadcast, and idling the main looper lets the receiver run and post
		// the notification.
		first.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf(notifications).getNotification(1);
		assertEquals("first", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The title is the app's label, which is "Game" in this test build.
		assertEquals("Game", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertNotEquals(0, shown.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(AppActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		// The second alarm was never fired, so there is no notification for id 2.
		assertNull(shadowOf(notifications).getNotification(2));

		AppActivity.deletePush(2);
		// deletePush(2) should cancel only the alarm with request code 2 and leave the first one
		// in place.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(1, shadowOf(alarms.getScheduledAlarms().get(0).operation).getRequestCode());
	}
}
