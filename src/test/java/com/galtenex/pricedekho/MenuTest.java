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
		assertEquals(asList("Search", "Login", "Stores", "Country", "Language", "Rate us", "Share app"), menuTitles(home));
		Intent chooser = click(home, R.id.share_menu);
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
		assertEquals(asList("Search", "Hi Asha Rao", "Change password", "Manage subscriptions", "Manage wallet", "Add cash", "Logout",
				"Stores", "Country", "Language", "Rate us", "Share app"), menuTitles(home));
		shadowOf(home).clickMenuItem(R.id.action_menu_manage_wallet);
		assertEquals(2, next(home, MyAccountActivity.class).getIntent().getIntExtra("profileTab", -1));
		shadowOf(home).clickMenuItem(R.id.action_menu_add_cash);
		assertEquals(4, next(home, MyAccountActivity.class).getIntent().getIntExtra("profileTab", -1));
		shadowOf(home).clickMenuItem(R.id.action_menu_logout);
		waitFor("the signed-out menu", () -> menuTitles(home).contains("Login"));
	}

	@Test
	public void languageDialogListsTheLanguagesAndAppliesTheChoice() {
		HomeActivity home = home();
		Dialog dialog = languageDialog(home);
		assertEquals(asList("Choose language", "\u00D7", "English", "\u0939\u093F\u0928\u094D\u0926\u0940", "\u0BA4\u0BAE\u0BBF\u0BB4\u0BCD", "Confirm"),
				textsOf(dialog.getWindow().getDecorView()));
		// Confirming the language in use only closes the dialog.
		startedBefore(home);
		dialog.findViewById(R.id.confirm).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());

		dialog = languageDialog(home);
		((RadioGroup) dialog.findViewById(R.id.languageGroup)).check(2);
		dialog.findViewById(R.id.confirm).performClick();
		HomeActivity hindi = next(home, HomeActivity.class);
		assertEquals(2, Utils.getCurrentLangId(hindi));
		waitFor("the server's Hindi home", () -> texts(hindi).contains("\u092E\u094B\u092C\u093E\u0907\u0932"));
		openDrawer(hindi);
		assertTrue(textsOf(hindi.findViewById(R.id.drawer_panel)).contains("\u0932\u0948\u092A\u091F\u0949\u092A"));
	}

	private static Dialog languageDialog(Activity activity) {
		shadowOf(activity).clickMenuItem(R.id.menu_language);
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks a menu item and returns what it started. */
	private static Intent click(Activity activity, int item) {
		startedBefore(activity);
		shadowOf(activity).clickMenuItem(item);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Sets aside what the screen started before (the start's permission request). */
	private static void startedBefore(Activity activity) {
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
	}
}
