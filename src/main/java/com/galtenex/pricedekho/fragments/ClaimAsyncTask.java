/*
 * Posts the claim form to the claim endpoint off the UI thread. A non-cancellable progress dialog
 * stays up from construction until the response is handled. The constructor stores the parameters
 * and shows the dialog through fragment.progressDialog. Both request and doInBackground delegate
 * to postClaim. onPostExecute closes the dialog, shows the server's message, and reopens the
 * account when the status is true.
 */
package com.galtenex.pricedekho.fragments;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class ClaimAsyncTask extends WebServiceTask {

    private AccountFragment2 fragment;
    private List<NameValuePair> params;

    @Override
    protected Object request(String... params) {
        return postClaim();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return postClaim();
    }

    @Override
    protected void onPostExecute(Object result) {
        String jsonText = (String) result;
        // The dialog is closed before the null check, so it goes away even when no response
        // arrived.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.cancel();
        }
        if (jsonText != null) {
            try {
                JSONObject jObject = new JSONObject(jsonText);
                String msg = jObject.getString("message");
                String status = jObject.getString("status");
                UiHelper.showToast(fragment.activity, msg);
                // parseBoolean ignores case and treats any other text as false, so only "true" in
                // some casing leads to the account screen.
                if (Boolean.parseBoolean(status)) {
                    Utils.openAccountIfVerified(fragment.activity, 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(result);
    }

    public ClaimAsyncTask(AccountFragment2 fragment, Context context, List<NameValuePair> params) {
        super(context);
        this.fragment = fragment;
        this.params = params;
        fragment.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.please_wait));
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.show();
    }

    private String postClaim() {
        // A task cancelled before this point returns null without posting anything.
        if (!isCancelled()) {
            return Utils.postApiForm("https://api.shop-compare.example/WebService/ClaimMissingCashBack", params);
        }
        return null;
    }
}
