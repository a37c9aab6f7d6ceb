/*
 * Posts the write-us form to the WriteUs endpoint in the background and hands any non-null
 * response to AccountFragment2's handleWriteUsResponse. The constructor opens a progress dialog on
 * the owner that the user cannot dismiss, and onPostExecute always closes it, so the task must be
 * created on the UI thread.
 */
package com.galtenex.pricedekho.fragments;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

final class WriteUsTask extends WebServiceTask {
	private AccountFragment2 owner;
	private List<NameValuePair> params;

	public WriteUsTask(AccountFragment2 owner, Context context, List<NameValuePair> params) {
		super(context);
		this.owner = owner;
		this.params = params;
		
		owner.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.msg_loading));
		owner.progressDialog.setCanceledOnTouchOutside(false);
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}
	
	/**
	 * Both entry points run the same POST with the constructor's params; the varargs passed in are
	 * ignored.
	 */
	@Override
	protected final Object request(String... params) {
		return requestWriteUs();
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		return requestWriteUs();
	}
	private String requestWriteUs() {
		// A cancelled task returns null without posting anything.
		if (!isCancelled()) {
			return Utils.postApiForm("https://api.shopping.example/WebService/WriteUs", params);
		}
		return null;
	}
	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		// The dialog is closed first, and the owner's handler only runs when a response arrived,
		// so a cancelled or failed request closes the dialog without calling it.
		if (owner.progressDialog != null) owner.progressDialog.cancel();
		if (response != null) {
			owner.handleWriteUsResponse(response);
		}
		super.onPostExecute(response);
	}

}
