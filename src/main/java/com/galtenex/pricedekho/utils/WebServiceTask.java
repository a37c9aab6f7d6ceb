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
    protected Context context;

    public WebServiceTask(Context context) {
        this.context = context;
    }

    /**
     * After cancel, request returns null instead of calling the network, and AsyncTask calls
     * onCancelled rather than onPostExecute.
     */
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (!Utils.isNetworkConnected(context))
            cancel(true);
        startTime = System.currentTimeMillis();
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
