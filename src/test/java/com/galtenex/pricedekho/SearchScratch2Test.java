package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import com.galtenex.pricedekho.activities.*;

@Config(qualifiers = "w400dp-h1600dp")
public class SearchScratch2Test extends JobTestCase {
	static void idle() { for (int i = 0; i < 50; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); try{Thread.sleep(20);}catch(Exception e){} } }
	@Test
	public void explore() {
		HomeActivity home = home();
		System.out.println("HOME TEXTS " + texts(home));
		View v = SearchScratchTest.findText(home.getWindow().getDecorView(), "Laptops");
		while (v != null && !v.isClickable()) v = (View) v.getParent();
		v.performClick();
		ProductsActivity pa = next(home, ProductsActivity.class);
		waitFor("list", () -> texts(pa).toString().contains("Lumio"));
		idle();
		System.out.println("PA TEXTS " + texts(pa));
		ListView lv = (ListView) pa.findViewById(R.id.productsList);
		ListView gv = (ListView) pa.findViewById(R.id.gridList);
		System.out.println("LV " + lv.getVisibility() + " " + lv.getCount() + " GV " + gv.getVisibility() + " " + gv.getCount());
		SearchScratchTest.click(pa.getWindow().getDecorView(), "grid");
		idle();
		System.out.println("PA2 TEXTS " + texts(pa));
		System.out.println("LV " + lv.getVisibility() + " " + lv.getCount() + " GV " + gv.getVisibility() + " " + gv.getCount());
		pa.findViewById(R.id.sortButton).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("DLG " + SearchScratchTest.texts(d.getWindow().getDecorView()));
		SearchScratchTest.click(d.getWindow().getDecorView(), "Price: high");
		idle();
		System.out.println("PA3 TEXTS " + texts(pa));
		pa.findViewById(R.id.filterButton).performClick();
		Intent fi = shadowOf(pa).getNextStartedActivityForResult().intent;
		FiltersActivity fa = start(fi);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		waitFor("filters", () -> texts(fa).size() > 5);
		System.out.println("FA TEXTS " + texts(fa));
		View g = SearchScratchTest.findText(fa.getWindow().getDecorView(), "RAM");
		((View) g.getParent()).performClick();
		idle();
		System.out.println("FA2 TEXTS " + texts(fa));
		SearchScratchTest.click(fa.getWindow().getDecorView(), "8 GB");
		g = SearchScratchTest.findText(fa.getWindow().getDecorView(), "Brand");
		((View) g.getParent()).performClick();
		idle();
		System.out.println("FA3 TEXTS " + texts(fa));
		View sl = fa.findViewById(R.id.price_slider);
		System.out.println("SL " + sl.getWidth());
		long t = android.os.SystemClock.uptimeMillis();
		sl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, sl.getWidth() - 5, 10, 0));
		sl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 2, sl.getWidth() * 0.4f, 10, 0));
		sl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 1, sl.getWidth() * 0.4f, 10, 0));
		System.out.println("FA4 TEXTS " + texts(fa));
		SearchScratchTest.click(fa.getWindow().getDecorView(), "Apply");
		shadowOf(pa).receiveResult(fi, shadowOf(fa).getResultCode(), shadowOf(fa).getResultIntent());
		idle();
		System.out.println("PA4 TEXTS " + texts(pa));
		pa.findViewById(R.id.filterButton).performClick();
		Intent fi2 = shadowOf(pa).getNextStartedActivityForResult().intent;
		FiltersActivity fa2 = start(fi2);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		waitFor("filters", () -> texts(fa2).size() > 5);
		System.out.println("FB TEXTS " + texts(fa2));
		SearchScratchTest.click(fa2.getWindow().getDecorView(), "Clear");
		idle();
		System.out.println("FB2 TEXTS " + texts(fa2));
		SearchScratchTest.click(fa2.getWindow().getDecorView(), "Apply");
		shadowOf(pa).receiveResult(fi2, shadowOf(fa2).getResultCode(), shadowOf(fa2).getResultIntent());
		idle();
		System.out.println("PA5 TEXTS " + texts(pa));
	}
}
