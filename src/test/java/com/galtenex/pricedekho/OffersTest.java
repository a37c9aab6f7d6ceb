package com.galtenex.pricedekho;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtenex.pricedekho.activities.*;
import com.galtenex.pricedekho.json.objects.Offer;

/** J22-J30, D9: offers and cashback, from the drawer's Offers rows on Home. */
public class OffersTest extends JobTestCase {

	/** J22: the sections hold the server's stores, each counting its offers of that kind; a coupon store opens its coupons. */
	@Test
	public void offersHomeListsStoresByKindAndLeadsOn() {
		Activity home = offersRow(HOME);
		OffersHomeActivity a = next(home, OffersHomeActivity.class);
		waitFor("the store sections", () -> texts(a).contains("Coupon stores"));
		List<String> t = texts(a);
		assertTrue(t.toString(), t.containsAll(Arrays.asList("3 StyleHub Offers", "1 StyleHub Coupons", "2 StyleHub Deals", "Food and Grocery")));
		assertFalse(t.contains("24Seven Grocers Coupons"));
		// four banners; going back from the first is a mistake the code prevents
		assertEquals(4, ((android.support.v4.view.ViewPager) a.findViewById(R.id.offerPagerLayout)).getAdapter().getCount());
		assertFalse(a.findViewById(R.id.prevArrowImage).isEnabled());
		tap(find(a.findViewById(R.id.couponSection), "1 MegaMart Coupons"));
		assertEquals(Arrays.asList("Extra 10% off on smartphones"), offers(next(a, AllOffersActivity.class)));
		a.findViewById(R.id.couponOfferStrip).performClick();
		assertEquals(6, offers(next(a, AllOffersActivity.class)).size());
		tap(find(a.findViewById(R.id.categorySection), "Fashion"));
		assertEquals(3, offers(next(a, AllOffersActivity.class)).size());
	}

	/** J23, D8, D9, J30: the list is paged and sorted by the server; a store's list has its header, like, how it works and rate card. */
	@Test
	public void allOffersPageSortAndStoreHeader() {
		AllOffersActivity a = next(offersRow(OFFERS), AllOffersActivity.class);
		List<String> first = offers(a);
		assertEquals(10, first.size());
		assertEquals("Rs 150 off on domestic flights", first.get(0));
		ListView list = a.findViewById(R.id.listView);
		list.setSelection(list.getCount() - 1); // the loading footer
		waitFor("the second page", () -> offers(a).size() == 13);
		waitFor("the FAQ footer", () -> texts(a).contains("When is my cashback confirmed?"));
		a.findViewById(R.id.sortLl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.radio_btn_popular).performClick(); // its answer is still on the way when latest is picked
		a.findViewById(R.id.sortLl).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.radio_btn_latest).performClick();
		waitFor("the latest first", () -> "Buy 1 get 1 on breakfast cereals".equals(offers(a).get(0)));
		a.findViewById(R.id.filterLl).performClick();
		FiltersActivity f = next(a, FiltersActivity.class);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // it sets itself up 100 ms after it starts
		waitFor("the filter groups", () -> find(f.getWindow().getDecorView(), "Categories") != null);
		tap(find(f.getWindow().getDecorView(), "Categories"));
		waitFor("the offer categories with their counts", () -> texts(f).contains("Electronics (7)"));
		tap(find(f.findViewById(R.id.filter_container), "Electronics (7)"));
		((SeekBar) f.findViewById(R.id.discount_seekbar)).setProgress(3);
		f.findViewById(R.id.apply_button).performClick();
		result(a, f);
		waitFor("electronics from 30%", () -> offers(a).equals(Arrays.asList("Televisions from Rs 9,999", "Up to 40% off on laptops")));

		// a store from a cell: its header, then its offers only
		list.setSelection(1);
		waitFor("the second cell", () -> find(list, " at MegaMart") != null);
		tap(find(list, " at MegaMart"));
		AllOffersActivity s = next(a, AllOffersActivity.class);
		assertEquals(Arrays.asList("Extra 10% off on smartphones", "Up to 40% off on laptops"), offers(s));
		s.findViewById(R.id.icon_offer_share).performClick();
		Intent share = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("megamart"));
		s.findViewById(R.id.icon_offer_how_works).performClick();
		Dialog how = ShadowDialog.getLatestDialog();
		assertTrue(how.isShowing());
		how.findViewById(R.id.close).performClick();
		assertFalse(how.isShowing());
		s.findViewById(R.id.icon_offer_rate_card).performClick();
		StoreRateCardActivity card = next(s, StoreRateCardActivity.class);
		assertTrue(texts(card).containsAll(Arrays.asList("MegaMart", "Up to 5% Cashback", "Mobiles - 3%", "Laptops - 4%", "Fashion - 8%")));
		s.findViewById(R.id.text_terms).performClick();
		assertTrue(next(s, WebViewScreenActivity.class).getIntent().getStringExtra("pageLinkUrl").endsWith("store_link_rewrite=megamart"));
	}

	/** J24, J25: store filters by kind and letter; apply and clear do what they say; each store opens its own offers; a store like counts. */
	@Test
	public void allStoresFilteredAndOpened() {
		AllStoreOffersActivity a = next(offersRow(STORES), AllStoreOffersActivity.class);
		waitFor("the stores", () -> stores(a).size() == 7);
		assertEquals("StyleHub", stores(a).get(0));
		a.findViewById(R.id.filter_button).performClick();
		FiltersAllStoreActivity f = next(a, FiltersAllStoreActivity.class);
		CheckBox m = f.findViewById(R.id.filters_group1_item13), z = f.findViewById(R.id.filters_group1_item26);
		waitFor("the letters", () -> m.isEnabled() && !z.isEnabled());
		View digits = f.findViewById(R.id.filters_group1_item0);
		m.performClick();
		settle();
		f.findViewById(R.id.clear_button).performClick();
		settle();
		assertFalse(m.isChecked() || f.isFinishing());
		f.findViewById(R.id.filters_group0_item1).performClick(); // coupons: 24Seven has none, so 0-9 goes off
		waitFor("the coupon stores' letters", () -> !digits.isEnabled() && m.isEnabled());
		f.findViewById(R.id.filters_group1_item19).performClick(); // S
		settle();
		f.findViewById(R.id.apply_button).performClick();
		assertTrue(f.isFinishing());
		result(a, f);
		waitFor("the filtered stores", () -> stores(a).equals(Arrays.asList("StyleHub", "ShopKart")));

		ListView list = a.findViewById(R.id.offersList);
		list.getChildAt(1).performClick();
		AllOffersActivity shopkart = next(a, AllOffersActivity.class);
		assertEquals(Arrays.asList("Televisions from Rs 9,999", "Rs 500 off on cameras above Rs 20,000"), offers(shopkart));
		TextView likes = shopkart.findViewById(R.id.text_like_count);
		String liked = String.valueOf(Integer.parseInt(likes.getText().toString()) + 1);
		shopkart.findViewById(R.id.icon_offer_like).performClick();
		assertEquals(liked, likes.getText().toString());
		list.getChildAt(0).performClick();
		assertEquals(3, offers(next(a, AllOffersActivity.class)).size());
	}

	/** J26: each child category opens its own offers. */
	@Test
	public void offerCategoriesOpenTheirOffers() {
		AllCategoryOffersActivity a = next(offersRow(CATEGORIES), AllCategoryOffersActivity.class);
		waitFor("the categories", () -> texts(a).containsAll(Arrays.asList("Electronics", "Laptops", "Fashion", "Men")));
		child(a, "Laptops");
		assertEquals(Arrays.asList("Up to 40% off on laptops", "Rs 200 off on your first order", "7% off on laptops with bank cards"),
				offers(next(a, AllOffersActivity.class)));
		child(a, "Men");
		assertEquals(Arrays.asList("Flat 50% off on summer wear for men"), offers(next(a, AllOffersActivity.class)));
		// a category without children has no grid, its link opens its offers
		View food = (View) find(a.getWindow().getDecorView(), "Food and Grocery").getParent();
		food.findViewById(R.id.viewAll).performClick();
		assertEquals(Arrays.asList("Buy 1 get 1 on breakfast cereals"), offers(next(a, AllOffersActivity.class)));
	}

	/** J23 like, J27: a cell's like counts once a device and reaches the server; details from the cell and by id from links. */
	@Test
	public void likeAndOfferDetail() {
		AllOffersActivity a = next(offersRow(OFFERS), AllOffersActivity.class);
		offers(a);
		View cell = ((ListView) a.findViewById(R.id.listView)).getChildAt(0);
		int count = Integer.parseInt(((TextView) cell.findViewById(R.id.tv_icon_like)).getText().toString());
		if (cell.findViewById(R.id.btn_icon_like).isEnabled()) { // not liked yet from this device
			cell.findViewById(R.id.btn_icon_like).performClick();
			count++;
		}
		String likes = String.valueOf(count);
		waitFor("the liked cell", () -> !((ListView) a.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.btn_icon_like).isEnabled());
		((ListView) a.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.btn_details).performClick();
		OfferInfoDetailActivity d = next(a, OfferInfoDetailActivity.class);
		assertTrue(texts(d).containsAll(Arrays.asList("Rs 150 off on domestic flights", "FLY150", "Expires in 150 days", likes)));
		assertFalse(d.findViewById(R.id.like_button).isEnabled());

		OfferInfoDetailActivity byId = link(d, "https://www.shopcompare.example/coupons/flights-od5011.html");
		waitFor("the fetched offer", () -> texts(byId).contains("Rs 150 off on domestic flights"));
		assertTrue(texts(byId).contains(likes));
		assertFalse(byId.findViewById(R.id.like_button).isEnabled());
		OfferInfoDetailActivity other = link(d, "https://www.shopcompare.example/deals/televisions-od5003.html");
		waitFor("the other offer", () -> texts(other).containsAll(Arrays.asList("Televisions from Rs 9,999", "Expires in 30 days")));
		// A slug with a literal percent sign, as discounts have, opens its offer too.
		OfferInfoDetailActivity percent = link(d, "https://www.shopcompare.example/deals/televisions-40%25-off-od5003.html");
		waitFor("the offer behind the percent sign", () -> texts(percent).contains("Televisions from Rs 9,999"));
	}

	/** J28: the minimum-discount slider re-queries; too high a discount leaves the list empty. */
	@Test
	public void exclusiveProductsByDiscount() {
		ExclusiveProductsActivity e = next(offersRow(ONLINE_SALE), ExclusiveProductsActivity.class);
		waitFor("the deals from 30%", () -> texts(e).containsAll(Arrays.asList("Televisions", "Headphones", "Halcyon Aura ANC Wireless Headphones")));
		discount(e, 4);
		waitFor("the deals from 40%", () -> texts(e).contains("Halcyon Buds 2 True Wireless Earbuds") && !texts(e).contains("Televisions"));
		discount(e, 6);
		waitFor("no deals from 60%", () -> !texts(e).contains("Headphones"));
		assertTrue(e.findViewById(R.id.arrow).isEnabled());
	}

	/** J29: hot offers per category; a category opens its offers, an offer its store's. */
	@Test
	public void hotOffersByCategory() {
		HotOffersActivity h = next(offersRow(HOT), HotOffersActivity.class);
		waitFor("the hot offers", () -> texts(h).containsAll(Arrays.asList("Electronics", "Televisions from Rs 9,999", "Travel", "Rs 150 off on domestic flights")));
		assertFalse(texts(h).contains("Up to 40% off on laptops"));
		((View) find(h.getWindow().getDecorView(), "Travel").getParent()).findViewById(R.id.all_offers_button).performClick();
		assertEquals(Arrays.asList("Rs 150 off on domestic flights", "Up to 40% off on hotel stays"), offers(next(h, AllOffersActivity.class)));
		tap(find(h.getWindow().getDecorView(), "Flat 50% off on summer wear for men"));
		assertEquals(3, offers(next(h, AllOffersActivity.class)).size());
	}

	// --- helpers -------------------------------------------------------------------------------

	/** The rows of the drawer's Offers sub-menu, in their order. */
	private static final int HOME = 0, STORES = 1, OFFERS = 2, HOT = 3, ONLINE_SALE = 4, CATEGORIES = 7;

	/** Opens the drawer's Offers sub-menu on Home and taps the given row. */
	private static Activity offersRow(int row) {
		HomeActivity home = home();
		home.findViewById(R.id.menu_offers_layout).performClick();
		((ViewGroup) home.findViewById(R.id.submenu_items)).getChildAt(row).performClick();
		return home;
	}

	/** The titles of the offers an offer list holds, once loaded. */
	private static List<String> offers(Activity a) {
		waitFor("the offers", () -> ((ListView) a.findViewById(R.id.listView)).getAdapter() != null);
		return names(a.findViewById(R.id.listView), true);
	}

	private static List<String> stores(Activity a) {
		return names(a.findViewById(R.id.offersList), false);
	}

	private static List<String> names(AdapterView<?> list, boolean titles) {
		List<String> out = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof Offer) // not the header or footer rows
				out.add(titles ? ((Offer) list.getAdapter().getItem(i)).getTitle() : ((Offer) list.getAdapter().getItem(i)).getStoreName());
		return out;
	}

	/** Taps the view, or the nearest one around it that listens for taps. */
	private static void tap(View v) {
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}

	/** Waits until the screen's loading dialog is gone. */
	private static void settle() {
		waitFor("the reload", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Opens a site link as the system does, and returns the offer detail it leads to. */
	private static OfferInfoDetailActivity link(Activity from, String url) {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		link.setClassName(from, IntentFilterActivity.class.getName());
		return next(start(link), OfferInfoDetailActivity.class);
	}

	/** Taps a child category in the grids of the categories screen. */
	private static void child(Activity a, String name) {
		View cell = find(a.getWindow().getDecorView(), name);
		while (!(cell.getParent() instanceof AdapterView))
			cell = (View) cell.getParent();
		AdapterView<?> grid = (AdapterView<?>) cell.getParent();
		grid.performItemClick(cell, grid.indexOfChild(cell), 0);
	}

	/** Opens the discount slider and drags it to the given step. */
	private static void discount(Activity e, int step) {
		e.findViewById(R.id.arrow).performClick();
		SeekBar bar = e.findViewById(R.id.seekBar1);
		bar.setProgress(step);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	/** Hands a finished screen's result to the one that started it for a result. */
	private static void result(Activity to, Activity from) {
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}
}
