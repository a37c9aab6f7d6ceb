package com.galtenex.pricedekho.utils;

import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.ContainerHolder.ContainerAvailableListener;

/**
 * Installed by refreshSecondContainer. Runs whenever a newer second container version arrives.
 */
final class SecondaryContainerListener implements ContainerAvailableListener {

    @Override
    public final void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
        // The container has been refreshed with a new container version.
        SecondaryContainerHolder.setContainerHolder(containerHolder);
    }
}
