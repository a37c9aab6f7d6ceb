/*
 * Posts login parameters to a web service off the UI thread while a progress dialog kept on the
 * activity is shown. The JSON reply is then parsed into the activity's loginResponse, and the
 * activity handles it. A dialog is created only when the activity has none, so later tasks reuse
 * it.
 */
package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

final class LoginTask extends WebServiceTask {

    private PreLoginScreenActivity activity;

    private List<NameValuePair> params;

    public LoginTask(final PreLoginScreenActivity activity, final Context context, final List<NameValuePair> params) {
        super(context);
        this.activity = activity;
        this.params = params;
        // Reuses any dialog already held on the activity and creates one only when the field is
        // null.
        if (activity.progressDialog == null) {
            activity.progressDialog = ProgressDialog.show(context, null,
                    context.getResources().getString(R.string.msg_contacting_server));
        }
        // Both outside touches and the back key are blocked, so the user cannot dismiss the dialog
        // while the request runs.
        activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setCancelable(false);
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    /**
     * request and doInBackground both call doLogin, so either entry point posts the same params
     * stored at construction.
     */
    @Override
    protected Object request(String... params) {
        return doLogin();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return doLogin();
    }

    private String doLogin() {
        String postApiForm = null;
        // A cancelled task skips the network call and returns null, which onPostExecute handles
        // like an empty reply.
        if (!isCancelled()) {
            postApiForm = Utils.postApiForm("https://api.compare-deals.example/WebService/UserLogin", params);
        }
        return postApiForm;
    }

    @Override
    protected void onPostExecute(Object result) {
        final String jsonString = (String) result;
        // cancel() closes the dialog but leaves it in the field, so the next task's constructor
        // shows the same instance again.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        // A null reply only closes the dialog, and handleLoginResult is never called.
        if (jsonString != null) {
            activity.loginResponse = Utils.parseJson(jsonString, LoginSignUpWrapper.class);
            PreLoginScreenActivity.handleLoginResult(activity);
        }
        super.onPostExecute(jsonString);
    }

}
