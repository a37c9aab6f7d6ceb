/*
 * Runs the buying-advice flavour from Home: the drawer's categories, a category's submenu and the
 * More entries. It then signs up a new user and checks the menu, the share text and the rate
 * prompt that comes with the account screen. There it saves the profile and tries password changes
 * in turn until one succeeds.
 */
package com.galtenex.pricedekho.buyadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;

import com.galtenex.pricedekho.JobTestCase;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.MyAccountPriceCartActivity;

/** The buying-advice flavour: its drawer (the bundled categories), menu, rate and share texts, and J41 (account). */
public class BuyAdvisorTest extends JobTestCase {

	@Test
	public void accountFromTheMenuUpdatesProfileAndPasswordAmidThisFlavoursTexts() {
		HomeActivity home = home();
		assertEquals(List.of("Home", "Mobiles", "Laptops", "Televisions", "Cameras", "Tablets", "Cars", "Smart Watches", "More"),
				textsOf(home.findViewById(R.id.menu_container)));
		// Tapping a category fills submenu_items with its subcategories; More replaces them with
		// the about and contact entries.
		tap(home.findViewById(R.id.menu_container), "Smart Watches");
		assertEquals(List.of("AMOLED Smart Watches"), textsOf(home.findViewById(R.id.submenu_items)));
		home.findViewById(R.id.menu_more_layout).performClick();
		assertEquals(List.of("About us", "Contact us"), textsOf(home.findViewById(R.id.submenu_items)));

		// nanoTime makes the address differ on each run, so each run signs up an address not used
		// before.
		signUp(home, "ba" + System.nanoTime() + "@mail.example", "secret1");
		// Logout in the menu shows the sign-up left the user signed in.
		assertEquals(List.of("Search", "Add cash", "Logout", "Stores", "Country", "Language", "Rate us", "Share app"), menuTitles(home));
		shadowOf(home).clickMenuItem(R.id.share_menu);
		// The started intent wraps the share intent in EXTRA_INTENT, so the share text is read
		// from that inner intent.
		Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Get buying advice and the best prices with Buy Advisor"));

		BaseActivity.rateAppScreenCount = 4; // the account is this process's fifth drawer screen: the rate prompt shows
		shadowOf(home).clickMenuItem(R.id.action_menu_add_cash);
		MyAccountPriceCartActivity account = next(home, MyAccountPriceCartActivity.class);
		assertEquals("Enjoying Buy Advisor?", textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(View.GONE, account.findViewById(R.id.linearMainleftIcon).getVisibility());

		type(account.getWindow().getDecorView(), R.id.nameEdt, "Kiran Rao");
		type(account.getWindow().getDecorView(), R.id.pinEdt, "411001");
		type(account.getWindow().getDecorView(), R.id.stateEdt, "Maharashtra");
		// Both panels hold a regBtn, so each click looks it up inside its own panel;
		// accountPanel's saves the profile.
		account.findViewById(R.id.accountPanel).findViewById(R.id.regBtn).performClick();
		assertEquals("Your details have been updated", nextToast());

		// pricecarttab opens the password panel; the current password secret1 is the one given at
		// sign-up.
		account.findViewById(R.id.pricecarttab).performClick();
		type(account.getWindow().getDecorView(), R.id.currentPassEdt, "secret1");
		type(account.getWindow().getDecorView(), R.id.newPassEdt, "new");
		type(account.getWindow().getDecorView(), R.id.confirmPassEdt, "new");
		account.findViewById(R.id.pricecartPanel).findViewById(R.id.regBtn).performClick();
		// New password and confirmation match here, so the refusal comes from the app's password
		// rule itself.
		assertEquals(account.getString(R.string.msg_invalid_password), nextToast());
		type(account.getWindow().getDecorView(), R.id.newPassEdt, "newpass1");
		type(account.getWindow().getDecorView(), R.id.confirmPassEdt, "newpass2");
		account.findViewById(R.id.pricecartPanel).findViewById(R.id.regBtn).performClick();
		assertEquals("The new passwords do not match", nextToast());
		// Only the confirmation is retyped; newPassEdt still holds newpass1 from the try before.
		type(account.getWindow().getDecorView(), R.id.confirmPassEdt, "newpass1");
		account.findViewById(R.id.pricecartPanel).findViewById(R.id.regBtn).performClick();
		assertEquals("Your password has been changed", nextToast());
	}
}
