package com.galtenex.pricedekho;

import static org.junit.Assert.*;

import org.junit.Test;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtenex.pricedekho.activities.*;

/** J22-J30, D9: offers and cashback. */
public class OffersTest extends JobTestCase {

	/** Opens the drawer's Offers sub-menu on Home and taps the row with the given label. */
	private static Activity offersRow(int label) {
		HomeActivity home = home();
		home.findViewById(R.id.menu_offers_layout).performClick();
		find(home.getWindow().getDecorView(), home.getString(label)).performClick();
		return home;
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (View) v.getParent();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	@Test
	public void explore() {
		Activity home = offersRow(R.string.search_filter);
		OffersHomeActivity a = next(home, OffersHomeActivity.class);
		waitFor("x", () -> texts(a).size() > 5);
		System.out.println("TEXTS " + texts(a));
	}
}
