package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/**
 * Stand-in for the GCM client's registrar. There is no push service here, so register() reports
 * SERVICE_NOT_AVAILABLE to the app's GCMBaseIntentService; a registration id or a message sent to
 * GCMBroadcastReceiver reaches it like one from the service.
 */
public final class GCMRegistrar {
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	// As the real check: the manifest must declare GCMBroadcastReceiver and a GCMBaseIntentService.
	public static void checkManifest(Context context) {
		try {
			ActivityInfo[] receivers = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_RECEIVERS).receivers;
			if (receivers != null)
				for (ActivityInfo receiver : receivers)
					if (GCMBroadcastReceiver.class.getName().equals(receiver.name) && findService(context) != null)
						return;
		} catch (PackageManager.NameNotFoundException e) {
		}
		throw new IllegalStateException("No receiver " + GCMBroadcastReceiver.class.getName()
				+ " or no GCMBaseIntentService is declared in the manifest");
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		prefs(context).edit().putString(PROPERTY_REG_ID, registrationId).apply();
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.putExtra("error", "SERVICE_NOT_AVAILABLE");
		startService(context, intent);
	}

	static void startService(Context context, Intent intent) {
		ComponentName service = findService(context);
		try {
			if (service != null)
				context.startService(new Intent(intent).setComponent(service));
		} catch (IllegalStateException e) {
			// A process started in the background may not start services (Android 8 on).
		}
	}

	// The app's service is the one declared in the manifest that extends GCMBaseIntentService.
	private static ComponentName findService(Context context) {
		try {
			ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SERVICES).services;
			if (services != null)
				for (ServiceInfo service : services)
					if (GCMBaseIntentService.class.isAssignableFrom(Class.forName(service.name)))
						return new ComponentName(context, service.name);
		} catch (Exception e) {
		}
		return null;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
