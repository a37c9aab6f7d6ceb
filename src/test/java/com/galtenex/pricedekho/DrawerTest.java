/*
 * Drives the home screen's side drawer. openDrawer slides it open before each use and does nothing
 * when it is already open. tap clicks an entry, and the texts of the panel and of the sub-menu
 * container are compared, in layout order, with the expected lists. Category entries expand into
 * sub-menus whose leaves start a filtered ProductsActivity. The header follows signIn and logout.
 * The offers and more entries start screens whose intent class, extras, listing and loaded page
 * are checked.
 */
package com.galtenex.pricedekho;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.activities.PreLoginScreenActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.activities.WebViewScreenActivity;

/** J7 the drawer, J8 its offers sub-menu, J9 its more sub-menu and J43 the web pages it opens. */
public class DrawerTest extends JobTestCase {

	@Test
	public void categoriesOpenTheirSubMenusAndListings() {
		HomeActivity home = home();
		View panel = home.findViewById(R.id.drawer_panel), sub = home.findViewById(R.id.submenu_container);
		// No ad is served, so the footer ad layout is gone.
		assertEquals("the ad stand-in serves none", View.GONE, home.findViewById(R.id.footer_ad_layout).getVisibility());
		openDrawer(home);
		assertEquals(asList("Sign in", "Sign up", "Home", "Offers", "Mobiles", "Laptops", "Televisions", "Cameras",
				"Tablets", "Cars", "Smart Watches", "Headphones", "More"), textsOf(panel));

		tap(panel, "Mobiles");
		assertEquals(asList("Mobiles", "Smartphones", "Feature Phones"), textsOf(sub));
		tap(sub, "Smartphones");
		// Expanding a sub-category inserts its tag entries and a View all entry right after it,
		// before the next sibling.
		assertEquals(asList("Mobiles", "Smartphones", "Zentro Smartphones", "Orbit Smartphones", "8 GB RAM Smartphones",
				"View all Smartphones", "Feature Phones"), textsOf(sub));
		tap(sub, "Zentro Smartphones");
		// assertListing waits for the matching product, then checks that the other product is not
		// listed, which shows the listing is filtered.
		assertListing(next(home, ProductsActivity.class), "Zentro Z10 (6 GB RAM, 128 GB, Black)", "Orbit One Pro (8 GB RAM, 128 GB)");

		openDrawer(home);
		tap(panel, "Laptops");
		tap(sub, "Gaming Laptops");
		tap(sub, "Tessera Gaming Laptops");
		assertListing(next(home, ProductsActivity.class), "Tessera Storm 16 (Ryzen 7, 16 GB, 1 TB SSD)", "Lumio Blade 15 (Core i7, 16 GB, 1 TB SSD)");

		// A sub-category with neither children nor tags has nothing to expand: it opens at once.
		openDrawer(home);
		tap(panel, "Tablets");
		assertEquals(asList("Tablets", "Wi-Fi Tablets", "LTE Tablets"), textsOf(sub));
		tap(sub, "LTE Tablets");
		assertListing(next(home, ProductsActivity.class), "Orbit Pad 11 (Wi-Fi + LTE, 128 GB)", "Zentro Tab S (Wi-Fi, 64 GB)");

		openDrawer(home);
		tap(panel, "Cameras");
		// The sub-menu's first entry is the category itself; tapping it closes the sub-menu and
		// leaves the panel's full list shown.
		tap(sub, "Cameras");
		assertEquals(View.GONE, sub.getVisibility());
		assertTrue(textsOf(panel).contains("Headphones"));
	}

	@Test
	public void headerFollowsTheSession() {
		HomeActivity home = home();
		View header = home.findViewById(R.id.header_container);
		openDrawer(home);
		assertEquals(asList("Sign in", "Sign up"), textsOf(header));
		tap(header, "Sign up");
		// next also takes this start off the queue, so later reads of Home's started activities
		// skip it.
		next(home, PreLoginScreenActivity.class);

		signIn(home, "asha@example.com", "asha1234");
		openDrawer(home);
		assertEquals(asList("Hello", "Asha Rao", "Your account", "Cashback balance : \u20B9 520", "Redeem cashback"), textsOf(header));
		tap(header, "Asha Rao");
		// The profileTab extra picks the account tab: 4 from the name and 2 from Redeem cashback.
		assertEquals(4, next(home, MyAccountActivity.class).getIntent().getIntExtra("profileTab", -1));
		openDrawer(home);
		tap(header, "Redeem cashback");
		assertEquals(2, next(home, MyAccountActivity.class).getIntent().getIntExtra("profileTab", -1));
		// Logging out from the options menu restores the signed-out entries at once, with no wait
		// needed.
		shadowOf(home).clickMenuItem(R.id.action_menu_logout);
		assertEquals(asList("Sign in", "Sign up"), textsOf(header));
	}

	@Test
	public void offersAndMoreSubMenusOpenTheirScreens() throws Exception {
		HomeActivity home = home();
		View panel = home.findViewById(R.id.drawer_panel), sub = home.findViewById(R.id.submenu_container);
		openDrawer(home);
		tap(panel, "Offers");
		assertEquals(asList("Offers", "Offers home", "All stores", "All offers", "Deal of the day", "Online sale", "Coupons",
				"Deals", "Offers by category"), textsOf(sub));
		tap(sub, "Offers");
		assertEquals(View.GONE, sub.getVisibility());
		String coupon = "Rs 150 off on domestic flights", deal = "Flat 50% off on summer wear for men";
		// Each row holds the entry, the started activity's simple name and the expected
		// pageFilters extra, where null means absent and "" means empty. A row may add a text the
		// listing must show and one it must not; Coupons and Deals swap the two.
		String[][] rows = {{"Offers home", "OffersHomeActivity", null}, {"All stores", "AllStoreOffersActivity", ""},
				{"All offers", "AllOffersActivity", ""}, {"Deal of the day", "HotOffersActivity", null},
				{"Online sale", "ExclusiveProductsActivity", null}, {"Coupons", "AllOffersActivity", "coupons", coupon, deal},
				{"Deals", "AllOffersActivity", "deals", deal, coupon}, {"Offers by category", "AllCategoryOffersActivity", null}};
		for (String[] row : rows) {
			openDrawer(home);
			tap(panel, "Offers");
			// Draining the queue here makes the intent read after the tap the entry's own.
			while (shadowOf(home).getNextStartedActivity() != null) {
				// the start's permission request
			}
			tap(sub, row[0]);
			Intent started = shadowOf(home).getNextStartedActivity();
			// The entry's text is the failure message, and the full class name is built from the
			// activities package.
			assertEquals(row[0], "com.galtenex.pricedekho.activities." + row[1], started.getComponent().getClassName());
			assertEquals(row[0], row[2], started.getStringExtra("pageFilters"));
			if (row.length > 3) {
				// The intent was already taken off the queue here, so it is started directly
				// rather than through next.
				assertListing(start(started), row[3], row[4]);
			}
		}
		openDrawer(home);
		tap(panel, "More");
		assertEquals(asList("More", "About us", "Contact us", "Terms and conditions", "Privacy policy", "FAQs"), textsOf(sub));
		tap(sub, "About us");
		// assertPage checks the title and the URL the web view last loaded, then fetches that URL
		// itself and looks for the page text.
		assertPage(next(home, WebViewScreenActivity.class), "About us", "http://www.compare-deals.example/about.html?source=app",
				"We compare prices");
		openDrawer(home);
		tap(panel, "More");
		tap(sub, "FAQs");
		assertPage(next(home, WebViewScreenActivity.class), "FAQs", "http://www.compare-deals.example/offer-faq.html?source=app",
				"What is cashback?");
	}

	private static void assertListing(Activity listing, String shown, String filteredOut) {
		waitFor(shown, () -> texts(listing).contains(shown));
		assertFalse(texts(listing).contains(filteredOut));
	}

	private static void assertPage(Activity screen, String title, String url, String pageText) throws Exception {
		assertEquals(title, screen.getTitle());
		assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
		try (InputStream page = new URL(url).openStream()) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// page as one token.
			assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains(pageText));
		}
	}
}
