package com.galtenex.pricedekho;

import org.junit.Test;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;

public class CompareScratchTest extends JobTestCase {
	@Test
	public void explore() {
		HomeActivity home = home();
		System.out.println("HOME TEXTS " + texts(home));
		View v = find(home.getWindow().getDecorView(), "Mobiles");
		System.out.println("FOUND " + v);
		while (v != null && !v.isClickable()) v = (View) v.getParent();
		v.performClick();
		ProductsActivity pa = next(home, ProductsActivity.class);
		waitFor("list", () -> texts(pa).size() > 20);
		System.out.println("PA TEXTS " + texts(pa));
	}
	static View find(View v, String prefix) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), prefix); if (f != null) return f; }
		return null;
	}
}
