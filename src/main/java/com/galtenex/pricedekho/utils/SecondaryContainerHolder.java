package com.galtenex.pricedekho.utils;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Holds the second Tag Manager container once it has loaded (null until then).
 */
public class SecondaryContainerHolder {
	private static ContainerHolder containerHolder;

	public static ContainerHolder getContainerHolder() {
		return containerHolder;
	}

	public static void setContainerHolder(ContainerHolder holder) {
		containerHolder = holder;
	}
}
