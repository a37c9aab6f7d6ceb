/*
 * On login success, this callback fetches the profile through the activity's socialLoginHelper.
 * The reply goes to a FacebookResponseListener, which reaches the activity through this callback.
 */
package com.galtenex.pricedekho.activities;

import com.galtenex.pricedekho.services.LoginCallback;

final class FacebookLoginCallback implements LoginCallback {

    final PreLoginScreenActivity activity;

    FacebookLoginCallback(final PreLoginScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        activity.socialLoginHelper.fetchProfile(new FacebookResponseListener(this));
    }

}
