package com.galtenex.pricedekho.utils;

import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.ContainerHolder.ContainerAvailableListener;

/**
 * Installed by refreshFirstContainer. Runs whenever a newer primary container version arrives.
 */
final class PrimaryContainerListener implements ContainerAvailableListener {

    @Override
    public final void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
        // The container has been refreshed with a new container version.
        PrimaryContainerHolder.setContainerHolder(containerHolder);
    }
}
