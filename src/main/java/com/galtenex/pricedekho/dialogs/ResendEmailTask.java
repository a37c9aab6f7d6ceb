/*
 * Posts the user-token parameters to the resend-verification endpoint on a background thread while
 * a progress dialog that cannot be dismissed is shown. When the request ends, it toasts the
 * server's message and closes the resend dialog. It shares state with ResendEmailDialog through
 * the owner's progressDialog and dialog fields.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ResendEmailTask extends WebServiceTask
{
	private ResendEmailDialog owner;
	private List<NameValuePair> emailParams;

	@Override
	protected final String request(String ... resendParams)
	{
		return requestResend();
	}

	@Override
	protected final String doInBackground(Object ... params)
	{
		return requestResend();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String resendResult = (String) result;
		if (owner.progressDialog != null)
		{
			owner.progressDialog.cancel();
		}
		// A null response skips the toast; a body without a string "message" field throws
		// JSONException, which is only logged.
		if (resendResult != null)
		{
			try
			{
				JSONObject jsonResult = new JSONObject(resendResult);
				String message = jsonResult.getString("message");
				UiHelper.showToast(owner.activity, message);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		// The resend dialog is cancelled whether or not the request succeeded.
		if (owner.dialog != null)
		{
			owner.dialog.cancel();
		}
		super.onPostExecute(resendResult);
	}
	public ResendEmailTask(ResendEmailDialog resendEmailDialog, Context context, List<NameValuePair> params)
	{
		super(context);
		this.owner = resendEmailDialog;
		this.emailParams = params;
		// The progress dialog is created and shown as soon as the task is built, before it
		// executes; onPostExecute cancels it.
		owner.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.loading_message));
		owner.progressDialog.setCanceledOnTouchOutside(false);
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}

	private String requestResend()
	{

		String response = null;
		// If the task was cancelled before this runs, no request is sent and null is returned.
		if (!isCancelled())
		{
			response = Utils.postApiForm("https://api.shopping.example/WebService/ResendVerificationEmail", emailParams);
		}
		return response;
	}
}
