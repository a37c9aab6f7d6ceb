/*
 * Validates the email typed in the forgot-password dialog and starts a reset request for it,
 * showing a toast from a string resource when the address is blank or malformed.
 */
package com.galtenex.pricedekho.dialogs;

import android.os.AsyncTask;
import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.List;

import org.apache.http.NameValuePair;

final class ForgotPasswordSubmitListener implements View.OnClickListener {
    private ForgotPasswordDialog dialog;

    ForgotPasswordSubmitListener(ForgotPasswordDialog d) {
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        // Trimming means an entry of only spaces is treated as blank.
        String email = dialog.emailInput.getText().toString().trim();
        if (email.equals("")) {
            UiHelper.showToast(dialog.activity, dialog.activity.getResources().getString(R.string.error_email_blank));
        } else if (!UiHelper.isValidEmail(email)) {
            UiHelper.showToast(dialog.activity, dialog.activity.getResources().getString(R.string.error_email_incorrect));
        } else if (dialog.requestTask == null || dialog.requestTask.getStatus() == AsyncTask.Status.FINISHED) {
            // Build request params
            List<NameValuePair> params = Utils.buildEmailParams(email);
            // A new task is created only when none exists or the last one is FINISHED, so taps
            // during a pending or running request are ignored; creating the task also shows the
            // progress dialog.
            dialog.requestTask = new ForgotPasswordRequestTask(dialog, dialog.activity, params);
            dialog.requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
