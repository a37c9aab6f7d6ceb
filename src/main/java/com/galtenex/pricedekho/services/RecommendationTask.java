/*
 * Fetches one page of recommended products in the background for a RecommendationListener. The
 * window starts at the listener's scroll offset and spans ten items: offset 20 gives start 20 and
 * end 30. These values are added, with the screen name and app config, as API parameters after
 * urlPrefix. On the UI thread, the JSON is parsed into a ProductsListWrapper and delivered only
 * when both the response and the parse result are non-null.
 */
package com.galtenex.pricedekho.services;

import android.content.Context;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.wrappers.ProductsListWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

public final class RecommendationTask extends WebServiceTask {
    private String urlPrefix;
    private RecommendationListener listener;

    public RecommendationTask(Context context, String urlPrefix, RecommendationListener listener) {
        super(context);
        this.listener = listener;
        this.urlPrefix = urlPrefix;
    }

    @Override
    protected final Object request(String[] params) {
        return fetchRecommendations();
    }

    private String fetchRecommendations() {
        String resultJson = null;
        // A cancelled task skips the request and returns null, which onPostExecute ignores.
        if (!isCancelled()) {
            int scrollOffset = listener.getScrollOffset();
            // The context must be a BaseActivity, since the screen name comes from it.
            String urlPrams = Utils.buildApiParams(((BaseActivity) context).getScreenName(), "onScroll", AppConfig.getInstance(),
                    new String[]{"start", Integer.toString(scrollOffset),
                    "end", Integer.toString(scrollOffset + 10)});
            resultJson = Utils.fetchApiJson(urlPrefix + urlPrams);
        }
        return resultJson;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchRecommendations();
    }

    @Override
    protected final void onPostExecute(Object response) {
        if (response != null) {
            ProductsListWrapper wrapper = Utils.parseJson((String) response, ProductsListWrapper.class);
            if (wrapper != null) {
                listener.onRecommendations(wrapper);
            }
            super.onPostExecute(response);
        }
    }
}
