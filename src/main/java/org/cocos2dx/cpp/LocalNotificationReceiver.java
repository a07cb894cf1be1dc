/*
 * Builds and posts one notification for each broadcast it receives. The id and message come from
 * the intent's extras and the title is the app's label. The id both keys the notification and is
 * the request code of the PendingIntent that reopens AppActivity.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.cocos2dx.jamms.valentine.R;

/**
 * Shows the message of an alarm set by AppActivity.push as a notification; tapping it opens the game.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "local_notification";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without this extra uses id 0, so all such broadcasts replace one another's
		// notification and share one PendingIntent.
		int notificationId = intent.getIntExtra("notification_id", 0);
		String message = intent.getStringExtra("message");
		// The app label is both the notification title and, from Android O, the channel name.
		CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification.Builder builder;
		// Channels exist only from Android O. Creating the channel again on every broadcast does
		// no harm, as creating one that already exists with the same values does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}

		Intent game = new Intent(context, AppActivity.class);
		// With the notification id as the request code, each id keeps its own PendingIntent.
		// FLAG_UPDATE_CURRENT reuses an existing one for the same id instead of making a second.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, game, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		// Posting under an id that is already shown replaces that notification, and auto-cancel
		// removes it once it is tapped.
		manager.notify(notificationId, builder.build());
	}
}
