package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.galtenex.pricedekho.activities.*;

public class CompareScratchTest extends JobTestCase {
	@Test
	public void explore() {
		HomeActivity home = home();
		View v = find(home.getWindow().getDecorView(), "Mobiles");
		while (v != null && !v.isClickable()) v = (View) v.getParent();
		v.performClick();
		ProductsActivity pa = next(home, ProductsActivity.class);
		waitFor("list", () -> texts(pa).toString().contains("Zentro"));
		ListView lv = (ListView) pa.findViewById(R.id.productsList);
		System.out.println("COUNT " + lv.getCount());
		addRow(pa, lv, 0);
		System.out.println("PA1 " + texts(pa));
		addRow(pa, lv, 2);
		System.out.println("PA2 " + texts(pa));
		View cmp = find(pa.getWindow().getDecorView(), "Compare");
		System.out.println("CMP " + cmp);
		while (cmp != null && !cmp.isClickable()) cmp = (View) cmp.getParent();
		cmp.performClick();
		CompareActivity ca = next(pa, CompareActivity.class);
		waitFor("compare", () -> texts(ca).size() > 20);
		System.out.println("CA " + texts(ca));
		ca.findViewById(R.id.compare_pic_edit2).performClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.widget.Spinner brand = (android.widget.Spinner) d.findViewById(R.id.brand);
		waitFor("brands", () -> brand.getCount() > 1);
		for (int i = 0; i < brand.getCount(); i++) System.out.println("BRAND " + brand.getItemAtPosition(i));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final android.widget.AdapterView.OnItemSelectedListener orig = brand.getOnItemSelectedListener();
		brand.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
			public void onItemSelected(android.widget.AdapterView<?> p, View vv, int pos, long id) { new Throwable("SELECTED " + pos).printStackTrace(System.out); orig.onItemSelected(p, vv, pos, id); }
			public void onNothingSelected(android.widget.AdapterView<?> p) {} });
		brand.setSelection(2, false);
		android.widget.Spinner model = (android.widget.Spinner) d.findViewById(R.id.model);
		waitFor("models", () -> model.getCount() > 1);
		for (int i = 0; i < model.getCount(); i++) System.out.println("MODEL " + model.getItemAtPosition(i));
		model.setSelection(1, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("SEL " + brand.getSelectedItemPosition() + " " + model.getSelectedItemPosition()+ " " + model.getCount());
		d.findViewById(R.id.done).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		CompareActivity ca2 = next(ca, CompareActivity.class);
		waitFor("compare2", () -> texts(ca2).size() > 20);
		System.out.println("CA2 " + texts(ca2));
		View buy = find(ca2.getWindow().getDecorView(), "Buy now");
		buy.performClick();
		ShoppingWebViewActivity sw = next(ca2, ShoppingWebViewActivity.class);
		System.out.println("SW " + texts(sw) + " " + shadowOf(((android.webkit.WebView) sw.findViewById(R.id.webView))).getLastLoadedUrl());
	}
	@Test
	public void related() {
		HomeActivity home = home();
		View v = find(home.getWindow().getDecorView(), "Orbit One (");
		while (v != null && !v.isClickable()) v = (View) v.getParent();
		v.performClick();
		ProductDetailsActivity pd = next(home, ProductDetailsActivity.class);
		waitFor("related", () -> find(pd.getWindow().getDecorView(), "Compare") != null);
		System.out.println("PD " + texts(pd));
		View c = find(pd.getWindow().getDecorView(), "Compare");
		System.out.println("PDC " + c + " " + c.getTag());
		c.performClick();
		CompareActivity ca = next(pd, CompareActivity.class);
		waitFor("compare", () -> texts(ca).size() > 20);
		System.out.println("RCA " + texts(ca));
		android.content.Intent view = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://www.shopcompare.example/compare/orbit-one~or4d+novaline-n5~nv6f")).addCategory(android.content.Intent.CATEGORY_BROWSABLE);
		android.content.pm.ResolveInfo ri = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
		System.out.println("RI " + ri.activityInfo.name);
		view.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), ri.activityInfo.name);
		Activity ifa = start(view);
		CompareActivity dl = next(ifa, CompareActivity.class);
		waitFor("compare", () -> texts(dl).size() > 20);
		System.out.println("DCA " + texts(dl));
	}
	void addRow(Activity a, ListView lv, int pos) {
		lv.setSelection(pos);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (int i = 0; i < lv.getChildCount(); i++) { View b = lv.getChildAt(i).findViewById(R.id.btn_add_compare_layout); System.out.println("ROW " + i + " " + b + " " + (b == null ? null : b.getTag()));
			if (b != null && Boolean.FALSE.equals(b.getTag())) { b.performClick(); break; } }
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
	static View find(View v, String prefix) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), prefix); if (f != null) return f; }
		return null;
	}
}
