/*
 * Sends a forgot-password request for one email while a blocking progress dialog is up, then
 * reports the server's answer. Creating the task shows the progress dialog at once; onPostExecute
 * hides it, parses the JSON into a LoginSignUpWrapper, closes the owner's dialog on success and
 * shows the returned message.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

final class ForgotPasswordRequestTask extends WebServiceTask {
    private ForgotPasswordDialog owner;
    private List<NameValuePair> params;

    public ForgotPasswordRequestTask(ForgotPasswordDialog owner, Context context, List<NameValuePair> params) {
        super(context);
        this.owner = owner;
        this.params = params;
        // The progress dialog is stored on the owner and ignores the back key and outside touches,
        // so it stays up until onPostExecute cancels it.
        this.owner.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.please_wait));
        this.owner.progressDialog.setCanceledOnTouchOutside(false);
        this.owner.progressDialog.setCancelable(false);
        this.owner.progressDialog.show();
    }

    @Override
    protected final Object request(String[] input) {
        return this.sendRequest();
    }

    @Override
    protected final Object doInBackground(Object[] input) {
        return this.sendRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String json = (String) result;
        if (this.owner.progressDialog != null) {
            this.owner.progressDialog.cancel();
        }
        // On a null reply or a null parse result, only the progress dialog goes away; the form
        // stays open and no message is shown.
        if (json != null) {
            LoginSignUpWrapper response = Utils.parseJson(json, LoginSignUpWrapper.class);
            if (response != null) {
                if (response.isStatus()) {
                    // The form closes only when the reported status is true; otherwise it stays
                    // open for another try, and the message is shown in both cases.
                    this.owner.dialog.cancel();
                }
                UiHelper.showToast(this.owner.activity, response.getMessage());
            }
        }
        super.onPostExecute(result);
    }

    private String sendRequest() {
        return (!isCancelled()) ? Utils.postApiForm("https://api.catalog.example/WebService/ForgotPassword", this.params) : null;
    }
}
