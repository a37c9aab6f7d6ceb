package com.galtenex.pricedekho.utils;

import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.ContainerHolder.ContainerAvailableListener;

final class ContainerRegistrar implements ContainerAvailableListener {

    @Override
    public final void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
        // The container has been refreshed with a new container version.
        registerCallbacks(containerHolder.getContainer());
    }

    // Registers the custom macro and tag callbacks with the container.
    public static void registerCallbacks(Container container) {
        container.registerFunctionCallMacroCallback("increment", new CounterMacroCallback());
        container.registerFunctionCallMacroCallback("mod", new CounterMacroCallback());
        container.registerFunctionCallTagCallback("custom_tag", new NoOpTagCallback());
    }

}
