/*
 * Passes the result of the Facebook authorization dialog to a LoginCallback. Only a completed
 * dialog reaches the callback, through onLoginSuccess. Facebook errors, dialog errors and
 * cancellation are just printed to standard output, so the caller hears nothing in those cases.
 */
package com.galtenex.pricedekho.services;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

final class FacebookDialogListener implements Facebook.DialogListener {
    private LoginCallback callback;

    FacebookDialogListener(FacebookManager facebookManager, LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Bundle values) {
        callback.onLoginSuccess();
    }

    @Override
    public final void onFacebookError(FacebookError e) {
        System.out.println("hh onFacebookError" + e.getMessage());
    }

    @Override
    public final void onError(DialogError e) {
        System.out.println("hh onError" + e.getMessage());
    }

    @Override
    public final void onCancel() {
        System.out.println("hh onCancel");
    }
}
