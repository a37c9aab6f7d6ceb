/*
 * Receives the primary tag-manager container once loading finishes or times out, stores it, and on
 * success refreshes it and registers the custom macros and tag.
 */
package com.galtenex.pricedekho.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;

final class PrimaryContainerCallback implements ResultCallback<ContainerHolder> {

    private Context context;

    PrimaryContainerCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(ContainerHolder containerHolder) {
        // Stored before the status check, so the holder is available even on failure and
        // refreshFirstContainer finds it when reading it back from PrimaryContainerHolder.
        PrimaryContainerHolder.setContainerHolder(containerHolder);
        Container container = containerHolder.getContainer();
        if (!containerHolder.getStatus().isSuccess()) {
            Log.e("PriceDekho", "failure loading GTM container");
            TrackerUtil.gtmEnabled = false;
            return;
        } else
            TrackerUtil.gtmEnabled = true;
        // refresh container
        TrackerUtil.refreshFirstContainer(context);
        PrimaryContainerHolder.setContainerHolder(containerHolder);
        ContainerRegistrar.registerCallbacks(container);
        // re-register the callbacks whenever a new container becomes available
        containerHolder.setContainerAvailableListener(new ContainerRegistrar());
    }
}
