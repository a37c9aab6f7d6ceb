/*
 * Finishes a Facebook logout request by dismissing the FacebookManager's progress dialog on every
 * outcome: success or any of the four failure callbacks. The response, exceptions and state object
 * are ignored, so no caller learns whether logout succeeded. dismissProgress does nothing here,
 * since logout never shows a dialog.
 */
package com.galtenex.pricedekho.services;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class LogoutRequestListener implements AsyncFacebookRunner.RequestListener {
    private FacebookManager facebookManager;

    LogoutRequestListener(FacebookManager facebookManager) {
        this.facebookManager = facebookManager;
    }

    @Override
    public final void onComplete(String response, Object state) {
        facebookManager.dismissProgress();
    }

    @Override
    public final void onIOException(IOException e, Object state) {
        facebookManager.dismissProgress();
    }

    @Override
    public final void onFileNotFoundException(FileNotFoundException e, Object state) {
        facebookManager.dismissProgress();
    }

    @Override
    public final void onMalformedURLException(MalformedURLException e, Object state) {
        facebookManager.dismissProgress();
    }

    @Override
    public final void onFacebookError(FacebookError e, Object state) {
        facebookManager.dismissProgress();
    }
}
