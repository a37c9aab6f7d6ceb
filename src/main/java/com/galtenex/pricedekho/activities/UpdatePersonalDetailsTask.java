/*
 * Posts a user's updated personal details to a web service and, on success, rewrites the locally
 * saved session. The constructor shows a blocking progress dialog and stores it on the account
 * activity. Both background entry points send the form parameters prepared by the caller.
 * onPostExecute then closes the dialog, shows the server's message, and saves the new names and
 * subscription flag when the returned status is true.
 */
package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class UpdatePersonalDetailsTask extends WebServiceTask {
	private String firstName, lastName, subscribed;
	private List<NameValuePair> params;
	private MyAccountPriceCartActivity activity;

	public UpdatePersonalDetailsTask(MyAccountPriceCartActivity activity,
			Context context, List<NameValuePair> params, String firstName,
			String lastName, String subscribed, String phone, String address,
			String state, String pincode) {
		super(context);
		this.activity = activity;
		this.params = params;
		this.firstName = firstName;
		this.lastName = lastName;
		this.subscribed = subscribed;
		// The dialog appears as soon as the task is constructed, before execute, and the user
		// cannot dismiss it. In the code shown, only onPostExecute closes it.
		activity.progressDialog = ProgressDialog.show(context, null, context
				.getResources().getString(R.string.please_wait));
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected Object request(String... params) {
		// Both request and doInBackground ignore their own arguments and post the params list
		// supplied to the constructor.
		return sendUpdateRequest();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendUpdateRequest();
	}

	private String sendUpdateRequest() {
		String responseString = null;
		// A cancelled task skips the network call and returns null, and onPostExecute treats null
		// as having no response to handle.
		if (!isCancelled()) {
			responseString = Utils
					.postApiForm(
							"https://api.compare-store.example/WebService/UpdateUserPersonalDetail",
							params);
		}
		return responseString;
	}

	@Override
	protected void onPostExecute(Object result) {
		String response = (String) result;
		// The dialog is closed before parsing, so it goes away even when the response is null or
		// malformed.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		if (response != null) {
			try {
				JSONObject responseJson = new JSONObject(response);
				String status = responseJson.getString("status");
				String message = responseJson.getString("message");
				UiHelper.showToast(activity, message);
				// status arrives as a string, and Boolean.parseBoolean accepts only "true" in any
				// letter case. A status of "1", for example, does not save the session.
				if (Boolean.parseBoolean(status)) {
					// The token, email, verified flag and balance are read back from the current
					// session and passed through unchanged. subscribed counts as true only when it
					// is exactly "1"; null or any other value stores false.
					Utils.saveUserSession(
							activity,
							activity.dbService,
							Utils.getUserToken(activity),
							firstName,
							Utils.getUserEmail(activity.app),
							lastName,
							(subscribed != null) && subscribed.equals("1"),
							false, Utils.isVerified(activity),
							Utils.getAvailableBalance(activity));
				}
			} catch (Exception e) {
				// A missing status or message key, or invalid JSON, lands here and is only logged.
				// If parsing fails before the toast, no message is shown.
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}
}
