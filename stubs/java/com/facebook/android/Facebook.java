package com.facebook.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the old Facebook SDK's session. authorize() signs in as the device's first account
 * (AccountManager); with no account on the device it reports a DialogError. The outcome is posted
 * to the main thread, as when the login dialog closes.
 */
public class Facebook {
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String appId;
	private Account account;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return account != null;
	}

	public void authorize(final Activity activity, String[] permissions, final DialogListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Account[] accounts = AccountManager.get(activity).getAccounts();
				if (accounts.length == 0) {
					listener.onError(new DialogError("no account on this device"));
					return;
				}
				account = accounts[0];
				listener.onComplete(new Bundle());
			}
		});
	}

	// The login here opens no activity, so no result is waiting for it.
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	Account getAccount() {
		return account;
	}

	void clearSession() {
		account = null;
	}
}
