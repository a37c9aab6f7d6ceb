/*
 * Parses the fetched profile reply as JSON. It stores the id and the login type "fb" on the
 * activity, then posts either the success or the error runnable to the UI thread through
 * baseActivity.
 */
package com.galtenex.pricedekho.activities;

import android.util.Log;

import com.galtenex.pricedekho.services.ProfileCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookResponseListener implements ProfileCallback {

    final FacebookLoginCallback callback;

    FacebookResponseListener(FacebookLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProfileFetched(final String response) {
        Log.i("ThemeConstants", "response : " + response);
        try {
            final JSONObject object = new JSONObject(response);
            // socialId must be set before the success runnable is posted, because that runnable
            // reads it back from the activity.
            callback.activity.socialId = object.getString("id");
            final String email = object.getString("email");
            callback.activity.loginType = "fb";
            callback.activity.baseActivity.runOnUiThread(new FacebookLoginSuccessRunnable(this, email));
        } catch (JSONException e) {
            // A reply without an "id" or "email" key also ends up here, because getString throws
            // JSONException for a missing key.
            callback.activity.baseActivity.runOnUiThread(new FacebookLoginErrorRunnable(this));
            e.printStackTrace();
        }
    }

}
