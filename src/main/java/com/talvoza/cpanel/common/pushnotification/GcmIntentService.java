package com.talvoza.cpanel.common.pushnotification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.activity.NotificationDetailActivity;
import com.talvoza.cpanel.model.NotificationsModel;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {
	/**
	 * Set per incoming message and read by showNotification. Send-error and deleted messages do
	 * not reset them, so they keep the last values held by this instance.
	 */
	boolean vibrate = false, sound = false;
	
	final int TYPE_CUSTOM = 0, TYPE_ANNOUNCEMENT = 1;
	int notificationType = 0;

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				showNotification(extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				showNotification(extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				Log.i("GCM Demo", "Completed work @ " + SystemClock.elapsedRealtime());
				
				Log.i("GCM Demo", "Received: " + extras.toString());
				// Only the exact string "1" turns vibration on. The same rule applies to sound
				// below.
				if("1".equals(extras.getString("vibrate")))
					vibrate = true;
				else
					vibrate = false;
				if("1".equals(extras.getString("sound")))
					sound = true;
				else
					sound = false;
				// A type other than custom or announcement leaves notificationType at its previous
				// value.
				if("custom".equalsIgnoreCase(extras.getString("type")))
					notificationType = TYPE_CUSTOM;
				else if("announcement".equalsIgnoreCase(extras.getString("type")))
					notificationType = TYPE_ANNOUNCEMENT;
				showNotification(extras.getString("message"));
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void showNotification(String msg) {
		
		// If msg is not a JSON object, the parse error is logged and the notification is built
		// from an empty model.
		NotificationsModel model = new NotificationsModel();
		try {
			JSONObject jobj = new JSONObject(msg);
			model.setDate(jobj.optString("date"));
			model.setDescription(jobj.optString("content"));
			model.setId(jobj.optString("id"));
			model.setLocation(jobj.optString("location"));
			model.setMessageBy(jobj.optString("submitted_by"));
			model.setStatus(jobj.optString("status"));
			model.setTitle(jobj.optString("title"));
			
		} catch (Exception e) {
			Logger.logError(""+e.getMessage());
		}
		
		
		NotificationManager mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		intent.setClass(GcmIntentService.this, NotificationDetailActivity.class);
		// The parsed model travels under the key "item" to NotificationDetailActivity.
		intent.putExtra("item", model);
		
		
		// Keeps the low 28 bits of the clock, which is always a positive int. The value repeats
		// about every 74.6 hours (268435456 ms). Two posts in the same millisecond share an id and
		// a PendingIntent request code.
		int notificationId = (int) (System.currentTimeMillis() & 0xfffffff);
		
		// A distinct request code per notification keeps FLAG_UPDATE_CURRENT from overwriting
		// another notification's "item" extra.
		PendingIntent contentIntent = PendingIntent.getActivity(
				GcmIntentService.this, notificationId,
				intent,PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setLargeIcon(BitmapFactory.decodeResource(
                        this.getResources(), R.drawable.ic_launcher))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(model.getDescription())).setContentText(model.getDescription());
		
		// Only announcements pass the title to the builder.
		if(notificationType == TYPE_ANNOUNCEMENT){
			mBuilder.setContentTitle(model.getTitle());
		}
		mBuilder.setAutoCancel(true);
		// The pattern array is passed only when the vibrate flag was "1".
		if(vibrate){
			mBuilder.setVibrate(new long[] {0, 300, 100, 300});
		}
		if(sound){
			// The default notification sound is passed only when the sound flag was "1".
			mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
		}
		mBuilder.setContentIntent(contentIntent);

		// The same id is used for notify, so each post adds a new entry instead of replacing one.
		mNotificationManager.notify(notificationId, mBuilder.build());
	}
}
