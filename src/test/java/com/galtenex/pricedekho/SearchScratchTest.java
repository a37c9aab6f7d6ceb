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
import android.view.inputmethod.EditorInfo;
import com.galtenex.pricedekho.activities.*;

@Config(qualifiers = "w400dp-h1600dp")
public class SearchScratchTest extends JobTestCase {
	@Test
	public void explore() {
		HomeActivity home = home();
		search(home, "zentro");
		SearchResultActivity sr = next(home, SearchResultActivity.class);
		waitFor("results", () -> texts(sr).size() > 8);
		System.out.println("SR TEXTS " + texts(sr));
		sr.findViewById(R.id.layout_search_result_sort_by).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("DLG " + texts(d.getWindow().getDecorView()));
		click(d.getWindow().getDecorView(), "Price: low");
		waitFor("resorted", () -> !texts(sr).contains("Zentro Z10 (6 GB RAM, 128 GB, Black)") || true);
		for (int i = 0; i < 50; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); try{Thread.sleep(20);}catch(Exception e){} }
		System.out.println("SR3 TEXTS " + texts(sr));
		click(sr.getWindow().getDecorView(), "See all");
		ProductsActivity pa = next(sr, ProductsActivity.class);
		waitFor("listing", () -> texts(pa).size() > 8);
		System.out.println("PA TEXTS " + texts(pa));
		pa.findViewById(R.id.filterButton).performClick();
		Intent fi = shadowOf(pa).getNextStartedActivityForResult().intent;
		FiltersActivity fa = start(fi);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		waitFor("filters", () -> texts(fa).size() > 5);
		System.out.println("FA TEXTS " + texts(fa));
		click(fa.getWindow().getDecorView(), "Brand");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("FA2 TEXTS " + texts(fa));
		click(fa.getWindow().getDecorView(), "Zentro");
		System.out.println("FA3 TEXTS " + texts(fa));
		click(fa.getWindow().getDecorView(), "Apply");
		shadowOf(pa).receiveResult(fi, shadowOf(fa).getResultCode(), shadowOf(fa).getResultIntent());
		for (int i = 0; i < 50; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); try{Thread.sleep(20);}catch(Exception e){} }
		System.out.println("PA2 TEXTS " + texts(pa));
	}
	static java.util.List<String> texts(View v) { java.util.List<String> l = new java.util.ArrayList<>(); collect(v, l); return l; }
	static void collect(View view, java.util.List<String> out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
	}
	static void click(View root, String text) {
		View v = findText(root, text);
		System.out.println("CLICK " + v);
		v.performClick();
	}
	static View findText(View v, String prefix) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = findText(((ViewGroup) v).getChildAt(i), prefix); if (f != null) return f; }
		return null;
	}
	static void search(BaseActivity a, String q) {
		a.getToolbar().getMenu().performIdentifierAction(R.id.action_search, 0);
		EditText e = find(a.findViewById(R.id.search_view), EditText.class);
		e.setText(q);
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}
	static <T> T find(View v, Class<T> c) {
		if (c.isInstance(v)) return c.cast(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { T f = find(((ViewGroup) v).getChildAt(i), c); if (f != null) return f; }
		return null;
	}
}
