/*
 * Drives the search box, search results, product listing, sort dialog and filter screen under
 * Robolectric on a tall 400x1600 dp screen, so that more rows are laid out. Each test starts at
 * home. search works the toolbar's search view as a user would, open taps a category and waits for
 * its product count, and filters and apply open the filter screen and pass its result back to the
 * listing by hand. Assertions poll the visible texts with waitFor, because the listings and counts
 * load asynchronously.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.FiltersActivity;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.activities.SearchResultActivity;
import com.galtenex.pricedekho.json.objects.Product;

/** J11 search box, J13 search results, J14 product listing, D8 sort, J15 filters. */
@Config(qualifiers = "w400dp-h1600dp")
public class SearchListingTest extends JobTestCase {

	@Test
	public void searchBoxStoresEachQueryAndSuggestsItNextTime() {
		HomeActivity home = home();
		// The app keeps its database open for the whole run: earlier tests' queries may be there.
		List<String> earlier = suggestions(search(home, null));
		search(home, "zentro");
		SearchResultActivity first = next(home, SearchResultActivity.class);
		waitFor("the hits for zentro", () -> texts(first).contains("5 results for \"zentro\""));
		List<String> stored = new ArrayList<>(earlier);
		stored.add("zentro");
		// Each submitted query is added at the end of the suggestion list, after those already
		// stored.
		assertEquals(stored, suggestions(search(first, null)));
		search(first, "orbit");
		SearchResultActivity second = next(first, SearchResultActivity.class);
		waitFor("the hits for orbit", () -> texts(second).contains("4 results for \"orbit\""));
		stored.add("orbit");
		assertEquals(stored, suggestions(search(second, null)));
	}

	@Test
	public void searchResultsGroupTheHitsByCategoryAndSortOnTheServer() {
		HomeActivity home = home();
		search(home, "zentro");
		SearchResultActivity results = next(home, SearchResultActivity.class);
		// By default the categories come in the order Mobiles (4), then Tablets (1).
		waitFor("the hits", () -> categories(results).equals(List.of("Mobiles (4)", "Tablets (1)")));
		results.findViewById(R.id.layout_search_result_sort_by).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The search sort dialog offers three orders; options drops the dialog's first two texts.
		assertEquals(List.of("Popularity", "Price: high to low", "Price: low to high"), options(dialog));
		tap(dialog, "Price: low to high");
		// Sorting low to high moves the Tablets group, which holds the cheaper hit, ahead of
		// Mobiles.
		waitFor("the cheapest first", () -> categories(results).equals(List.of("Tablets (1)", "Mobiles (4)")));
		assertTrue(texts(results).contains("Lowest price"));

		tap(results, "Zentro Tab S (Wi-Fi, 64 GB)");
		// The details screen is only checked as the next started intent; it is not created here.
		Intent details = shadowOf(results).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
		// "See all" is looked up inside the parent of the category header, so the link belongs to
		// Mobiles.
		tap((View) find(results.getWindow().getDecorView(), "Mobiles (4)").getParent(), "See all");
		ProductsActivity listing = next(results, ProductsActivity.class);
		waitFor("the hits of that category", () -> texts(listing).contains(" (2 products)"));
		assertEquals(List.of("Zentro Z10 (6 GB RAM, 128 GB, Black)", "Zentro Z20 Ultra"), names(listing, "Zentro"));

		// A query with no hits shows the no_results view and hides the results container.
		search(results, "qwxyz");
		SearchResultActivity none = next(results, SearchResultActivity.class);
		waitFor("no hits", () -> none.findViewById(R.id.no_results).isShown());
		assertFalse(none.findViewById(R.id.search_result_container).isShown());
	}

	@Test
	public void listingShowsTheServersPagesAsListGridAndVariants() {
		HomeActivity home = home();
		ProductsActivity headphones = open(home, "Headphones");
		assertTrue(texts(headphones).contains(" (14 products)"));
		ListView list = (ListView) headphones.findViewById(R.id.productsList);
		ListView grid = (ListView) headphones.findViewById(R.id.gridList);
		List<String> page = products(list);
		// The first page holds 10 of the 14 headphones; selecting the last row loads the second
		// page, bringing the count to 14.
		assertEquals(10, page.size());
		assertEquals(List.of("Halcyon Buds 2 True Wireless Earbuds", "Halcyon Aura ANC Wireless Headphones",
				"Halcyon Tune 12 Wired Earphones"), page.subList(0, 3));
		list.setSelection(list.getCount() - 1);
		waitFor("the second page", () -> products(list).size() == 14);
		assertEquals("Halcyon Tune 1 Wired Earphones", products(list).get(13));
		tap(headphones, "grid");
		waitFor("the grid", () -> grid.isShown() && !list.isShown());
		// 14 products at two a row make 7 rows, plus one header row, so the adapter count is 8.
		assertEquals("two products a row, under the header", 1 + 7, grid.getAdapter().getCount());

		ProductsActivity mobiles = open(home, "Mobiles");
		assertTrue(texts(mobiles).contains(" (7 products)"));
		// A model's other variants stay hidden until its "(3)" variant count is tapped.
		assertFalse(texts(mobiles).contains("Zentro Z10 (8 GB RAM, 256 GB, Blue)"));
		tap(mobiles, "(3)");
		waitFor("the model's variants", () -> texts(mobiles).contains("Zentro Z10 (8 GB RAM, 256 GB, Blue)"));
		assertTrue(texts(mobiles).contains("Zentro Z10 (6 GB RAM, 128 GB, Blue)"));
	}

	@Test
	public void sortComesBackInTheChosenOrder() {
		ProductsActivity laptops = open(home(), "Laptops");
		View sort = laptops.findViewById(R.id.sortButton);
		sort.performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The listing's sort dialog offers six orders, against three on the search results.
		assertEquals(List.of("Popularity", "Price: high to low", "Price: low to high", "Top 10", "Latest", "Upcoming"),
				options(dialog));
		// Closing with × must leave the sort button enabled for the next click.
		tap(dialog, "×");
		assertTrue(sort.isEnabled());
		sort.performClick();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Price: high to low");
		List<String> dearest = Arrays.asList("Lumio Blade 15 (Core i7, 16 GB, 1 TB SSD)",
				"Tessera Storm 16 (Ryzen 7, 16 GB, 1 TB SSD)", "Tessera Air 13 (Core i5, 16 GB, 512 GB SSD)",
				"Lumio Book 14 (Core i5, 8 GB, 512 GB SSD)");
		// names keeps only texts that start with a brand, so prices and headings drop out of the
		// comparison.
		waitFor("the dearest first", () -> names(laptops, "Lumio", "Tessera").equals(dearest));
		assertTrue(texts(laptops).contains("Price: high to low"));
		sort.performClick();
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Price: low to high");
		List<String> cheapest = new ArrayList<>(dearest);
		// Low to high must be exactly the reverse of high to low.
		Collections.reverse(cheapest);
		waitFor("the cheapest first", () -> names(laptops, "Lumio", "Tessera").equals(cheapest));
	}

	@Test
	public void filtersAndPriceRangeNarrowTheListingAndClearResetsThem() {
		ProductsActivity laptops = open(home(), "Laptops");
		FiltersActivity filters = filters(laptops);
		// The filter screen's texts come in this exact order: the price range, the group names,
		// then the first group's options with their counts.
		assertEquals(Arrays.asList("Price:", "₹ 50000", " - ", "₹ 105000", "Category", "Brand", "Processor", "RAM", "Storage",
				"Thin and Light Laptops (2)", "Gaming Laptops (2)", "Clear", "Apply"), texts(filters));
		tap(filters, "RAM");
		tap(filters, "8 GB (1)");
		tap(filters, "Brand");
		// Choosing 8 GB recounts the other groups: Tessera drops to 0 and its row is disabled.
		waitFor("the counts with 8 GB", () -> texts(filters).contains("Tessera (0)"));
		assertTrue(texts(filters).contains("Lumio (1)"));
		assertFalse("nothing left to match", find(filters.getWindow().getDecorView(), "Tessera (0)").isEnabled());
		drag(filters, 0.4f);
		assertTrue(texts(filters).contains("₹ 70000"));
		apply(laptops, filters);
		waitFor("the filtered listing", () -> texts(laptops).contains(" (1 products)"));
		assertEquals(List.of("Lumio Book 14 (Core i5, 8 GB, 512 GB SSD)"), names(laptops, "Lumio", "Tessera"));
		// The listing's selected-filters line shows the chosen value.
		assertEquals("8 GB", ((TextView) laptops.findViewById(R.id.selectedFiltersText)).getText().toString());

		FiltersActivity again = filters(laptops);
		// The filter screen reopens with the earlier choice kept and the category counts narrowed
		// to match it.
		assertTrue(texts(again).containsAll(List.of("8 GB", "₹ 70000", "Thin and Light Laptops (1)", "Gaming Laptops (0)")));
		tap(again, "Clear");
		// Clear restores the full counts, such as Gaming Laptops (2), and removes the 8 GB choice.
		waitFor("the cleared filters", () -> texts(again).contains("Gaming Laptops (2)"));
		assertFalse(texts(again).contains("8 GB"));
		assertTrue(texts(again).contains("₹ 104990"));
		// Dragging the upper thumb to the left end leaves no laptop inside the range, so the
		// listing shows its empty page and 0 products.
		drag(again, 0f);
		apply(laptops, again);
		waitFor("no laptop under the range", () -> laptops.findViewById(R.id.emptyPage).isShown());
		assertTrue(texts(laptops).contains(" (0 products)"));
	}

	/** Opens the toolbar's search as a user taps it and, when given, types and submits a query. */
	private static View search(BaseActivity screen, String query) {
		// The search item must be visible before it is triggered the way a menu tap would.
		assertTrue(screen.getToolbar().getMenu().findItem(R.id.action_search).isVisible());
		screen.getToolbar().getMenu().performIdentifierAction(R.id.action_search, 0);
		View box = screen.findViewById(R.id.search_view);
		if (query != null) {
			EditText field = first(box, EditText.class);
			field.setText(query);
			// IME_ACTION_SEARCH submits the query the way the keyboard's search key does.
			field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		}
		return box;
	}

	private static List<String> suggestions(View box) {
		ListView list = first(box, ListView.class);
		List<String> out = new ArrayList<>();
		// A hidden suggestion list counts as empty, whatever its adapter holds.
		for (int i = 0; list.isShown() && i < list.getAdapter().getCount(); i++) {
			out.add(list.getAdapter().getItem(i).toString());
		}
		return out;
	}

	private static List<String> categories(Activity results) {
		// Keeps texts of the form "name (n)": "Mobiles (4)" matches, while "(3)" has nothing
		// before the space and " (7 products)" has no bare number, so neither matches.
		return texts(results).stream().filter(t -> t.matches(".+ \\(\\d+\\)")).collect(Collectors.toList());
	}

	private static List<String> names(Activity screen, String... brands) {
		return texts(screen).stream().filter(t -> Arrays.stream(brands).anyMatch(t::startsWith)).collect(Collectors.toList());
	}

	/** The products a listing holds, one a row in list mode. */
	private static List<String> products(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only Product items are counted; any other rows the adapter holds are skipped.
			if (list.getAdapter().getItem(i) instanceof Product) {
				out.add(((Product) list.getAdapter().getItem(i)).getName());
			}
		}
		return out;
	}

	private static List<String> options(View dialog) {
		// The first two texts of the dialog aren't options, so the list starts at index 2.
		return textsOf(dialog).subList(2, textsOf(dialog).size());
	}

	private static ProductsActivity open(HomeActivity home, String category) {
		tap(home, category);
		ProductsActivity listing = next(home, ProductsActivity.class);
		// Any text ending in " products)" means the count header, and so the listing, has loaded.
		waitFor(category + " listing", () -> texts(listing).stream().anyMatch(t -> t.endsWith(" products)")));
		return listing;
	}

	private static FiltersActivity filters(ProductsActivity listing) {
		listing.findViewById(R.id.filterButton).performClick();
		FiltersActivity filters = next(listing, FiltersActivity.class);
		// The screen sets itself up 100 ms after it is created.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The screen is ready once the loading view is hidden and the Brand group is shown.
		waitFor("the filter groups", () -> !filters.findViewById(R.id.loading_view).isShown() && texts(filters).contains("Brand"));
		return filters;
	}

	/** Taps Apply and hands the result back to the listing, as the system does when the screen finishes. */
	private static void apply(ProductsActivity listing, FiltersActivity filters) {
		tap(filters, "Apply");
		// Apply must finish the screen; its result code and intent are then handed to the listing
		// as the system would on return.
		assertTrue(filters.isFinishing());
		shadowOf(listing).receiveResult(filters.getIntent(), shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
	}

	/** Drags the upper price thumb from the slider's right end to the given fraction of its width. */
	private static void drag(FiltersActivity filters, float to) {
		View slider = filters.findViewById(R.id.price_slider);
		long t = SystemClock.uptimeMillis();
		float y = slider.getHeight() / 2f;
		// The drag starts at the slider's last pixel, where the upper thumb sits, and stays on the
		// slider's vertical middle.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, y, 0));
		// The move and the release share one timestamp; only the x position, the given fraction of
		// the width, matters to the slider.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, slider.getWidth() * to, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, slider.getWidth() * to, y, 0));
	}

	/**
	 * Lets tests pass a screen where the base helper takes its decor view.
	 */
	private static void tap(Activity screen, String text) {
		tap(screen.getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search that checks the view itself before its children, returning the first
	 * match in that order, or null when nothing under view matches.
	 */
	private static <T> T first(View view, Class<T> cls) {
		if (cls.isInstance(view)) {
			return cls.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), cls);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
