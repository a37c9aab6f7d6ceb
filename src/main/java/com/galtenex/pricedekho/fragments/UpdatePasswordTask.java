/*
 * Posts the change-password form to the UpdateUserPassword endpoint in the background and shows
 * the server's "message" as a toast. The constructor opens a progress dialog on the fragment that
 * the user cannot dismiss, and onPostExecute closes it. ProgressDialog.show needs a UI thread, so
 * the task has to be created on one.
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

final class UpdatePasswordTask extends WebServiceTask {
	private MyAccountFragment account;
	private List<NameValuePair> params;

	public UpdatePasswordTask(MyAccountFragment account, Context context, List<NameValuePair> params) {
		super(context);
		this.account = account;
		this.params = params;
		
		account.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.msg_loading));
		account.progressDialog.setCanceledOnTouchOutside(false);
		account.progressDialog.setCancelable(false);
		account.progressDialog.show();
	}
	
	/**
	 * Both entry points do the same POST, so the result does not depend on which one the base
	 * class calls. The varargs are ignored; the form comes from the constructor.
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
		// A cancelled task returns null, which onPostExecute handles as no response: the dialog is
		// closed and no toast is shown.
		if (!isCancelled()) {
			return Utils.postApiForm("https://api.shopping.example/WebService/UpdateUserPassword", params);
		}
		return null;
	}
	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		// The dialog is closed before parsing, so a bad response still releases the screen.
		if (account.progressDialog != null) account.progressDialog.cancel();
		if (response != null) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				String message = jsonObj.getString("message");
				UiHelper.showToast(account.activity, message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(response);
	}

}
