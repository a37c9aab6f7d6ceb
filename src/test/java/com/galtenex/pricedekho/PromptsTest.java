package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;

/** D1 the update prompt, D2 the rate prompt, D3 the promotion prompt and D15 the message dialog. */
public class PromptsTest extends JobTestCase {

	@Test
	public void updateRateAndPromotionPromptsFollowTheConfigAndTheContainer() {
		// The screen counters live as long as the process: this run starts one.
		BaseActivity.rateAppScreenCount = 0;
		BaseActivity.promotionScreenCount = 0;
		// The server's version (3.2.4) is newer than the installed one: Home offers the update.
		HomeActivity home = home();
		AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(textsOf(update.getWindow().getDecorView()).containsAll(List.of("Update available",
				"A new version of the app is available.", "Update now to get the latest features and fixes.")));
		update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(update.isShowing());

		home = homeAgain(home);
		update = (AlertDialog) ShadowDialog.getLatestDialog();
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("market://details?id=com.galtenex.pricedekho", shadowOf(home).getNextStartedActivity().getDataString());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(home).getLong("updateAppSessionCount", 0));

		// The third screen brings the container's promotion, and the update prompt its third time.
		int shown = ShadowDialog.getShownDialogs().size();
		home = homeAgain(home);
		assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
		Dialog promotion = ShadowDialog.getLatestDialog();
		assertEquals("Today's offers", textsOf(promotion.getWindow().getDecorView()).get(0));
		promotion.findViewById(R.id.poster).performClick();
		assertEquals("http://www.shopsite.example/offers-list.html", shadowOf(home).getNextStartedActivity().getDataString());
		assertFalse(promotion.isShowing());

		// No update prompt after the container's three; the fifth screen asks for a rating.
		shown = ShadowDialog.getShownDialogs().size();
		home = homeAgain(home);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		home = homeAgain(home);
		Dialog rate = ShadowDialog.getLatestDialog();
		assertEquals("Enjoying Shop Compare?", textsOf(rate.getWindow().getDecorView()).get(0));
		rate.findViewById(R.id.rate_now).performClick();
		assertEquals("market://details?id=com.galtenex.pricedekho", shadowOf(home).getNextStartedActivity().getDataString());
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(home).getLong("rateAppSessionCount", 0));
	}

	@Test
	public void messageDialogExplainsThePriceAlert() {
		HomeActivity home = home();
		tap(home.findViewById(R.id.fragment_container), "Orbit One Pro (8 GB RAM, 128 GB)");
		ProductDetailsActivity details = next(home, ProductDetailsActivity.class);
		waitFor("the price alert form", () -> details.findViewById(R.id.alertDescription) != null);
		details.findViewById(R.id.alertDescription).performClick();
		Dialog message = ShadowDialog.getLatestDialog();
		assertEquals(details.getString(R.string.price_alert_how_it_works), textsOf(message.findViewById(2131689937)).get(0));
		assertEquals(View.INVISIBLE, message.findViewById(R.id.clear_filter).getVisibility());
		message.findViewById(R.id.confirm).performClick();
		assertFalse(message.isShowing());
	}

	/** The drawer's Home row: a new Home screen. */
	private static HomeActivity homeAgain(HomeActivity home) {
		openDrawer(home);
		tap(home.findViewById(R.id.drawer_panel), "Home");
		return next(home, HomeActivity.class);
	}
}
