/*
 * Walks from a Home product to its details and out to two stores. The QuickBuy store row and the
 * MegaMart coupon offer each open ShoppingWebViewActivity on a redirect link, and each visit is
 * checked through the app's log. The coupon tap also copies its code, and the browser's menu leads
 * on to the list of all stores.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.galtenex.pricedekho.activities.AllStoreOffersActivity;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.activities.ShoppingWebViewActivity;

/** J20 click-out to a store: the shopping browser (as the server's config says) and the recorded visit. */
public class StoreClickoutTest extends JobTestCase {

	@Test
	public void storeRowAndCouponOfferOpenTheStoreAndRecordTheVisit() {
		HomeActivity home = home();
		tap(home.getWindow().getDecorView(), "Orbit One (4 GB RAM, 64 GB)");
		ProductDetailsActivity details = next(home, ProductDetailsActivity.class);
		// The details screen fills its offers after it opens, so the test waits for the coupon
		// text before tapping anything.
		waitFor("the offers", () -> texts(details).contains("Extra 10% off on smartphones"));

		tap(details.getWindow().getDecorView(), "QuickBuy");
		ShoppingWebViewActivity product = next(details, ShoppingWebViewActivity.class);
		assertEquals("QuickBuy", product.getSupportActionBar().getTitle());
		assertEquals("Orbit One (4 GB RAM, 64 GB)", product.getSupportActionBar().getSubtitle());
		String url = shadowOf((WebView) product.findViewById(R.id.webView)).getLastLoadedUrl();
		// id_cart may be any run of digits, so the pattern fixes only the store and the product
		// id, here 104.
		assertTrue(url, url.matches("http://redirect\\.shopcompare\\.example/out\\?store=quickbuy&id_product=104&id_cart=\\d+"));
		// The log line may come later than the page, so the test waits for it rather than checking
		// once.
		waitFor("the visit to be recorded", () -> logged("Visit to QuickBuy recorded"));

		tap(details.getWindow().getDecorView(), "Extra 10% off on smartphones");
		assertEquals("Coupon code copied", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("MOBILE10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The coupon tap starts a second browser screen from the same details screen; its link
		// carries id_offer=5001 in place of id_product.
		ShoppingWebViewActivity offer = next(details, ShoppingWebViewActivity.class);
		assertEquals("MegaMart", offer.getSupportActionBar().getTitle());
		url = shadowOf((WebView) offer.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url, url.matches("http://redirect\\.shopcompare\\.example/out\\?store=megamart&id_offer=5001&id_cart=\\d+"));
		waitFor("the visit to be recorded", () -> logged("Visit to MegaMart recorded"));

		shadowOf(offer).clickMenuItem(R.id.stores_list_menu);
		AllStoreOffersActivity stores = next(offer, AllStoreOffersActivity.class);
		waitFor("the stores", () -> texts(stores).contains("MegaMart"));
	}

	/** InsertCartDetail's answer, which the app logs. */
	private static boolean logged(String message) {
		// Matches by substring against every message Robolectric captured under the tag Utils, so
		// lines logged earlier in the same run also count.
		return ShadowLog.getLogsForTag("Utils").stream().anyMatch(log -> log.msg.contains(message));
	}
}
