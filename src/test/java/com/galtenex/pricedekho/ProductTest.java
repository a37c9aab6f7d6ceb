package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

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
import android.widget.ScrollView;

import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.views.ChartJsBridge;

/** J16, J18, J19, J21, D5, D6, D13, D14: the product page and what hangs off it. */
public class ProductTest extends JobTestCase {

	@Test
	public void productPageShowsTheServersDetailsVariantsAndPhotos() {
		HomeActivity home = home();
		ProductDetailsActivity pro = open(home, "Orbit One Pro (8 GB RAM, 128 GB)");
		List<String> shown = texts(pro);
		assertTrue(shown.toString(), shown.containsAll(List.of("Available in 3 stores", "ShopKart", "29,999", "6.7 inch",
				"30,499", "31,999", "OverView", "Price List", "Expert Reviews", "User Reviews", "Price History", "Specification")));
		tab(pro, "Specification");
		waitFor("the specifications", () -> texts(pro).contains("Android 15"));
		ScrollView scroll = (ScrollView) pro.findViewById(R.id.scrollView);
		ViewGroup strip = (ViewGroup) ((ViewGroup) pro.findViewById(R.id.tabLayout)).getChildAt(0);
		System.out.println("SCROLL " + scroll.getScrollY() + " " + strip.getChildAt(5).isSelected() + " " + strip.getChildAt(0).isSelected() + " " + scroll.getHeight());
		scroll.scrollTo(0, 0);
		assertTrue(strip.getChildAt(0).isSelected() && !strip.getChildAt(5).isSelected());
		tab(pro, "User Reviews");
		waitFor("the reviews", () -> texts(pro).containsAll(List.of("4.8", "Nikhil", "Very fast phone with a great zoom camera.")));
		tab(pro, "Expert Reviews");
		waitFor("the expert review", () -> texts(pro).contains("Mobile Lab: Orbit One Pro tested (4.5/5)"));
		WebView chart = (WebView) pro.findViewById(R.id.chartWebview);
		assertEquals("file:///android_asset/line_chart.html", shadowOf(chart).getLastLoadedUrl());
		assertEquals("[[\"Date\",\"Price\"],[\"2025-05-28\",32999],[\"2025-06-20\",30999],[\"2025-07-15\",29999]]",
				((ChartJsBridge) shadowOf(chart).getJavascriptInterface("Android")).getJsonResponse());

		ViewPager photos = (ViewPager) pro.findViewById(R.id.productImages);
		assertEquals(3, photos.getAdapter().getCount());
		photos.getChildAt(0).performClick();
		ViewPager gallery = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.gallery_view);
		assertEquals(3, gallery.getAdapter().getCount());
		ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).performClick();

		ProductDetailsActivity black = open(home, "Zentro Z10 (6 GB RAM, 128 GB, Black)");
		assertTrue(texts(black).toString(), texts(black).containsAll(List.of("MegaMart", "18,999", "Colour", "Storage")));
		tap(black.getWindow().getDecorView(), "Colour");
		tap(black.getWindow().getDecorView(), "Blue");
		ProductDetailsActivity blue = next(black, ProductDetailsActivity.class);
		waitFor("the blue variant", () -> texts(blue).containsAll(List.of("Zentro Z10 (6 GB RAM, 128 GB, Blue)", "19,199")));
	}

	/** Taps the page's tab of that label. */
	private static void tab(Activity page, String label) {
		TabLayout tabs = (TabLayout) page.findViewById(R.id.tabLayout);
		for (int i = 0; i < tabs.getTabCount(); i++) {
			if (tabs.getTabAt(i).getText().toString().equals(label)) {
				tabs.getTabAt(i).select();
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Taps the product's name and returns its page once loaded. */
	private static ProductDetailsActivity open(Activity from, String name) {
		tap(from.getWindow().getDecorView(), name);
		ProductDetailsActivity page = next(from, ProductDetailsActivity.class);
		waitFor(name + "'s page", () -> texts(page).contains("Specifications"));
		return page;
	}
}
