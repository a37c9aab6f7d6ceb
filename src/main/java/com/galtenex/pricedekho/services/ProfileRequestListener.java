/*
 * Completes a FacebookManager.fetchProfile request. A successful response is passed unparsed to
 * the ProfileCallback, then the progress dialog that fetchProfile showed is dismissed. Each of the
 * four error callbacks prints the exception and dismisses the dialog without notifying the
 * callback, so a caller waiting for a profile gets nothing on failure.
 */
package com.galtenex.pricedekho.services;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class ProfileRequestListener implements AsyncFacebookRunner.RequestListener {
    private FacebookManager facebookManager;
    private ProfileCallback profileCallback;

    ProfileRequestListener(FacebookManager facebookManager, ProfileCallback profileCallback) {
        this.facebookManager = facebookManager;
        this.profileCallback = profileCallback;
    }

    @Override
    public final void onComplete(String response, Object state) {
        // The callback runs before the dialog closes; if it throws, dismissProgress is skipped and
        // the dialog stays up.
        profileCallback.onProfileFetched(response);
        facebookManager.dismissProgress();
    }

    @Override
    public final void onIOException(IOException e, Object state) {
        System.out.println("hh IOException" + e.toString());
        facebookManager.dismissProgress();
    }

    @Override
    public final void onFileNotFoundException(FileNotFoundException e, Object state) {
        System.out.println("hh FileNotFoundException" + e.toString());
        facebookManager.dismissProgress();
    }

    @Override
    public final void onMalformedURLException(MalformedURLException e, Object state) {
        System.out.println("hh MalformedURLException" + e.toString());
        facebookManager.dismissProgress();
    }

    @Override
    public final void onFacebookError(FacebookError e, Object state) {
        System.out.println("hh FacebookError" + e.toString());
        facebookManager.dismissProgress();
    }
}
