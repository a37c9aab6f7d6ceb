package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client's intent service. GCMBroadcastReceiver hands it each intent: a
 * received message goes to onMessage, a registration result to onRegistered, onUnregistered or
 * onError.
 */
public abstract class GCMBaseIntentService extends IntentService {
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	/**
	 * The sender ids are dropped here; the real service keeps them for registration retries.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onMessage(Context context, Intent intent);

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (intent == null)
			return;
		Context context = getApplicationContext();
		if (ACTION_RECEIVE.equals(intent.getAction())) {
			// Every received message goes to onMessage here; the real service hands
			// deleted-messages notices to onDeletedMessages.
			onMessage(context, intent);
		} else if (ACTION_REGISTRATION.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (registrationId != null) {
				GCMRegistrar.setRegistrationId(context, registrationId);
				onRegistered(context, registrationId);
			} else if (intent.getStringExtra("unregistered") != null) {
				String old = GCMRegistrar.getRegistrationId(context);
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, old);
			} else if (error != null) {
				onError(context, error);
			}
		}
	}
}
