/*
 * Exercises the app's product pages under Robolectric: each test starts on the home screen, opens
 * a product by tapping its name and checks what the page, its tabs, dialogs and follow-on screens
 * show. Data arrives asynchronously, so assertions follow waitFor polls on the visible texts. The
 * helpers open, tab and scroll idle or wait on the main looper, so posted work has run before
 * anything is read. Dialogs are reached through ShadowDialog.getLatestDialog, which means each
 * check has to read the dialog straight after the click that opened it.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.activities.WebViewScreenActivity;
import com.galtenex.pricedekho.views.ChartJsBridge;

/** J16, J18, J19, J21, D5, D6, D13, D14: the product page and what hangs off it. */
public class ProductTest extends JobTestCase {

	@Test
	public void productPageShowsTheServersDetailsVariantsAndPhotos() {
		HomeActivity home = home();
		ProductDetailsActivity pro = open(home, "Orbit One Pro (8 GB RAM, 128 GB)");
		// The offers text is the last thing to load, so waiting for it lets the later snapshot of
		// texts hold the whole page.
		waitFor("the latest offers", () -> texts(pro).contains("Extra 10% off on smartphones"));
		List<String> shown = texts(pro);
		// The shown list is the failure message, so a failed containsAll prints everything that
		// was visible.
		assertTrue(shown.toString(), shown.containsAll(List.of("Available in 3 stores", "ShopKart", "29,999", "6.7 inch",
				"30,499", "31,999", "OverView", "Price List", "Expert Reviews", "User Reviews", "Price History", "Specification")));
		tab(pro, "Specification");
		waitFor("the specifications", () -> texts(pro).contains("Android 15"));
		ScrollView scroll = (ScrollView) pro.findViewById(R.id.scrollView);
		// A TabLayout's first child is the strip that holds one view per tab, so child 0 of the
		// strip is the first tab's view.
		ViewGroup strip = (ViewGroup) ((ViewGroup) pro.findViewById(R.id.tabLayout)).getChildAt(0);
		// Selecting a tab scrolls the page to its section and moves the selection off the first
		// tab.
		assertTrue(scroll.getScrollY() > 0 && !strip.getChildAt(0).isSelected());
		scroll.scrollTo(0, 0);
		// Selection follows the scroll position back as well: scrolling to the top reselects the
		// first tab.
		assertTrue(strip.getChildAt(0).isSelected());
		tab(pro, "User Reviews");
		waitFor("the reviews", () -> texts(pro).containsAll(List.of("4.8", "Nikhil", "Very fast phone with a great zoom camera.")));
		tab(pro, "Expert Reviews");
		waitFor("the expert review", () -> texts(pro).contains("Mobile Lab: Orbit One Pro tested (4.5/5)"));
		WebView chart = (WebView) pro.findViewById(R.id.chartWebview);
		assertEquals("file:///android_asset/line_chart.html", shadowOf(chart).getLastLoadedUrl());
		// The bridge registered under the name "Android" hands the chart page a JSON table: a
		// header row, then one [date, price] row per history point, here three points falling from
		// 32999 to 29999.
		assertEquals("[[\"Date\",\"Price\"],[\"2025-05-28\",32999],[\"2025-06-20\",30999],[\"2025-07-15\",29999]]",
				((ChartJsBridge) shadowOf(chart).getJavascriptInterface("Android")).getJsonResponse());

		ViewPager photos = (ViewPager) pro.findViewById(R.id.productImages);
		assertEquals(3, photos.getAdapter().getCount());
		// Clicking the first photo opens a gallery dialog holding the same three images.
		photos.getChildAt(0).performClick();
		ViewPager gallery = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.gallery_view);
		assertEquals(3, gallery.getAdapter().getCount());
		ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).performClick();

		ProductDetailsActivity black = open(home, "Zentro Z10 (6 GB RAM, 128 GB, Black)");
		assertTrue(texts(black).toString(), texts(black).containsAll(List.of("MegaMart", "18,999", "Colour", "Storage")));
		// Choosing Blue under Colour starts a new details page for that variant, which then shows
		// its own name and price (19,199 against the Black one's 18,999).
		tap(black.getWindow().getDecorView(), "Colour");
		tap(black.getWindow().getDecorView(), "Blue");
		ProductDetailsActivity blue = next(black, ProductDetailsActivity.class);
		waitFor("the blue variant", () -> texts(blue).containsAll(List.of("Zentro Z10 (6 GB RAM, 128 GB, Blue)", "19,199")));
	}

	@Test
	public void relatedProductsListTheServersNeighboursAndOpenThem() {
		ProductDetailsActivity pro = open(home(), "Orbit One Pro (8 GB RAM, 128 GB)");
		// loadedRelated only guarantees more than one entry, so the second entry is the first one
		// that is sure to be checkable.
		assertEquals("Zentro Z10 (8 GB RAM, 256 GB, Blue)", loadedRelated(pro).get(1));
		// open accepts any Activity, so a related product can be opened straight from the product
		// page.
		ProductDetailsActivity one = open(pro, "Orbit One (4 GB RAM, 64 GB)");
		assertEquals("Novaline N5 (6 GB RAM, 128 GB)", loadedRelated(one).get(1));
		assertTrue(related(one).contains("Orbit One Pro (8 GB RAM, 128 GB)"));
	}

	@Test
	public void priceDropAlertIsCheckedThenPostedWithTheServersAnswer() {
		ProductDetailsActivity pro = open(home(), "Orbit One Pro (8 GB RAM, 128 GB)");
		View page = pro.getWindow().getDecorView();
		tap(page, "Set a price alert");
		EditText email = (EditText) pro.findViewById(R.id.userEmail), price = (EditText) pro.findViewById(R.id.price_val);
		// nanoTime makes the address differ from run to run.
		String me = "drop" + System.nanoTime() + "@mail.example";
		// The checks run in a fixed order: the unticked box is reported first, then the address
		// without an @, then the price, and only then is the alert posted.
		email.setText("drop.mail.example");
		price.setText("25000");
		tap(page, "Set alert");
		assertEquals("Tick the box to get the price alert by email.", nextToast());
		((CheckBox) pro.findViewById(R.id.emailAlert)).setChecked(true);
		tap(page, "Set alert");
		assertEquals("Please enter valid email.", nextToast());
		email.setText(me);
		price.setText("29999");
		tap(page, "Set alert");
		// 29999 equals the page's current price and is refused, so the alert price must be
		// strictly lower.
		assertEquals("Alert price should be less than current price.", nextToast());
		for (String below : new String[] {"25000", "20000"}) {
			price.setText(below);
			tap(page, "Set alert");
			// substring(0, 2) + ",000" formats the five-digit round prices, for example 25000
			// becomes "25,000" and 20000 becomes "20,000".
			assertEquals("We will mail " + me + " when Orbit One Pro (8 GB RAM, 128 GB) drops below Rs "
					+ below.substring(0, 2) + ",000", nextToast());
		}
	}

	@Test
	public void writtenReviewIsSavedAndShownWithTheProductsReviews() {
		HomeActivity home = home();
		ProductDetailsActivity one = open(home, "Orbit One (4 GB RAM, 64 GB)");
		tab(one, "User Reviews");
		tap(one.getWindow().getDecorView(), "Write a review");
		Dialog form = ShadowDialog.getLatestDialog();
		String name = "Reviewer " + System.nanoTime();
		((RatingBar) form.findViewById(R.id.ratingBar)).setRating(4);
		((EditText) form.findViewById(R.id.titleField)).setText("Good value");
		((EditText) form.findViewById(R.id.descriptionField)).setText("Good value");
		((EditText) form.findViewById(R.id.nameField)).setText(name);
		((EditText) form.findViewById(R.id.emailField)).setText("reviewer@mail.example");
		tap(form.getWindow().getDecorView(), "Submit");
		// "Good value" is 10 characters, under the 20-character minimum, so the form stays open
		// for a second try.
		assertEquals("Your review must be at least 20 characters long", nextToast());
		((EditText) form.findViewById(R.id.descriptionField)).setText("Battery and screen are fine for the price.");
		tap(form.getWindow().getDecorView(), "Submit");
		assertEquals("Thank you, " + name + ". Your review of Orbit One (4 GB RAM, 64 GB) has been published", nextToast());
		// Reopening the product from home loads its reviews again, and the new review must be
		// among them.
		ProductDetailsActivity again = open(home, "Orbit One (4 GB RAM, 64 GB)");
		tab(again, "User Reviews");
		assertTrue(texts(again).containsAll(List.of(name, "Battery and screen are fine for the price.")));
	}

	@Test
	public void launchAlertIsCheckedThenPostedForEachUpcomingProduct() {
		HomeActivity home = home();
		String me = "launch" + System.nanoTime() + "@mail.example";
		// The upcoming products' alert icons are the visible TextViews holding that icon text, in
		// layout order; the first two belong to Novaline N7 and Zentro Z20 Ultra.
		List<View> icons = views(home.getWindow().getDecorView(), "\u2691");
		for (int i = 0; i < 2; i++) {
			icons.get(i).performClick();
			Dialog form = ShadowDialog.getLatestDialog();
			EditText email = (EditText) form.findViewById(R.id.inputField);
			email.setText("launch.mail.example");
			form.findViewById(R.id.buttonConfirm).performClick();
			// The terms checkbox is checked before the address, so the invalid address is only
			// reported once the box is ticked.
			assertEquals("Please accept Terms and Conditions", nextToast());
			((CheckBox) form.findViewById(R.id.checkboxTerms)).setChecked(true);
			form.findViewById(R.id.buttonConfirm).performClick();
			assertEquals("Please enter valid email.", nextToast());
			email.setText(me);
			form.findViewById(R.id.buttonConfirm).performClick();
			// The same address is accepted for both products, and each confirmation names its own
			// product.
			assertEquals("We will mail " + me + " when " + (i == 0 ? "Novaline N7" : "Zentro Z20 Ultra") + " is launched", nextToast());
		}
	}

	@Test
	public void quickViewShowsTheRowsSpecsAndStorePrices() {
		HomeActivity home = home();
		tap(home.getWindow().getDecorView(), "Laptops");
		ProductsActivity laptops = next(home, ProductsActivity.class);
		waitFor("the laptops", () -> texts(laptops).contains("Lumio Book 14 (Core i5, 8 GB, 512 GB SSD)"));
		// quickView taps the row's picture rather than its name; that opens a dialog with the
		// row's specs and store prices.
		quickView(laptops, "Lumio Book 14 (Core i5, 8 GB, 512 GB SSD)");
		waitFor("the store prices", () -> textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("53,490"));
		assertTrue(textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(
				List.of("Lumio Book 14 (Core i5, 8 GB, 512 GB SSD)", "Core i5", "512 GB SSD", "14 inch", "52,990", "54,990")));
		ShadowDialog.getLatestDialog().findViewById(R.id.clear_filter).performClick();
		// Scrolling to row 1 lays out the second laptop's row so quickView can find its name.
		scroll(laptops, 1);
		quickView(laptops, "Tessera Air 13 (Core i5, 16 GB, 512 GB SSD)");
		waitFor("its store prices", () -> textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("69,990"));
		assertTrue(textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(
				List.of("Tessera Air 13 (Core i5, 16 GB, 512 GB SSD)", "16 GB", "13.3 inch", "71,490", "Out of stock")));
	}

	@Test
	public void onRoadPriceOpensTheProductsOrTheCitysPricePage() throws Exception {
		HomeActivity home = home();
		tap(home.getWindow().getDecorView(), "Cars");
		ProductsActivity cars = next(home, ProductsActivity.class);
		ProductDetailsActivity auriga = open(cars, "Auriga Sprint LXi");
		tap(auriga.getWindow().getDecorView(), "Share");
		// Share on a car opens the product's on-road price page in the app's WebView; the URL
		// carries source=app.
		assertPage(next(auriga, WebViewScreenActivity.class), "http://www.shopsite.example/cars/auriga-sprint-lxi/on-road-price.html?source=app", "Rs 672,000");
		// Corvus Terra is further down the list, so row 2 is scrolled into view before opening it.
		scroll(cars, 2);
		ProductDetailsActivity corvus = open(cars, "Corvus Terra SX Diesel AT");
		// Tapping a city opens that city's on-road price page instead of the product's.
		tap(corvus.getWindow().getDecorView(), "Mumbai");
		assertPage(next(corvus, WebViewScreenActivity.class),
				"http://www.shopsite.example/cars/corvus-terra-sx/on-road-price-in-mumbai.html?source=app", "Rs 1,879,000");
	}

	/**
	 * Checks that the screen's WebView last loaded the expected URL, then fetches the same URL
	 * itself and requires the given text in the body.
	 */
	private static void assertPage(Activity screen, String url, String shows) throws Exception {
		assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
		try (InputStream page = new URL(url).openStream()) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// response body as one token.
			assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains(shows));
		}
	}

	/** Scrolls the listing to that row. */
	private static void scroll(Activity listing, int row) {
		((ListView) listing.findViewById(R.id.productsList)).setSelection(row);
		// Idling 100 ms lets the list lay out the selected row before callers look for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The names of the related products the page lists. */
	private static List<String> related(Activity page) {
		return textsOf(page.findViewById(R.id.relatedProductsContainer));
	}

	/** The related products once the first page has replaced the loading row. */
	private static List<String> loadedRelated(Activity page) {
		// The list starts as a single loading row; it has loaded once it holds more than one entry
		// and no "Loading…" is left.
		waitFor("the related products", () -> related(page).size() > 1 && !related(page).contains("Loading…"));
		return related(page);
	}

	/** Taps the listing row's picture for a quick view. */
	private static void quickView(Activity listing, String name) {
		// The name must be visible on screen, or get(0) throws; the walk then climbs parents until
		// one holds the row's picture.
		View row = views(listing.getWindow().getDecorView(), name).get(0);
		while (row.findViewById(R.id.product_image) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.product_image).performClick();
	}

	/** The shown text views under root with that text. */
	private static List<View> views(View root, String text) {
		List<View> out = new ArrayList<>();
		// A view that isn't VISIBLE is skipped along with its whole subtree, so hidden matches
		// never count.
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			out.add(root);
		}
		// Children are searched in order, so the result lists matches in layout order.
		for (int i = 0; root.getVisibility() == View.VISIBLE && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			out.addAll(views(((ViewGroup) root).getChildAt(i), text));
		}
		return out;
	}

	/** Taps the page's tab of that label. */
	private static void tab(Activity page, String label) {
		TabLayout tabs = (TabLayout) page.findViewById(R.id.tabLayout);
		for (int i = 0; i < tabs.getTabCount(); i++) {
			// Every tab whose label matches is selected; with no match nothing changes, but the
			// looper is still idled.
			if (tabs.getTabAt(i).getText().toString().equals(label)) {
				tabs.getTabAt(i).select();
			}
		}
		// One second of idle time lets the scroll and any loading that the tab starts run before
		// the caller reads the page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Taps the product's name and returns its page once loaded. */
	private static ProductDetailsActivity open(Activity from, String name) {
		// Waiting for the name first keeps tap from missing a row that hasn't loaded yet.
		waitFor(name + " in the list", () -> find(from.getWindow().getDecorView(), name) != null);
		tap(from.getWindow().getDecorView(), name);
		ProductDetailsActivity page = next(from, ProductDetailsActivity.class);
		// "Specifications" appearing is taken as the sign that the details page has loaded.
		waitFor(name + "'s page", () -> texts(page).contains("Specifications"));
		return page;
	}
}
