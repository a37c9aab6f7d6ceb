package android.support.graphics.drawable;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Holds the primary Tag Manager container once it has loaded (null until then).
 */
public class g {
	private static ContainerHolder containerHolder;

	public static ContainerHolder a() {
		return containerHolder;
	}

	public static void a(ContainerHolder holder) {
		containerHolder = holder;
	}
}
