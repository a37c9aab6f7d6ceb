/*
 * Posts the password-change form to the update service off the main thread while a non-cancellable
 * progress dialog covers the account screen, then shows the server's message as a toast. The form
 * pairs are supplied at construction, and the String parameters are ignored. The dialog is created
 * in the constructor and cancelled in onPostExecute.
 */
package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class PasswordUpdateTask extends WebServiceTask {
	private MyAccountPriceCartActivity activity;
	private List<NameValuePair> nameValuePairs;

	/**
	 * The raw List is stored as name-value pairs, so callers must pass NameValuePair elements.
	 */
	public PasswordUpdateTask(MyAccountPriceCartActivity activity,
			Context context, List nameValuePairs) {
		super(context);
		this.activity = activity;
		this.nameValuePairs = nameValuePairs;
		activity.progressDialog = ProgressDialog.show(context, null, context
				.getResources().getString(R.string.loading_message));
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected Object request(String[] params) {
		return postPasswordUpdate();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return postPasswordUpdate();
	}

	private String postPasswordUpdate() {
		// Returns null when cancelled. Any null result reaches onPostExecute, which then shows no
		// toast at all.
		if (!isCancelled()) {
			return Utils.postApiForm("https://api.compare-shop.example/WebService/UpdateUserPassword",
					nameValuePairs);
		}
		return null;

	}

	@Override
	protected void onPostExecute(Object result) {
		String json = (String) result;
		//hiding progress indicator
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}

		if (json != null) {
			try {
				JSONObject object = new JSONObject(json);
				// A response without "message" throws; the user is then told the result is unknown.
				String msg = object.getString("message");
				UiHelper.showToast(activity, msg);				
			} catch (Exception e) {
				e.printStackTrace();
				UiHelper.showToast(activity,
						"Could not confirm whether the password was changed.");
			}
		}
		super.onPostExecute(json);
	}

}
