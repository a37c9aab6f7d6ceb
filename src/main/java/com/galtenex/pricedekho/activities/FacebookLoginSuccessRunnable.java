/*
 * Starts the social login on the UI thread. It passes the parsed email, an empty second argument,
 * and the socialId that the listener stored on the activity before posting this runnable.
 */
package com.galtenex.pricedekho.activities;

final class FacebookLoginSuccessRunnable implements Runnable {

    private FacebookResponseListener listener;

    private String email;

    FacebookLoginSuccessRunnable(FacebookResponseListener listener, String email) {
        this.listener = listener;
        this.email = email;
    }

    @Override
    public void run() {
        listener.callback.activity.loginWithSocial(email, "", listener.callback.activity.socialId);
    }
}
