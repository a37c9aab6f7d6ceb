/*
 * Wraps the Facebook SDK for one activity. login authorizes through a dialog when no valid session
 * exists, fetchProfile requests the user's id, name, email and gender, and logout ends the
 * session. Each hands its outcome to a listener class. showProgress puts up a non-cancelable
 * progress dialog, and dismissProgress removes it; the request listeners call dismissProgress when
 * a request ends.
 */
package com.galtenex.pricedekho.services;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;

public final class FacebookManager {
    /**
     * Static, so every manager shares one session.
     */
    public static Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
    private AsyncFacebookRunner asyncRunner;

    private BaseActivity activity;
    private ProgressDialog progressDialog;

    public FacebookManager(BaseActivity activity) {
        this.activity = activity;
        asyncRunner = new AsyncFacebookRunner(facebook);
    }

    public final void login(final LoginCallback callback) {
        showProgress();
        // The progress dialog is shown and then dismissed at once on both branches.
        if (!facebook.isSessionValid()) {
            dismissProgress();
            facebook.authorize(activity, new String[]{"email", "publish_stream"}, new FacebookDialogListener(this, callback));
        } else {
            dismissProgress();
            callback.onLoginSuccess();
        }
    }

    public final void fetchProfile(final ProfileCallback callback) {
        showProgress();
        Bundle params = new Bundle();
        params.putString("fields", "id, name, email, gender");
        asyncRunner.request("me", params, new ProfileRequestListener(this, callback), null);
    }

    public final void logout() {
        asyncRunner.logout(activity, new LogoutRequestListener(this));
    }

    private void showProgress() {
        progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Null-checked and cleared, so extra calls do nothing; logout's listener calls it although
     * logout shows no dialog.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
