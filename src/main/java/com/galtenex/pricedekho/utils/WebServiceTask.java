package com.galtenex.pricedekho.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Base for the app's background calls. It times each call and cancels itself before running when
 * there is no network.
 */
public abstract class WebServiceTask<Params, Progress, Result> extends AsyncTask<String, Progress, Result> {

    private long startTime;
    private boolean offline;
    protected Context context;

    public WebServiceTask(Context context) {
        this.context = context;
    }

    /**
     * After cancel, request returns null instead of calling the network. A task cancelled here for
     * want of network still ends in onPostExecute, with a null result, so the subclasses close their
     * progress dialogs.
     */
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!Utils.isNetworkConnected(context)) {
            offline = true;
            cancel(true);
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onCancelled(Result result) {
        if (offline)
            onPostExecute(null);
        else
            super.onCancelled(result);
    }

    /**
     * Only the first param is used as the URL. Null or empty params, or a cancelled task, give
     * null.
     */
    protected Result request(String... params) {
        return !isCancelled() && params != null && params.length > 0 ? (Result) Utils
                .fetchApiJson(params[0]) : null;
    }

    @Override
    protected Result doInBackground(String... params) {
        return request(params);
    }

    @Override
    protected void onPostExecute(Result result) {
        // startTime is reused to hold the elapsed milliseconds, so it is no longer a start time
        // after this.
        startTime = System.currentTimeMillis() - startTime;
        Log.i("Utils", "time in web service : " + startTime);
        super.onPostExecute(result);
    }

}
