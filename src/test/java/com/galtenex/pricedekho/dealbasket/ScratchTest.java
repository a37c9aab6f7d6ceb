package com.galtenex.pricedekho.dealbasket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.app.Activity;
import android.widget.Spinner;

import com.galtenex.pricedekho.JobTestCase;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.SelectCountryActivity;

public class ScratchTest extends JobTestCase {
	@Test
	public void scratch() {
		Activity splash = launch();
		SelectCountryActivity sc = next(splash, SelectCountryActivity.class);
		Spinner sp = (Spinner) sc.findViewById(com.galtenex.pricedekho.R.id.country_spinner);
		waitFor("countries", () -> sp.getCount() > 1);
		System.out.println("TEXTS " + texts(sc) + " count " + sp.getCount());
		sp.setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		sc.findViewById(com.galtenex.pricedekho.R.id.select_country_button).performClick();
		HomeActivity home = next(sc, HomeActivity.class);
		waitFor("home", () -> texts(home).size() > 10);
		System.out.println("HOME " + texts(home));
	}
}
