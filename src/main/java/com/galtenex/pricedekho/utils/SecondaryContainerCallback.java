/*
 * Receives the secondary tag-manager container once loading finishes or times out, stores it, and
 * on success refreshes it and registers the custom macros and tag.
 */
package com.galtenex.pricedekho.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

final class SecondaryContainerCallback implements ResultCallback<ContainerHolder> {

    private Context context;

    SecondaryContainerCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(ContainerHolder containerHolder) {
        // Stored first, because refreshSecondContainer reads it back from
        // SecondaryContainerHolder.
        SecondaryContainerHolder.setContainerHolder(containerHolder);
        Container container = containerHolder.getContainer();
        if (!containerHolder.getStatus().isSuccess()) {
            Log.e("PriceDekho", "failure loading GTM container");
            // The primary callback writes the same flag, so whichever result arrives last decides
            // whether events are pushed to either container.
            TrackerUtil.gtmEnabled = false;
            return;
        } else
            TrackerUtil.gtmEnabled = true;
        // refresh container
        TrackerUtil.refreshSecondContainer(context);
        SecondaryContainerHolder.setContainerHolder(containerHolder);
        ContainerRegistrar.registerCallbacks(container);
        // re-register the callbacks whenever a new container becomes available
        containerHolder.setContainerAvailableListener(new ContainerRegistrar());
    }
}
