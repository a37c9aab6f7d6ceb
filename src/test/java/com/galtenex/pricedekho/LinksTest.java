/*
 * Drives the app's outside entry points end to end under Robolectric: web links resolved through
 * the manifest's intent filter, push messages passed to the receiver and then the intent service,
 * and install-referrer broadcasts that store a sign-up code. Each test builds the intent the
 * system would send and idles the main looper. It then follows the screens started in turn with
 * next and polls their text with waitFor. view, push and referrer do the entering. preLogin
 * reopens the sign-in path from Home, so each new pre-login screen shows whatever code is stored
 * at that moment.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.IntentFilterActivity;
import com.galtenex.pricedekho.activities.PreLoginScreenActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.activities.SignInSignUpActivity;
import com.galtenex.pricedekho.activities.WebViewScreenActivity;

/** J4 deep links, J5 push messages, J6 install referrer: each entered as the system enters it. */
public class LinksTest extends JobTestCase {

	/**
	 * Covers three routes into the same router: a list URL opened from another app, a trending tap
	 * on Home, and a static page whose path is in mixed case.
	 */
	@Test
	public void deepLinksOpenTheScreenTheirUrlNames() {
		HomeActivity home = home();
		// The popular-orbit list URL must yield a products screen narrowed to that brand: the
		// Orbit phone appears and the Zentro phone, another brand, does not.
		ProductsActivity list = next(view("http://www.shopcompare.example/smartphones/popular-orbit-price-list.html"),
				ProductsActivity.class);
		waitFor("the Orbit smartphones", () -> texts(list).contains("Orbit One Pro (8 GB RAM, 128 GB)"));
		assertFalse(texts(list).contains("Zentro Z10 (6 GB RAM, 128 GB, Black)"));
		// A trending product on Home is an own-site link: Utils.openUrl hands it to the same router.
		tap(home.findViewById(R.id.trendingContainer), "Zentro Z10 (6 GB RAM, 128 GB, Black)");
		// The tap first starts IntentFilterActivity and only then the product screen, so next is
		// nested: the inner call finds the router and the outer one finds what the router started.
		ProductDetailsActivity product = next(next(home, IntentFilterActivity.class), ProductDetailsActivity.class);
		waitFor("the product's page", () -> texts(product).contains("Zentro Z10 (6 GB RAM, 128 GB, Black)"));
		// A static page's path is matched in any case.
		WebViewScreenActivity page = next(view("https://www.shopsite.example/About.HTML"), WebViewScreenActivity.class);
		// The expected URL shows what the router does to a static page: https becomes http,
		// About.HTML is lower-cased and source=app is appended. The shadow WebView records the
		// last URL it was asked to load.
		assertEquals("http://www.shopsite.example/about.html?source=app",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	/**
	 * Three messages cover the url extra's cases: a site link routes to a product, AppShare builds
	 * a share intent and carries an image, and updateapp arrives with no title.
	 */
	@Test
	public void pushMessagePostsItsNotification() {
		home();
		// An empty imageUrl leaves the notification without a picture; only its title and text are
		// checked here.
		Notification price = push("Price drop", "The Zentro Z10 is down to Rs 18,999", "",
				"http://www.shopcompare.example/smartphones/zentro-z10-6gb-128gb-black-price-pzq1a.html");
		assertEquals("Price drop", price.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("The Zentro Z10 is down to Rs 18,999", price.extras.getString(Notification.EXTRA_TEXT));
		// Tapping it opens the link's product through the deep-link router.
		ProductDetailsActivity product = next(start(shadowOf(price.contentIntent).getSavedIntent()), ProductDetailsActivity.class);
		waitFor("the product's page", () -> texts(product).contains("Zentro Z10 (6 GB RAM, 128 GB, Black)"));

		Notification share = push("Tell a friend", "Share the app", "http://image1.shopping.example/images/push/banner-share.png",
				"AppShare");
		// The picture extra is the bitmap built from imageUrl. A width of 320 shows the image was
		// loaded before the notification was posted.
		assertEquals(320, ((android.graphics.Bitmap) share.extras.get(Notification.EXTRA_PICTURE)).getWidth());
		Intent send = shadowOf(share.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

		// The reserved words match in any case; a message without a title gets the app's.
		Notification update = push(null, "A new version is out", null, "updateapp");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title), update.extras.getString(Notification.EXTRA_TITLE));
		// updateapp opens a market: URI rather than a web page.
		assertTrue(shadowOf(update.contentIntent).getSavedIntent().getDataString().startsWith("market://details?id="));
	}

	/**
	 * The three broadcasts run in order on one Home: an organic one with no utm_term, then
	 * FESTIVE100, then WELCOME50, whose code the sign-up form then carries.
	 */
	@Test
	public void installReferrerCodeGoesWithTheSignUp() {
		// An install with no campaign term stores no code: the pre-login screen asks for none.
		referrer("utm_source%3Dgoogle-play%26utm_medium%3Dorganic");
		HomeActivity home = home();
		assertFalse(texts(preLogin(home)).toString().contains("Sign up with code"));

		// The referrer arrives URL-encoded (%3D for =, %26 for &), so utm_term is only found once
		// the value is decoded.
		referrer("utm_source%3Dfriend%26utm_term%3DFESTIVE100");
		Activity festive = preLogin(home);
		waitFor("FESTIVE100's campaign", () -> texts(festive).contains(
				"Sign up with code FESTIVE100: Rs 100 festive bonus added to your account on joining"));

		// A later campaign replaces the earlier one: the new screen shows WELCOME50, not
		// FESTIVE100.
		referrer("utm_source%3Dfriend%26utm_medium%3Dinvite%26utm_term%3DWELCOME50");
		Activity pre = preLogin(home);
		waitFor("WELCOME50's campaign", () -> texts(pre).contains(
				"Sign up with code WELCOME50: Rs 50 welcome bonus added to your account on joining"));
		pre.findViewById(R.id.sign_up_button).performClick();
		Activity form = next(pre, SignInSignUpActivity.class);
		((android.support.design.widget.TabLayout) form.findViewById(R.id.sign_in_tabs)).getTabAt(1).select();
		// The code is filled into the sign-up tab and the field is disabled, so the user can't
		// edit it.
		EditText promo = (EditText) form.findViewById(R.id.txt_login_promocode_signin);
		assertEquals("WELCOME50", promo.getText().toString());
		assertFalse(promo.isEnabled());
		// nanoTime keeps the address unused from one run to the next, so the server creates an
		// account instead of refusing a taken address.
		String email = "invited" + System.nanoTime() + "@mail.example";
		((EditText) form.findViewById(R.id.editText_email)).setText(email);
		((EditText) form.findViewById(R.id.password)).setText("secret12");
		((android.widget.CheckBox) form.findViewById(R.id.checkBox_terms)).setChecked(true);
		form.findViewById(R.id.bt_signup).performClick();
		waitFor("the sign-up's answer", () -> ShadowToast.getTextOfLatestToast() != null);
		// The bonus sentence at the end of the toast shows the code reached the server with the
		// sign-up.
		assertEquals("Welcome! We have sent a verification mail to " + email + ". Rs 50 welcome bonus added to your account.",
				ShadowToast.getTextOfLatestToast());
		// Once the code is used it is removed from the default preferences, so a later sign-up
		// carries none.
		assertNull(PreferenceManager.getDefaultSharedPreferences(home).getString("promoCode", null));
	}

	/** A link opened in another app: the system finds the app through the manifest's filter. */
	private static Activity view(String url) {
		// CATEGORY_BROWSABLE is the category a browser adds, so only intent filters that declare
		// it can match.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		// The manifest must send the URL to the router, not straight to a screen.
		assertEquals(IntentFilterActivity.class.getName(), target.activityInfo.name);
		// Starting the resolved class explicitly delivers the same data the system would.
		return start(intent.setClassName(target.activityInfo.packageName, target.activityInfo.name));
	}

	/** A message delivered by the push service to the app's receiver; returns the notification it posts. */
	private static Notification push(String title, String message, String imageUrl, String url) {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing earlier notifications makes index 0 below this message's own.
		notifications.cancelAll();
		// The RECEIVE action, the package category and the four extras imitate a push delivery
		// aimed at this app only.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.setPackage(app.getPackageName()).putExtra("title", title).putExtra("message", message)
				.putExtra("imageUrl", imageUrl).putExtra("url", url));
		// Idling runs the receiver, which starts the intent service. Robolectric only records that
		// start, so the service is built and run by hand below.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service;
		// Other recorded service starts are skipped; the loop stops at the first one whose action
		// is RECEIVE.
		while (!"com.google.android.c2dm.intent.RECEIVE".equals((service = shadowOf(app).getNextStartedService()).getAction())) {
		}
		// Builds the service with that recorded intent and runs create, then startCommand, as the
		// system would.
		Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
		waitFor("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
		return shadowOf(notifications).getAllNotifications().get(0);
	}

	/** The Play store's broadcast after an install. */
	private static void referrer(String referrer) {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits the broadcast to this app's receiver.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", referrer));
		// Idling lets the receiver store the code before any screen reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the pre-login screen from the drawer header's Sign in, as a signed-out user does, and leaves it open. */
	private static Activity preLogin(HomeActivity home) {
		// Home is resumed first so its drawer header reflects the current session before Sign in
		// is tapped.
		resume(home);
		home.findViewById(R.id.sign_in_tv).performClick();
		Activity pre = next(home, PreLoginScreenActivity.class);
		// Idling lets the new screen finish setting up, including its campaign line, before the
		// caller reads its text.
		shadowOf(Looper.getMainLooper()).idle();
		return pre;
	}
}
