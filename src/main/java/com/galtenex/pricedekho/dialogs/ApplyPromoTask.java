/*
 * Posts a promo code form to the web service in the background and reports the outcome through the
 * owning TextInputDialog. Constructing the task at once shows a progress dialog that the user
 * cannot cancel, and stores it on the owner. Both request and doInBackground call postPromoCode.
 * onPostExecute then cancels that progress dialog, shows the server's message and, on success,
 * notifies the owner's callback and closes the owner's dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ApplyPromoTask extends WebServiceTask {
	
	/**
	 * Owner whose progressDialog, activity, callback and dialog fields this task reads and writes.
	 */
	private TextInputDialog promoDialog;
	private List<NameValuePair> nameValuePairs;
	
	@Override
	protected final Object request(String[] requests) {
		return postPromoCode();
	}
	
	@Override
	protected final Object doInBackground(Object[] objects) {
		return postPromoCode();
	}

	@Override
	protected final void onPostExecute(Object o) {
		String s = (String) o;
		//Dismiss dialog
		if (promoDialog.progressDialog != null) {
			promoDialog.progressDialog.cancel();
		}
		
		if (s != null) {
			try {
				JSONObject json = new JSONObject(s);
				String msg = json.getString("message");
				String statusStr = json.getString("status");
				
				UiHelper.showToast(promoDialog.activity, msg);
				// parseBoolean is true only for "true" in any case, so a status of "TRUE"
				// succeeds, while "1" or "yes" count as failure and leave the input dialog open.
				if (Boolean.parseBoolean(statusStr)) {
					promoDialog.callback.onResult(null);
					//Dismiss this dialog too
					if (promoDialog.dialog != null) {
						promoDialog.dialog.cancel();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(o);
	}

	public ApplyPromoTask(final TextInputDialog promoDialog, Context context, List<NameValuePair> nameValuePairs) {
		super(context);
		this.promoDialog = promoDialog;
		this.nameValuePairs = nameValuePairs;
		//Show a progress dialog before the api call
		promoDialog.progressDialog = ProgressDialog.show(context, null, 
				context.getResources().getString(R.string.message_loading));
		promoDialog.progressDialog.setCanceledOnTouchOutside(false);
		promoDialog.progressDialog.setCancelable(false);
		promoDialog.progressDialog.show();
	}

	/**
	 * Makes an api call to a web service to post the promo code.
	 * @return response string
	 */
	private String postPromoCode() {
		String response = null;
		// A cancelled task skips the post and returns null; onPostExecute still cancels the
		// progress dialog but shows no message.
		if (!isCancelled()) {
			response = Utils.postApiForm("https://api.shop.example/WebService/ApplyPromoCode", nameValuePairs);
		}
		return response;
	}
}
