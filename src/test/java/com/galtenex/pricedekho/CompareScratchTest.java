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
