/*
 * Tests signing in, signing up, resetting the password, checking verification and logging out
 * through the real screens. The server's answers are checked in toasts and dialogs, and the
 * session it leaves in default shared preferences. The social buttons take their identity from
 * accounts added to the shadow AccountManager, and addDeviceAccount also predicts the display name
 * the server gives a new user. toast resets the shadow before polling, so each call waits for a
 * fresh answer. Form checks that toast at once are read directly with getTextOfLatestToast. The
 * userToken and promoCode preference keys show what the session holds.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.activities.PreLoginScreenActivity;
import com.galtenex.pricedekho.activities.SignInSignUpActivity;

/** J31-J34, J42 and the dialogs D10-D12, D18: signing in, up and out against the replacement server. */
public class LoginTest extends JobTestCase {

	/** J31: Google and Facebook sign in as the device's account; with none, the sign-in fails. */
	@Test
	public void socialLoginSignsInAsTheDeviceAccount() {
		HomeActivity home = home();
		PreLoginScreenActivity pre = preLogin(home);
		pre.findViewById(R.id.google_button).performClick();
		// With no device account yet, the Google button fails with a dialog. message returns ""
		// while that dialog or its message is missing, so waitFor keeps polling.
		waitFor("the failed sign-in", () -> message(ShadowAlertDialog.getLatestAlertDialog()).contains("Add an account"));
		// An empty token means no session was saved by the failed attempt.
		assertEquals("", token());

		addDeviceAccount("asha@example.com");
		pre.findViewById(R.id.google_button).performClick();
		// A known address signs in to an existing user, hence "Welcome back" and the stored full
		// name.
		assertEquals("Welcome back, Asha Rao!", toast());
		// On success the pre-login screen finishes itself.
		assertTrue(pre.isFinishing());
		resume(home);
		assertEquals("Asha Rao", header(home));

		shadowOf(home).clickMenuItem(R.id.action_menu_logout);
		// The old account is removed after logout, so the Facebook button picks up ravi's account,
		// the only one left.
		shadowOf(AccountManager.get(home)).removeAllAccounts();
		addDeviceAccount("ravi@example.com");
		pre = preLogin(home);
		pre.findViewById(R.id.fb_button).performClick();
		assertEquals("Welcome back, Ravi Kumar!", toast());
		resume(home);
		assertEquals("Ravi Kumar", header(home));
	}

	/** J31 with a stored referrer promo code: the campaign message, and the code joins the sign-up. */
	@Test
	public void referrerCodeShowsTheCampaignAndJoinsTheSocialSignUp() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=friend&utm_term=WELCOME50"));
		PreLoginScreenActivity pre = preLogin(home());
		waitFor("the campaign", () -> texts(pre).contains("Sign up with code WELCOME50: Rs 50 welcome bonus added to your account on joining"));

		// A fresh address makes the server create a user, whose name is the local part with a
		// capital first letter.
		String name = addDeviceAccount("c" + System.nanoTime() + "@x.example");
		pre.findViewById(R.id.google_button).performClick();
		assertEquals("Welcome, " + name + "! Your account has been created. Rs 50 welcome bonus added to your account.", toast());
		assertTrue("no promo-code dialog: the code was used", pre.isFinishing());
		// The used code is cleared from preferences.
		assertNull(prefs().getString("promoCode", null));
	}

	/** D18 and D12: a first social sign-up offers the promo-code dialog, which applies a valid code. */
	@Test
	public void firstSocialSignUpOffersThePromoCodeDialog() {
		PreLoginScreenActivity pre = preLogin(home());
		String name = addDeviceAccount("p" + System.nanoTime() + "@x.example");
		pre.findViewById(R.id.google_button).performClick();
		// With no stored code there is no bonus sentence, and the promo-code dialog opens
		// afterwards.
		assertEquals("Welcome, " + name + "! Your account has been created.", toast());
		Dialog promo = ShadowDialog.getLatestDialog();
		EditText code = (EditText) promo.findViewById(R.id.edPromoCode);

		code.setText("NOPE10");
		promo.findViewById(R.id.buttonSubmit).performClick();
		assertEquals("The promo code NOPE10 is not valid", toast());
		// An invalid code keeps the dialog open for another try.
		assertTrue(promo.isShowing());
		code.setText("FESTIVE100");
		promo.findViewById(R.id.buttonSubmit).performClick();
		assertEquals("Rs 100 festive bonus added to your account", toast());
		// A valid code closes the dialog and then the pre-login screen.
		assertFalse(promo.isShowing());
		assertTrue(pre.isFinishing());
	}

	/** J32: the e-mail sign-in checks the form, shows the server's refusal and saves the session. */
	@Test
	public void emailSignInSavesTheSession() {
		HomeActivity home = home();
		SignInSignUpActivity form = signInForm(preLogin(home));
		EditText password = (EditText) form.findViewById(R.id.et_password);
		((EditText) form.findViewById(R.id.et_email)).setText("asha@example.com");
		password.setText("asha");
		form.findViewById(R.id.sign_in_button).performClick();
		// Length is checked before any request. "asha" has four characters and is refused at once,
		// so the toast is read directly rather than waited for.
		assertEquals("Password must be at least 6 characters long", ShadowToast.getTextOfLatestToast());
		password.setText("asha12345");
		form.findViewById(R.id.sign_in_button).performClick();
		// Nine characters pass the form check, but the server rejects the wrong password.
		assertEquals("Invalid e-mail address or password", toast());
		password.setText("asha1234");
		// Offline the request is not sent, and its progress dialog still closes.
		ConnectivityManager network = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be put back after the offline step.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		form.findViewById(R.id.sign_in_button).performClick();
		assertEquals("Please check your network connection.", ShadowToast.getTextOfLatestToast());
		waitFor("the progress dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
		// The form stays open so the user can retry.
		assertFalse(form.isFinishing());
		shadowOf(network).setActiveNetworkInfo(online);
		form.findViewById(R.id.sign_in_button).performClick();
		assertEquals("Welcome back, Asha Rao!", toast());
		assertTrue(form.isFinishing());
		resume(home);
		assertEquals("Asha Rao", header(home));
		// Once signed in, the drawer hides the login container.
		assertEquals(View.GONE, home.findViewById(R.id.login_layout_container).getVisibility());
	}

	/** D10, from the /site/login link: the form refuses empty and invalid addresses, the server answers the rest. */
	@Test
	public void forgotPasswordMailsKnownUsers() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shopsite.example/site/login"));
		// The /site/login URL is resolved through the manifest and started explicitly; the router
		// is expected to open the sign-in form.
		link.setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name));
		SignInSignUpActivity form = next(start(link), SignInSignUpActivity.class);
		form.findViewById(R.id.tv_forgot_pwd).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText email = (EditText) dialog.findViewById(R.id.inputField);
		View submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// The positive button checks an empty field first, then the address format, both before
		// any request; those toasts are read at once.
		submit.performClick();
		assertEquals("Please enter your email address", ShadowToast.getTextOfLatestToast());
		email.setText("meera@example");
		submit.performClick();
		assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
		email.setText("nobody@example.com");
		submit.performClick();
		assertEquals("No account is registered with nobody@example.com", toast());
		// An unknown address keeps the dialog open.
		assertTrue(dialog.isShowing());
		email.setText("meera@example.com");
		submit.performClick();
		assertEquals("We have mailed a new password to meera@example.com", toast());
		assertFalse(dialog.isShowing());
	}

	/** J33: sign-up checks the terms, shows the server's refusal of a taken address, then registers. */
	@Test
	public void emailSignUpRegistersANewUser() {
		HomeActivity home = home();
		// The drawer's sign-up entry leads to the same pre-login screen as the menu does.
		home.findViewById(R.id.sign_up_tv).performClick();
		SignInSignUpActivity form = signInForm(next(home, PreLoginScreenActivity.class));
		((TabLayout) form.findViewById(R.id.sign_in_tabs)).getTabAt(1).select();
		EditText email = (EditText) form.findViewById(R.id.editText_email);
		email.setText("asha@example.com");
		((EditText) form.findViewById(R.id.password)).setText("secret1");
		form.findViewById(R.id.bt_signup).performClick();
		// The terms box is checked before any request is sent.
		assertEquals("Please accept the terms and conditions", ShadowToast.getTextOfLatestToast());
		((CheckBox) form.findViewById(R.id.checkBox_terms)).setChecked(true);
		form.findViewById(R.id.bt_signup).performClick();
		assertEquals("An account with asha@example.com already exists. Please sign in.", toast());

		String address = "n" + System.nanoTime() + "@x.example";
		email.setText(address);
		form.findViewById(R.id.bt_signup).performClick();
		// The test polls until the latest dialog is one with a confirm button, the welcome dialog.
		waitFor("the welcome message", () -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertEquals("Welcome! We have sent a verification mail to " + address + ".",
				((TextView) welcome.findViewById(R.id.txtUsageThresholdDesc)).getText().toString());
		welcome.findViewById(R.id.confirm).performClick();
		assertTrue(form.isFinishing());
		resume(home);
		assertEquals("N" + address.substring(1, address.indexOf('@')), header(home));
	}

	/** J34 and D11: My account asks the server whether the user is verified; the unverified get the resend dialog. */
	@Test
	public void myAccountNeedsAVerifiedAddress() {
		HomeActivity home = home();
		// ravi's address is unverified on the server and asha's is verified, so My account opens
		// only for asha.
		signIn(home, "ravi@example.com", "ravi1234");
		shadowOf(home).clickMenuItem(R.id.action_menu_account);
		waitFor("the resend dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.resend_button) != null);
		Dialog resend = ShadowDialog.getLatestDialog();
		assertEquals("Your email address ravi@example.com is not verified yet. Send the verification email again?",
				((TextView) resend.findViewById(R.id.resend_email_text)).getText().toString());
		resend.findViewById(R.id.resend_button).performClick();
		assertEquals("We have sent a verification mail to ravi@example.com", toast());
		// Resending closes the dialog without opening My account.
		assertFalse(resend.isShowing());

		shadowOf(home).clickMenuItem(R.id.action_menu_logout);
		signIn(home, "asha@example.com", "asha1234");
		shadowOf(home).clickMenuItem(R.id.action_menu_account);
		next(home, MyAccountActivity.class);
	}

	/** J42: logout clears the session; the drawer and the menu offer sign-in again. */
	@Test
	public void logoutClearsTheSession() {
		HomeActivity home = home();
		signIn(home, "asha@example.com", "asha1234");
		assertEquals("Asha Rao", header(home));
		shadowOf(home).clickMenuItem(R.id.action_menu_logout);
		assertEquals("You have logged out", ShadowToast.getTextOfLatestToast());
		// Logout empties userToken.
		assertEquals("", token());
		assertEquals(View.VISIBLE, home.findViewById(R.id.login_layout_container).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.user_layout_container).getVisibility());
		shadowOf(home).clickMenuItem(R.id.action_menu_login);
		next(home, PreLoginScreenActivity.class);
	}

	/**
	 * Reaches the pre-login screen through the options menu.
	 */
	private static PreLoginScreenActivity preLogin(HomeActivity home) {
		shadowOf(home).clickMenuItem(R.id.action_menu_login);
		return next(home, PreLoginScreenActivity.class);
	}

	private static SignInSignUpActivity signInForm(PreLoginScreenActivity pre) {
		// The pre-login screen's sign-up button opens the combined sign-in and sign-up form.
		pre.findViewById(R.id.sign_up_button).performClick();
		return next(pre, SignInSignUpActivity.class);
	}

	/** Adds the account to the device and returns the name the server gives a user it creates for it. */
	private static String addDeviceAccount(String email) {
		// The account type com.google is the one the social buttons look for.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(email, "com.google"));
		return Character.toUpperCase(email.charAt(0)) + email.substring(1, email.indexOf('@'));
	}

	/** Waits for the next toast (the server's answer) and returns it. */
	private static String toast() {
		// Resetting first stops an older toast from satisfying the wait.
		ShadowToast.reset();
		waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String message(AlertDialog dialog) {
		// Returns "" for a missing dialog or message, so the caller can poll contains before the
		// dialog appears.
		return dialog == null || shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
	}

	private static String header(HomeActivity home) {
		return ((TextView) home.findViewById(R.id.username_label)).getText().toString();
	}

	private static android.content.SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static String token() {
		// Returns "" when no session is saved, which is what the logged-out checks compare
		// against.
		return prefs().getString("userToken", "");
	}
}
