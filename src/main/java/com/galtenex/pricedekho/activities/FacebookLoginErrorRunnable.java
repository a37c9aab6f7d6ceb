/*
 * Shows an error toast on the activity's baseActivity when the profile reply cannot be parsed. It
 * reaches the activity through the listener's callback chain.
 */
package com.galtenex.pricedekho.activities;

import com.galtenex.pricedekho.utils.UiHelper;

final class FacebookLoginErrorRunnable implements Runnable {

    private FacebookResponseListener listener;

    FacebookLoginErrorRunnable(FacebookResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UiHelper.showToast(listener.callback.activity.baseActivity, "Error in getting facebook infomration");
    }

}
