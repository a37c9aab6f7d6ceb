/*
 * Background task that posts the host's price alert parameters as a form through
 * Utils.postApiForm, then shows the returned JSON message on the host activity.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Context;

import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

final class PriceAlertTask extends WebServiceTask {
    private ProductDetailFragment host;
    private List<NameValuePair> params;

    /**
     * Both request entry points route to submitAlert, so the post is made the same way whichever
     * one the base task calls.
     */
    @Override
    protected final Object request(String[] args) {
        return this.submitAlert();
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        return this.submitAlert();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String jsonResult = (String)result;
        if(jsonResult != null) {
            UiHelper.showJsonMessage(this.host.activity, jsonResult);
        }

        super.onPostExecute(jsonResult);
    }

    public PriceAlertTask(ProductDetailFragment host, Context context, List params) {
        super(context);
        this.host = host;
        this.params = params;
    }

    /**
     * Returns null without posting when the task is cancelled, and onPostExecute then shows
     * nothing.
     */
    private String submitAlert() {
        return !this.isCancelled()?Utils.postApiForm("https://api.compare-app.example/WebService/Alert", this.params):null;
    }
}
