/*
 * Shows or hides an ad slot according to the result of an ad request. A failed load collapses both
 * the container and its wrapper. A successful load makes them visible and then places the ad view
 * inside the container. The other callbacks only log. Any of the three views given at construction
 * may be null, and the step that needs it is then skipped.
 */
package com.galtenex.pricedekho.utils;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

final class AdContainerListener extends AdListener {

    private LinearLayout container;
    private PublisherAdView adView;
    private RelativeLayout wrapper;

    AdContainerListener(LinearLayout container, RelativeLayout wrapper, PublisherAdView adView) {
        this.container = container;
        this.wrapper = wrapper;
        this.adView = adView;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        try {
            Log.i("UI_Utility", "ad onAdFailedToLoad");
            if (container != null)
                container.setVisibility(View.GONE);
            if (wrapper != null)
                wrapper.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        try {
            Log.i("UI_Utility", "ad onAdLoaded");
            if (container != null)
                container.setVisibility(View.VISIBLE);
            if (wrapper != null)
                wrapper.setVisibility(View.VISIBLE);
            // The ad view is attached only after a successful load, so a slot whose request fails
            // never holds it; the check guards the same container that was just made visible.
            if (container != null)
                container.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        Log.i("UI_Utility", "ad onAdClosed");
    }

    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        Log.i("UI_Utility", "ad onAdLeftApplication");
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        Log.i("UI_Utility", "ad onAdOpened");
    }
}
