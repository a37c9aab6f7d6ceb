package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;
import org.robolectric.shadows.ShadowDialog;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;

public class ProductScratchTest extends JobTestCase {
	@Test
	public void explore() { if (true) return;
		long t0 = System.currentTimeMillis();
		HomeActivity home = home();
		System.out.println("T home " + (System.currentTimeMillis() - t0));
		tap(find(home.getWindow().getDecorView(), "Orbit One Pro"));
		ProductDetailsActivity pd = next(home, ProductDetailsActivity.class);
		waitFor("details", () -> texts(pd).contains("Related products") && !texts(pd).contains("Loading..."));
		System.out.println("T pd " + (System.currentTimeMillis() - t0));
		for (String s : new String[] {"Expert review", "User reviews", "Price history", "Specifications"}) {
			java.util.List<View> l = findAll(pd.getWindow().getDecorView(), s);
			tap(l.get(l.size() - 1));
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("PD TEXTS " + texts(pd));
		WebView wv = (WebView) findType(pd.getWindow().getDecorView(), WebView.class);
		System.out.println("WV " + shadowOf(wv).getLastLoadedUrl() + " " + shadowOf(wv).getJavascriptInterface("Android"));
		View pager = pd.findViewById(R.id.productImages);
		System.out.println("PAGER " + ((android.support.v4.view.ViewPager) pager).getAdapter().getCount() + " child " + ((ViewGroup) pager).getChildCount());
		((ViewGroup) pager).getChildAt(0).performClick();
		System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
	}
	@Test
	public void explore2() { if (true) return;
		HomeActivity home = home();
		tap(find(home.getWindow().getDecorView(), "Cars"));
		com.galtenex.pricedekho.activities.ProductsActivity pl = next(home, com.galtenex.pricedekho.activities.ProductsActivity.class);
		waitFor("list", () -> texts(pl).stream().anyMatch(x -> x.startsWith("Auriga")));
		System.out.println("PL TEXTS " + texts(pl));
		View img = pl.findViewById(R.id.product_image);
		System.out.println("IMG " + img);
		tap(find(pl.getWindow().getDecorView(), "Corvus"));
		ProductDetailsActivity pd = next(pl, ProductDetailsActivity.class);
		waitFor("details", () -> texts(pd).contains("Related products") && !texts(pd).contains("Loading..."));
		System.out.println("CAR TEXTS " + texts(pd));
	}
	@Test
	public void explore3() {
		HomeActivity home = home();
		if (false) {
		tap(find(home.getWindow().getDecorView(), "Laptops"));
		com.galtenex.pricedekho.activities.ProductsActivity pl = next(home, com.galtenex.pricedekho.activities.ProductsActivity.class);
		waitFor("list", () -> texts(pl).stream().anyMatch(x -> x.startsWith("Lumio")));
		System.out.println("PL TEXTS " + texts(pl));
		View img = pl.findViewById(R.id.product_image);
		System.out.println("IMG " + img);
		img.performClick();
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		waitFor("suppliers", () -> ((ViewGroup) d.findViewById(R.id.links_layout)).getChildCount() > 0);
		java.util.List<String> out = new java.util.ArrayList<>();
		System.out.println("DLG " + textsOf(d.getWindow().getDecorView()));
		}
		tap(find(home.getWindow().getDecorView(), "Cars"));
		com.galtenex.pricedekho.activities.ProductsActivity cl = next(home, com.galtenex.pricedekho.activities.ProductsActivity.class);
		waitFor("list", () -> texts(cl).stream().anyMatch(x -> x.startsWith("Auriga")));
		android.widget.ListView lv = (android.widget.ListView) cl.findViewById(R.id.productsList);
		System.out.println("LV " + lv + " " + lv.getCount()+ " " + lv.getAdapter());
		lv.setSelection(lv.getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		System.out.println("CL TEXTS " + texts(cl));
		tap(find(cl.getWindow().getDecorView(), "Corvus"));
		ProductDetailsActivity pd = next(cl, ProductDetailsActivity.class);
		try { waitFor("details", () -> texts(pd).contains("Related products")); } finally { System.out.println("CAR TEXTS " + texts(pd)); }
		System.out.println("CAR TEXTS " + texts(pd));
	}
	static void tap(View v) { while (v != null && !v.isClickable()) v = (View) v.getParent(); v.performClick(); }
	static View findType(View v, Class<?> c) {
		if (c.isInstance(v)) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = findType(((ViewGroup) v).getChildAt(i), c); if (f != null) return f; }
		return null;
	}
	static View find(View v, String prefix) { java.util.List<View> l = findAll(v, prefix); return l.isEmpty() ? null : l.get(0); }
	static java.util.List<View> findAll(View v, String prefix) { java.util.List<View> out = new java.util.ArrayList<>(); fa(v, prefix, out); return out; }
	static void fa(View v, String prefix, java.util.List<View> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) fa(((ViewGroup) v).getChildAt(i), prefix, out);
	}
}
