/*
 * Handles push-messaging callbacks and turns each incoming message into a system notification.
 * onMessage picks a target intent from the message's url extra, then either posts the notification
 * at once or hands it to NotificationImageTask. That task downloads the image and calls back into
 * showNotification when it finishes. showNotification builds and posts the notification, wakes the
 * screen, and schedules a WakeLockReleaseTask to free the lock ten seconds later. A registration
 * id received while the network is up is passed to the application object.
 */
package com.galtenex.pricedekho;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.galtenex.pricedekho.activities.IntentFilterActivity;
import com.galtenex.pricedekho.utils.Utils;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Timer;
import java.util.TimerTask;

public class GCMIntentService extends GCMBaseIntentService {
    @Override
    protected void onRegistered(Context context, String regId) {
		// The id is stored only when a network connection is reported; otherwise it is dropped
		// here.
		if (Utils.isNetworkConnected(getApplicationContext())) {
			app = (PriceDekho) getApplication();
			app.setRegistrationId(regId);
		}
    }

    @Override
    protected void onUnregistered(Context context, String regId) {
    }

    @Override
    protected void onError(Context context, String errorId) {
		Log.e("PriceDekho", "error occured" + errorId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
		Intent intent2;

		try {
			// Messages without a url extra produce no notification at all, and every failure in
			// this block is only logged.
			String msg = intent.getStringExtra("message");
			String url = intent.getStringExtra("url");
			String imageUrl = intent.getStringExtra("imageUrl");
			String title = intent.getStringExtra("title");
			if (url != null) {
				// Two reserved url values select a share sheet or the store listing. Any other
				// value is treated as a link and opened through IntentFilterActivity.
				if ((url != null) & url.equalsIgnoreCase("AppShare")) {
					intent2 = new Intent(Intent.ACTION_SEND);
					intent2.setType("text/plain");
	        		intent2.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
	        		intent2.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_message)
	        				+ "https://play.google.com/store/apps/details?id=com.galtenex.pricedekho");
				} else if ((url != null) & url.equalsIgnoreCase("UpdateApp")) {
					intent2 = new Intent(Intent.ACTION_VIEW);
					intent2.setData(Uri.parse("market://details?id=com.galtenex.pricedekho"));
				} else {
					intent2 = new Intent(this, IntentFilterActivity.class);
					intent2.setData(Uri.parse(url));
				}
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent2, 0);
				// A non-empty imageUrl delays the notification until the image download finishes;
				// otherwise it is shown at once with expanded text.
				if (imageUrl != null && !imageUrl.isEmpty()) {
		            new NotificationImageTask(this, context, contentIntent).execute(msg, imageUrl, title);
		        } else {
					showNotification(context, msg, contentIntent, false, null, title);
		        }
			}
		} catch(Exception ex) {
			Log.e("GCMBaseIntentService", ex.toString());
		}
    }

    /**
     * Create a notification to inform the user that server has sent a message.
     */
	final void showNotification(Context context, String msg,
			PendingIntent contentIntent, boolean isLargeIcon, Bitmap bitmap,
			String title) {

        // The launcher icon becomes the large icon; if decoding throws, b stays null.
        Bitmap b = null;
    	try {
	        b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        } catch (Exception e) {
	        e.printStackTrace();
        }
    	try {
			Notification.Builder builder = new Notification.Builder(context)
			.setContentTitle(title==null || title.isEmpty() ? context.getResources().getString(com.galtenex.pricedekho.R.string.title) : title)
			.setContentText(msg)
	        .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.pushnotification : R.drawable.ic_launcher)
	        .setLargeIcon(b)
	        .setContentIntent(contentIntent)
	        .setAutoCancel(true);
			Notification note = null;
			// isLargeIcon is true only on the image path, where bitmap is the downloaded picture,
			// and that picture is null when the download failed.
			if (isLargeIcon) {
				builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(msg));
				note = builder.build();
			} else {
				builder.setStyle(new Notification.BigTextStyle().bigText(msg));
				note = builder.build();
			}
	        // These flags and defaults are added to the built object: auto-cancel, sound,
	        // vibration and lights.
	        note.flags |= Notification.FLAG_AUTO_CANCEL;
			note.contentIntent = contentIntent;
			note.defaults |= Notification.DEFAULT_SOUND;
			note.defaults |= Notification.DEFAULT_VIBRATE;
			note.defaults |= Notification.DEFAULT_LIGHTS;
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			try {
				// The current time cast to int is the id, so each new message gets its own entry
				// instead of replacing the previous one, unless two are posted in the same
				// millisecond.
				notificationManager.notify((int) System.currentTimeMillis(),
						note);
			} catch (Exception e) {
	        	e.printStackTrace();
			 }
            // Wake the screen and release the lock again after ten seconds
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // This lock turns the screen on when acquired and stays held until it is released.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
							PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
            wl.acquire();
            final Timer timer = new Timer();
            final TimerTask releaseWakeLockTask = new WakeLockReleaseTask(this, wl);

            // After 10000 ms the release runs, and the finally cancels the timer so its thread
            // ends even if release throws.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        releaseWakeLockTask.run();
                    } finally {
                        timer.cancel();
                    }
                }
            }, 10000);
	    } catch (Exception e) {
        e.printStackTrace();
	    }
	}
    /**
     * Set only in onRegistered.
     */
    private PriceDekho app;

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }
}
