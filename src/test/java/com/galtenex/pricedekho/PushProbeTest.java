package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public class PushProbeTest extends JobTestCase {
	@Test
	public void probe() {
		HomeActivity h = null;
		com.galtenex.pricedekho.activities.HomeActivity home = home();
		Application app = RuntimeEnvironment.getApplication();
		String[][] msgs = {{"Big sale", "Up to 50% off", "http://www.shopcompare.example/smartphones/zentro-z10-price-pzq1a.html", ""},
			{"Share", "Tell friends", "AppShare", "http://image1.shopping.example/images/push/banner-1.png"}, {"Upd", "New version", "UpdateApp", null}};
		for (String[] m : msgs) {
			Intent msg = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).setPackage(app.getPackageName())
				.putExtra("title", m[0]).putExtra("message", m[1]).putExtra("url", m[2]).putExtra("imageUrl", m[3]);
			app.sendBroadcast(msg);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Intent svc = shadowOf(app).getNextStartedService();
			System.out.println("PROBE service " + svc);
			if (svc == null) continue;
			Robolectric.buildService(GCMIntentService.class, svc).create().startCommand(0, 1);
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			try { waitFor("n", () -> shadowOf(nm).getAllNotifications().size() > 0); } catch (Throwable e) { System.out.println("PROBE no notification"); continue; }
			for (Notification n : shadowOf(nm).getAllNotifications()) {
				System.out.println("PROBE n " + n.extras + " " + shadowOf(n.contentIntent).getSavedIntent() + " big=" + n.extras.get(Notification.EXTRA_PICTURE));
			}
			nm.cancelAll();
		}
	}
	static class HomeActivity {}
}
