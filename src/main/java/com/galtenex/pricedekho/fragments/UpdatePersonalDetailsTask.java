/*
 * Posts the edited profile to the UpdateUserPersonalDetail endpoint in the background. On a
 * successful status it saves the new session values, updates the cached UserDetails and returns to
 * the account settings tab. The constructor opens a progress dialog on the fragment that the user
 * cannot dismiss, and onPostExecute closes it. The extra string fields only keep the form values
 * until the response arrives.
 */
package com.galtenex.pricedekho.fragments;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class UpdatePersonalDetailsTask extends WebServiceTask {
	private MyAccountFragment account;
	private List<NameValuePair> params;
	private String name;
	private String email;
	private String subscribeFlag;
	private String mobile;
	private String address;
	private String state;
	private String pincode;

	public UpdatePersonalDetailsTask(MyAccountFragment account, Context context, List<NameValuePair> params, String name, String email,
			String updateFlag, String mobile, String address, String state, String pincode) {
		super(context);
		this.account = account;
		this.params = params;
		this.name = name;
		this.email = email;
		this.subscribeFlag = updateFlag;
		this.mobile = mobile;
		this.address = address;
		this.state = state;
		this.pincode = pincode;
		account.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.msg_loading));
		account.progressDialog.setCanceledOnTouchOutside(false);
		account.progressDialog.setCancelable(false);
		account.progressDialog.show();
	}
	
	/**
	 * Both entry points run the same POST with the params given to the constructor; their varargs
	 * are ignored.
	 */
	@Override
	protected final Object request(String... params) {
		return requestUpdate();
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return requestUpdate();
	}
	private String requestUpdate() {
		// Once the task is cancelled no request is made, and the null result skips everything in
		// onPostExecute except closing the dialog.
		if (!isCancelled()) {
			return Utils.postApiForm("https://api.shopping.example/WebService/UpdateUserPersonalDetail", params);
		}
		return null;
	}
	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		if (account.progressDialog != null) account.progressDialog.cancel();
		if (response != null) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				// Both keys are read before anything is shown, so a response missing either one
				// skips the toast and all updates.
				String status = jsonObj.getString("status");
				String message = jsonObj.getString("message");
				UiHelper.showToast(account.activity, message);
				// Boolean.parseBoolean is true only for "true" in any letter case. Example: a
				// status of "1" or "success" shows the message but saves nothing and stays on the
				// current tab.
				if (Boolean.parseBoolean(status)) {
					// The token, verified state and balance are passed back in from the Utils
					// getters. The form's name and email go in, and the subscribe flag is true
					// only when it was "1".
					Utils.saveUserSession(account.activity, account.database, Utils.getUserToken(account.activity), name, Utils.getUserEmail(account.app), email,
							(subscribeFlag != null && subscribeFlag.equals("1")? true : false), false, Utils.isVerified(account.activity), Utils.getAvailableBalance(account.activity));
					// The cached details are updated and handed back to the activity only when
					// they exist; the tab switch below happens either way.
					if (account.userDetails != null) {
						account.userDetails.setName(name);
						account.userDetails.setMobileNumber(mobile);
						account.userDetails.setAddress(address);
						account.userDetails.setState(state);
						account.userDetails.setPincode(pincode);
						account.accountActivity.setUserDetails(account.userDetails);
					}
					account.accountActivity.selectAccountSettingsTab();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(response);
	}
}
