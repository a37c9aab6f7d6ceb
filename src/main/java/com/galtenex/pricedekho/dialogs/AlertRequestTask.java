/*
 * Posts a price-alert form to the Alert web service off the UI thread, then shows the JSON reply
 * as a message on the owning dialog's activity. Both request entry points share one send that
 * checks for cancellation first.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.Context;

import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

final class AlertRequestTask extends WebServiceTask {
    private PriceAlertDialog owner;
    private List<NameValuePair> params;

    public AlertRequestTask(PriceAlertDialog owner, Context context, List<NameValuePair> params) {
        super(context);
        this.owner = owner;
        this.params = params;
    }

    @Override
    protected final Object request(String[] input) {
        return this.sendRequest();
    }

    @Override
    protected final Object doInBackground(Object[] input) {
        return this.sendRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String json = (String) result;
        if (json != null) {
            UiHelper.showJsonMessage(this.owner.activity, json);
        }
        super.onPostExecute(result);
    }

    private String sendRequest() {
        // A task cancelled before this runs returns null without posting, and onPostExecute then
        // shows nothing.
        return (!isCancelled()) ? Utils.postApiForm("https://api.catalog.example/WebService/Alert", this.params) : null;
    }
}
