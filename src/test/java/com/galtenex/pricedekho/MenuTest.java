/*
 * Checks the options menu in both session states and the language dialog it opens. click first
 * drains earlier recorded starts through startedBefore. It then returns the one intent the clicked
 * item started, or null when the item started none. menuTitles, signIn, next and waitFor are
 * inherited from JobTestCase.
 */
package com.galtenex.pricedekho;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;

import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.utils.Utils;

/** J10 the options menu and D4 the language dialog it opens. */
public class MenuTest extends JobTestCase {

	@Test
	public void menuEntriesFollowTheSessionAndTheFlavour() {
		HomeActivity home = home();
		// Signed out, the menu has seven entries, with Login in second place.
		assertEquals(asList("Search", "Login", "Stores", "Country", "Language", "Rate us", "Share app"), menuTitles(home));
		Intent chooser = click(home, R.id.share_menu);
		// The share entry starts a chooser that wraps the real ACTION_SEND intent.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Shop Compare: compare prices before you buy", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Compare prices and find the best deals with Shop Compare: https://play.google.com/store/apps/details?id="));
		assertEquals("market://details?id=com.galtenex.pricedekho", click(home, R.id.rate_user_menu).getDataString());
		assertTrue(click(home, R.id.country_menu).getComponent().getClassName().endsWith(".SelectCountryActivity"));
		assertTrue(click(home, R.id.action_menu_login).getComponent().getClassName().endsWith(".PreLoginScreenActivity"));
		// The stores list belongs to the shopping browser: elsewhere the entry only says so.
		assertNull(click(home, R.id.stores_list_menu));
		assertEquals("Not applicable for this screen", ShadowToast.getTextOfLatestToast());

		signIn(home, "asha@example.com", "asha1234");
		// Signed in, Login gives way to a greeting, four account entries and Logout; the rest keep
		// their order.
		assertEquals(asList("Search", "Hi Asha Rao", "Change password", "Manage subscriptions", "Manage wallet", "Add cash", "Logout",
				"Stores", "Country", "Language", "Rate us", "Share app"), menuTitles(home));
		shadowOf(home).clickMenuItem(R.id.action_menu_manage_wallet);
		// Wallet and Add cash open My account at tabs 2 and 4; -1 would mean no tab extra was
		// sent.
		assertEquals(2, next(home, MyAccountActivity.class).getIntent().getIntExtra("profileTab", -1));
		shadowOf(home).clickMenuItem(R.id.action_menu_add_cash);
		assertEquals(4, next(home, MyAccountActivity.class).getIntent().getIntExtra("profileTab", -1));
		shadowOf(home).clickMenuItem(R.id.action_menu_logout);
		// The check is polled until Login is back in the menu.
		waitFor("the signed-out menu", () -> menuTitles(home).contains("Login"));
	}

	@Test
	public void languageDialogListsTheLanguagesAndAppliesTheChoice() {
		HomeActivity home = home();
		Dialog dialog = languageDialog(home);
		// The dialog's texts in order: a title, a close mark, three language names and Confirm.
		assertEquals(asList("Choose language", "\u00D7", "English", "\u0939\u093F\u0928\u094D\u0926\u0940", "\u0BA4\u0BAE\u0BBF\u0BB4\u0BCD", "Confirm"),
				textsOf(dialog.getWindow().getDecorView()));
		// Confirming the language in use only closes the dialog.
		startedBefore(home);
		dialog.findViewById(R.id.confirm).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());

		dialog = languageDialog(home);
		((RadioGroup) dialog.findViewById(R.id.languageGroup)).check(3);
		dialog.findViewById(R.id.confirm).performClick();
		// Choosing another language starts a new Home.
		HomeActivity tamil = next(home, HomeActivity.class);
		assertEquals(3, Utils.getCurrentLangId(tamil));
		waitFor("the server's Tamil home", () -> texts(tamil).contains("\u0BAE\u0BCA\u0BAA\u0BC8\u0BB2\u0BCD\u0B95\u0BB3\u0BCD"));
		openDrawer(tamil);
		// Laptops from the bundled rows, Headphones from the sync
		assertTrue(textsOf(tamil.findViewById(R.id.drawer_panel)).containsAll(asList("\u0BB2\u0BC7\u0BAA\u0BCD\u0B9F\u0BBE\u0BAA\u0BCD\u0B95\u0BB3\u0BCD",
				"\u0BB9\u0BC6\u0B9F\u0BCD\u0B83\u0BAA\u0BCB\u0BA9\u0BCD\u0B95\u0BB3\u0BCD")));
	}

	private static Dialog languageDialog(Activity activity) {
		shadowOf(activity).clickMenuItem(R.id.menu_language);
		// The menu item shows its dialog at once, so the latest dialog is the language dialog.
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks a menu item and returns what it started. */
	private static Intent click(Activity activity, int item) {
		// Clears older starts so the intent returned is this item's.
		startedBefore(activity);
		shadowOf(activity).clickMenuItem(item);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Sets aside what the screen started before (the start's permission request). */
	private static void startedBefore(Activity activity) {
		// getNextStartedActivity removes each intent it returns, so the loop empties the queue and
		// ends at null.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
	}
}
