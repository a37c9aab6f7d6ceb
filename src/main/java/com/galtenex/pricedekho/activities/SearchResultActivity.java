/*
 * Runs a product search and shows the results in a SearchResultFragment. The search key comes from
 * a view intent's last path segment, a search intent's query, or a txtToSearch extra. loadResults
 * sets the title and sends GetSearchProducts through an ApiUrlTask, and onUrlReady parses the
 * reply and shows the fragment. A new intent and setSortBy both rerun loadResults with the current
 * key and sort.
 */
package com.galtenex.pricedekho.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.fragments.SearchResultFragment;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.wrappers.SearchResultWrapper;
import com.galtenex.pricedekho.utils.ApiUrlTask;
import com.galtenex.pricedekho.utils.UrlCallback;
import com.galtenex.pricedekho.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchResultActivity extends NavigationDrawerActivity implements UrlCallback {

    private ApiUrlTask searchTask;
    private String searchKey;
    private String sortBy;
    private SearchResultWrapper resultWrapper;

    public SearchResultActivity() {
        super(new NoOpNavigation(), "SearchResults", TitleIcon.TITLE_LOGO, true);
    }

    @Override
    protected final void setupLayout() {
        handleIntent(getIntent());
        loadResults();
    }

    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        StringBuilder sb = new StringBuilder();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append(key).append(": ").append(extras.get(key)).append("\n");
            }
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                // For a view link ending in /search/phones the key becomes "phones".
                searchKey = data.getLastPathSegment();
            }
        } else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchKey = intent.getStringExtra(SearchManager.QUERY);
        } else {
            // Any other action, including none, reads the key from the txtToSearch extra, which
            // may be null.
            searchKey = intent.getStringExtra("txtToSearch");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent keeps later getIntent calls in line with the search now
        // shown.
        setIntent(intent);
        handleIntent(intent);
        loadResults();
    }

    @Override
    protected final void configureActionBar(ActionBar actionBar) {
    }

    private void loadResults() {
        String searchTitle = getResources().getString(R.string.search_results);
        if (searchKey != null) {
            // The key is appended in quotes to the search results title.
            searchTitle = searchTitle + " \"" + searchKey + "\"";
            setTitle(searchTitle);
            // Only one search runs at a time. One still running for an earlier key or sort is
            // cancelled, so the latest call is the one sent.
            if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                searchTask.cancel(true);
                searchTask = null;
            }
            if (searchTask == null || searchTask.getStatus() == AsyncTask.Status.FINISHED) {
                searchTask = new ApiUrlTask(this, this);
                if (searchTask.getStatus() != AsyncTask.Status.RUNNING) {
                    String url = buildSearchUrl();
                    searchTask.startRequest(url);
                }
            }
        } else {
            // With no key the plain title is shown and no request is sent.
            setTitle(searchTitle);
        }
    }

    private String buildSearchUrl() {
        String url = null;
        try {
            // The key is URL-encoded and the offset is 0, so each search starts from the first
            // page; sortBy is passed as is, which is null until setSortBy is called.
            url = "https://api.catalog.example/WebService/GetSearchProducts?" +
                    "search_key=" + URLEncoder.encode(searchKey, "UTF-8") +
                    Utils.buildApiParamsWithOffset(screenName, "search", AppConfig.getInstance(), 0,
                            new String[]{"sort_by", sortBy});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public final void onUrlReady(String response) {
        if (response != null) {
            // A reply that parses to null leaves the current screen unchanged.
            resultWrapper = Utils.parseJson(response, SearchResultWrapper.class);
            if (resultWrapper != null) {
                showFragment(new SearchResultFragment(resultWrapper, sortBy, searchKey));
            }
        }
    }

    public final void setSortBy(String sortBy) {
        // A null sort is ignored; any other value is stored and the search is sent again with it.
        if (sortBy != null) {
            this.sortBy = sortBy;
            loadResults();
        }
    }
}
