/*
 * Posts cart details as form pairs to the cart-insertion web service in the background and logs
 * the server's reply. Both background entry points route to the same post.
 */
package com.galtenex.pricedekho.utils;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;

final class InsertCartDetailTask extends WebServiceTask {

    private List<NameValuePair> nameValuePairs;

    @Override
    protected final Object request(String... arg0) {
        return insertCartDetail();
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        return insertCartDetail();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String stringResult = (String) result;
        // A run that ends without a reply reaches here with null, so the log then shows null.
        Log.i("Utils", "after insertion of transactoin id " + stringResult);
        super.onPostExecute(stringResult);
    }

    public InsertCartDetailTask(Context context, List<NameValuePair> nameValuePairs) {
        super(context);
        this.nameValuePairs = nameValuePairs;
    }

    private String insertCartDetail() {
        // If the task has been cancelled, the post is skipped and null is returned.
        return !isCancelled() ? Utils
                .postApiForm("https://api.shopping-app.example/WebService/InsertCartDetail",
                        nameValuePairs)
                : null;
    }
}
