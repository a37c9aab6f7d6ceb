/*
 * Fetches a verification response in the background behind a modal progress dialog, then acts on
 * it. If isVerified is true, the verified state is saved and the account screen opens at the given
 * tab and campaign; otherwise an update dialog appears. The dialog is created in the constructor
 * and closed when the result arrives, including a null result.
 */
package com.galtenex.pricedekho.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerificationTask extends WebServiceTask {

    private BaseActivity activity;
    private ProgressDialog progressDialog;
    private int tabPosition;
    private int campaign;

    @Override
    protected final void onPostExecute(Object msisdn) {
        String response = (String) msisdn;
        if (progressDialog != null)
            progressDialog.cancel();
        if (response != null)
            try {
                JSONObject claims = new JSONObject((String) msisdn);
                // getBoolean throws if the key is absent or cannot be read as a boolean; that
                // exception is caught below and leaves the screen unchanged.
                boolean isVerified = claims.getBoolean("isVerified");
                if (isVerified) {
                    Utils.setVerified(activity, isVerified);
                    Utils.openMyAccount(activity, tabPosition, campaign);
                } else
                    UiHelper.showUpdateDialog(activity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        super.onPostExecute(response);
    }

    public VerificationTask(Context context, int tabPosition, int campaign) {
        super(context);
        this.activity = (BaseActivity) context;
        this.tabPosition = tabPosition;
        this.campaign = campaign;
        // show progress dialog
        progressDialog = ProgressDialog.show(context, null,
                context.getResources().getString(R.string.text_please_wait));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
