/*
 * Fetches one API address in the background and hands the String result to a UrlCallback.
 */
package com.galtenex.pricedekho.utils;

import android.content.Context;
import android.os.AsyncTask;

public final class ApiUrlTask extends WebServiceTask {

    private UrlCallback listener;

    @Override
    protected final void onPostExecute(Object apiUrl) {
        String generatedUrl = (String) apiUrl;
        // When the network is down the base task routes its cancellation here with null, so the
        // listener must accept a null result.
        listener.onUrlReady(generatedUrl);
        super.onPostExecute(generatedUrl);
    }

    public ApiUrlTask(Context context, UrlCallback listener) {
        super(context);
        this.listener = listener;
    }

    public final void startRequest(String api) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{api});
        System.out.println("api url is --- " + api);
    }
}
