package com.lenovo.masses.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lenovo.masses.base.BaseApp;
import com.wyyy.masses.zsqy.R;

/**
 * Shows the push notifications in the status bar. Each type has its own notification id and, from
 * Android 8.0 on, its own channel, so a new one replaces the shown one of its type. Tapping a
 * notification starts the intent it was shown with.
 */
public class NotificationHelper {

	public enum NotificationType {
		/** Doctor replies and group chat messages. */
		Chat("chat", "\u804a\u5929\u6d88\u606f"),
		/** Notices: friend removed, conversation list changes, forced sign-out. */
		Notice("notice", "\u901a\u77e5");

		final String channelId;
		final String channelName;

		NotificationType(String channelId, String channelName) {
			this.channelId = channelId;
			this.channelName = channelName;
		}
	}

	public static void showNotification(NotificationType type, String title, String text, Intent intent) {
		Context context = BaseApp.AppContext;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, type.ordinal(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(type.channelId, type.channelName,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, type.channelId);
		} else {
			builder = new Notification.Builder(context);
		}
		Notification notification = builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL)
				.build();
		manager.notify(type.ordinal(), notification);
	}

	/**
	 * Removes every notification the app shows.
	 */
	public static void cancelNotification() {
		NotificationManager manager = (NotificationManager) BaseApp.AppContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}
}
