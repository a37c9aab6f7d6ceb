package com.facebook.android;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Stand-in for the old Facebook SDK's request runner. Requests run on a background thread, as in
 * the SDK. "me" answers with the signed-in account: its id (derived from the account name, so the
 * same at every sign-in), name and email, of the fields asked for.
 */
public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	/**
	 * Unlike the old SDK, which sent the request to the Graph API over the network, this stub
	 * answers only the path me, from the device account, and reports every other path as a
	 * FacebookError.
	 */
	public void request(final String graphPath, final Bundle parameters, final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				Account account = facebook.getAccount();
				if (account == null) {
					listener.onFacebookError(new FacebookError("An active access token must be used"), state);
				} else if (!"me".equals(graphPath)) {
					listener.onFacebookError(new FacebookError("Unknown path " + graphPath), state);
				} else {
					String fields = parameters.getString("fields", "id,name,email");
					String name = account.name.contains("@") ? account.name.substring(0, account.name.indexOf('@')) : account.name;
					try {
						JSONObject me = new JSONObject();
						for (String field : fields.split(",")) {
							field = field.trim();
							if (field.equals("id"))
								me.put("id", String.valueOf(account.name.hashCode() & 0x7fffffff));
							else if (field.equals("name"))
								me.put("name", name);
							else if (field.equals("email"))
								me.put("email", account.name);
						}
						listener.onComplete(me.toString(), state);
					} catch (JSONException e) {
						listener.onFacebookError(new FacebookError(e.getMessage()), state);
					}
				}
			}
		}.start();
	}

	public void logout(Context context, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				facebook.clearSession();
				listener.onComplete("true", null);
			}
		}.start();
	}
}
