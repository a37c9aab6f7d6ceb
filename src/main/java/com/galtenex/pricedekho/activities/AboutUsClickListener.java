/*
 * Closing the drawer comes first, so the new screen opens with the drawer already shut. The two
 * TextViews are kept from construction and read only when the entry is tapped, so tracking records
 * whatever text they show at that moment.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens the about page in the web view screen, then tracks both labels and calls
 * toggleSubMenu(false).
 */
final class AboutUsClickListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    private TextView firstView;

    private TextView secondView;

    AboutUsClickListener(NavigationDrawerActivity activity, TextView firstView, TextView secondView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onClick(final View v) {
        NavigationDrawerActivity.closeDrawer(activity);
        // The tapped view's tag becomes the second argument to openWebViewScreen. A tag that is
        // not a String throws ClassCastException here; a null tag passes through as null.
        final String aboutUsHref = (String) v.getTag();
        Utils.openWebViewScreen(activity, "http://www.compare-deals.example/about.html", aboutUsHref);
        Utils.trackSubDrawerClick(activity, firstView.getText().toString(), secondView.getText().toString());
        NavigationDrawerActivity.toggleSubMenu(activity, false);
    }
}
