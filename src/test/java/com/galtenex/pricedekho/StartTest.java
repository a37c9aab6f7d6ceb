/*
 * Starts the app from its launcher and checks that the splash screen leads to Home, that the
 * config sync fills the CATEGORY table, and that Home then shows its products.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.app.Activity;
import android.database.Cursor;

import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.SplashScreenActivity;

/** J1, J2, J12: the start from the launcher, the config sync and Home. */
public class StartTest extends JobTestCase {

	@Test
	public void launcherSyncsTheConfigAndRestsOnHome() {
		Activity splash = launch();
		assertTrue(splash instanceof SplashScreenActivity);
		HomeActivity home = next(splash, HomeActivity.class);
		waitFor("the synced categories", () -> categoryCount() > 0);
		waitFor("Home's products", () -> texts(home).contains("Popular mobiles"));
	}

	/**
	 * Counts CATEGORY rows in the app's database; the finally block closes the cursor even if
	 * counting throws.
	 */
	private static int categoryCount() {
		Cursor cursor = PriceDekho.instance.getDatabase().query("SELECT * FROM CATEGORY");
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}
}
