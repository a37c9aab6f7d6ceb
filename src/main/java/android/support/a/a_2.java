package android.support.a;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Holds the second Tag Manager container once it has loaded (null until then).
 */
public class a_2 {
	private static ContainerHolder containerHolder;

	public static ContainerHolder a() {
		return containerHolder;
	}

	public static void a(ContainerHolder holder) {
		containerHolder = holder;
	}
}
