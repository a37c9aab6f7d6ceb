/*
 * Drives the cart flavour through its country picker. The first launch asks for a country, and
 * each choice decides the drawer's categories, the currency on Home and the languages offered. The
 * second test signs up, edits profile and password on the account screen, follows its FAQ and
 * policy links, and shows that switching country signs the user out. freshInstall clears the
 * stored country after each test, so every test starts at the picker.
 */
package com.galtenex.pricedekho.dealbasket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtenex.pricedekho.JobTestCase;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.MyAccountPriceCartActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.activities.SelectCountryActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.services.DatabaseHandler;

/** The cart flavour: J3 (country picker, the country's catalogue) and J41 (account) with its texts. */
public class DealBasketTest extends JobTestCase {

	@Test
	public void countryPickedAtFirstStartGivesItsCategoriesCurrencyAndLanguages() {
		// With no country stored, launch leads to the picker, and pick carries on to that
		// country's Home.
		HomeActivity home = pick(launch(), "United Arab Emirates");
		assertEquals(List.of("Smartphones", "Gaming Laptops", "Thin and Light Laptops"), categories(home));
		assertTrue(texts(home).contains("AED "));
		assertEquals(List.of("English"), languages(home));
		((ViewGroup) home.findViewById(R.id.base_category_container)).getChildAt(1).performClick();
		ProductsActivity list = next(home, ProductsActivity.class);
		waitFor("the gaming laptops in AED", () -> texts(list).contains("AED 104,990"));

		shadowOf(home).clickMenuItem(R.id.country_menu);
		HomeActivity singapore = pick(home, "Singapore");
		assertEquals(List.of("Smartphones", "Feature Phones", "Smart TVs", "LED TVs"), categories(singapore));
		assertTrue(texts(singapore).contains("SGD "));
		assertEquals(List.of("English", "தமிழ்"), languages(singapore));
		// A fresh launch now skips the picker and lands on Home with Singapore's categories, so
		// the chosen country was kept.
		assertEquals(categories(singapore), categories(next(launch(), HomeActivity.class)));
	}

	@Test
	public void accountFromTheDrawerHeaderUpdatesProfileAndPassword() {
		HomeActivity home = pick(launch(), "India");
		signUp(home, "db" + System.nanoTime() + "@mail.example", "secret1");
		assertEquals(List.of("Search", "Add cash", "Logout", "Help", "Stores", "Country", "Language", "Rate us", "Share app"), menuTitles(home));
		shadowOf(home).clickMenuItem(R.id.share_menu);
		Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Find the best deals and coupons with Deal Basket"));

		BaseActivity.rateAppScreenCount = 4; // the account is this process's fifth drawer screen: the rate prompt shows
		// The account is reached here through the drawer header rather than the add-cash menu
		// item.
		home.findViewById(R.id.user_layout_container).performClick();
		MyAccountPriceCartActivity account = next(home, MyAccountPriceCartActivity.class);
		assertEquals("Enjoying the app?", textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
		ShadowDialog.getLatestDialog().dismiss();
		waitFor("the FAQs", () -> texts(account).contains("How do I redeem my cashback?"));

		type(account.getWindow().getDecorView(), R.id.nameEdt, "Meera Iyer");
		// mobileEdt takes the email here; meera@ has no domain and is refused with
		// msg_invalid_email.
		type(account.getWindow().getDecorView(), R.id.mobileEdt, "meera@");
		type(account.getWindow().getDecorView(), R.id.pinEdt, "560001");
		type(account.getWindow().getDecorView(), R.id.stateEdt, "Karnataka");
		account.findViewById(R.id.accountPanel).findViewById(R.id.regBtn).performClick();
		assertEquals(account.getString(R.string.msg_invalid_email), nextToast());
		type(account.getWindow().getDecorView(), R.id.mobileEdt, "meera@home.example");
		account.findViewById(R.id.accountPanel).findViewById(R.id.regBtn).performClick();
		assertEquals("Your details have been updated", nextToast());

		account.findViewById(R.id.pricecarttab).performClick();
		// secret2 is not the sign-up password, so this first change is refused.
		type(account.getWindow().getDecorView(), R.id.currentPassEdt, "secret2");
		type(account.getWindow().getDecorView(), R.id.newPassEdt, "newpass1");
		type(account.getWindow().getDecorView(), R.id.confirmPassEdt, "newpass1");
		account.findViewById(R.id.pricecartPanel).findViewById(R.id.regBtn).performClick();
		assertEquals("Your current password is not correct", nextToast());
		type(account.getWindow().getDecorView(), R.id.currentPassEdt, "secret1");
		account.findViewById(R.id.pricecartPanel).findViewById(R.id.regBtn).performClick();
		assertEquals("Your password has been changed", nextToast());

		// Both links start a page screen whose pageLinkUrl extra ends in that page's file name.
		account.findViewById(R.id.txtfaqsliding).performClick();
		assertTrue(shadowOf(account).getNextStartedActivity().getStringExtra("pageLinkUrl").endsWith("/offer-faq.html"));
		account.findViewById(R.id.txtPublicPolicy).performClick();
		assertTrue(shadowOf(account).getNextStartedActivity().getStringExtra("pageLinkUrl").endsWith("/terms-and-conditions.html"));

		shadowOf(home).clickMenuItem(R.id.country_menu); // another country ends the session
		// The picker returns after the switch, and Login back in the menu shows the user was
		// signed out.
		assertTrue(menuTitles(pick(home, "Singapore")).contains("Login"));
	}

	/** The chosen country lives in process-wide singletons and the database: the next test starts as a fresh install. */
	@After
	public void freshInstall() throws ReflectiveOperationException {
		// The open database is closed before its handler is forgotten; once the reference is
		// nulled it could no longer be reached to close.
		PriceDekho.instance.getDatabase().close();
		for (Class<?> holder : new Class<?>[] {AppConfig.class, CountryConfig.class, DatabaseHandler.class}) {
			// DatabaseHandler keeps its singleton in a field named instance, the two config
			// classes in one named config.
			java.lang.reflect.Field field = holder.getDeclaredField(holder == DatabaseHandler.class ? "instance" : "config");
			field.setAccessible(true);
			// Passing null as the receiver works because these fields are static; an instance
			// field would throw here.
			field.set(null, null);
		}
	}

	/** Waits for the country picker, chooses the country and continues to its Home. */
	private static HomeActivity pick(Activity from, String country) {
		SelectCountryActivity picker = next(from, SelectCountryActivity.class);
		Spinner spinner = (Spinner) picker.findViewById(R.id.country_spinner);
		// Three countries are expected: India, United Arab Emirates and Singapore, the ones these
		// tests pick.
		waitFor("the countries", () -> spinner.getCount() == 3);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(country)) {
				spinner.setSelection(i);
			}
		}
		waitFor(country + " chosen", () -> spinner.getSelectedItem().equals(country));
		picker.findViewById(R.id.select_country_button).performClick();
		HomeActivity home = next(picker, HomeActivity.class);
		// More than ten texts is taken as Home having loaded its content.
		waitFor("Home's content", () -> texts(home).size() > 10);
		return home;
	}

	/**
	 * Reads each drawer row's category_label in order, so the asserts compare both the names and
	 * their order.
	 */
	private static List<String> categories(Activity activity) {
		List<String> names = new ArrayList<>();
		ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.base_category_container);
		for (int i = 0; i < drawer.getChildCount(); i++) {
			names.add(((TextView) drawer.getChildAt(i).findViewById(R.id.category_label)).getText().toString());
		}
		return names;
	}

	private static List<String> languages(Activity activity) {
		shadowOf(activity).clickMenuItem(R.id.menu_language);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog is closed at once and only its language group's texts are read, so no dialog
		// stays open for later steps.
		dialog.dismiss();
		return textsOf(dialog.findViewById(R.id.languageGroup));
	}
}
