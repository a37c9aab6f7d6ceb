/*
 * Robolectric tests that drive the My account screen end to end. Each test signs a user in from
 * the home screen, opens the account activity from the options menu and waits until its content
 * layout is visible. It then reads and clicks the views of the five tab fragments, found through
 * the support fragment manager. Helpers find a tab's root view by fragment class, read texts from
 * list rows by view id and find a row by the value it shows. Toasts are reset whenever an account
 * screen finishes loading, so each later toast check sees only messages raised after that point.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.fragments.AccountFragment;
import com.galtenex.pricedekho.fragments.AccountFragment2;
import com.galtenex.pricedekho.fragments.ActivityLogFragment;
import com.galtenex.pricedekho.fragments.MyAccountFragment;
import com.galtenex.pricedekho.fragments.RedeemFragment;
import com.galtenex.pricedekho.json.objects.Entity;

/**
 * J35-J40: My account and its tabs for verified users. nisha@ is only read; tara@ is changed by the
 * redeem, claim, profile and password tests, which hold for any state earlier runs left.
 */
public class AccountTest extends JobTestCase {

	/** J35, J36: five tabs from getMyaccountDetails, each user's own figures, rows that switch tabs. */
	@Test
	public void cashbackSummaryShowsEachUsersFigures() {
		HomeActivity home = home();
		signIn(home, "asha@example.com", "asha1234");
		MyAccountActivity account = account(home);
		// Every one of the five tab fragments must show the signed-in user's name.
		for (Class<?> tab : Arrays.asList(AccountFragment.class, ActivityLogFragment.class, RedeemFragment.class,
				AccountFragment2.class, MyAccountFragment.class)) {
			assertTrue(tab.getSimpleName(), textsOf(page(account, tab)).contains("Asha Rao"));
		}
		// Figures are compared as shown text, so their one-decimal formatting is checked too.
		assertEquals(Arrays.asList("1920.0", "1100.0", "300.0", "520.0", "1590.0"), figures(account));
		assertEquals(Arrays.asList("SK-55107", "SH-30422", "MM-88121", "QB-10933"),
				values(account.findViewById(R.id.list_transactions), R.id.value_order_id));
		View cashback = page(account, AccountFragment.class);
		assertTrue(textsOf(cashback).containsAll(Arrays.asList("What is cashback?", "How do I redeem my cashback?")));
		// Tapping rows of the cashback summary switches the pager: history to tab 1, support to
		// tab 3, profile to tab 2, where the payment history layout is shown.
		tap(cashback, "Cashback history");
		assertEquals(1, tab(account));
		tap(cashback, "Support");
		assertEquals(3, tab(account));
		tap(cashback, "Profile");
		assertEquals(2, tab(account));
		assertEquals(View.VISIBLE, account.findViewById(R.id.layoutHistory).getVisibility());
		assertTrue(textsOf(account.findViewById(R.id.layoutHistory)).containsAll(Arrays.asList("7001", "300.0", "Paid")));
		tap(cashback, "☺");
		assertEquals(4, tab(account));

		// Rebuilt by the system from its saved state (a rotation, a process restart), the tabs keep their data.
		MyAccountActivity restored = loaded(recreated(account));
		assertEquals(figures(account), figures(restored));
		assertEquals(values(account.findViewById(R.id.list_transactions), R.id.value_order_id),
				values(restored.findViewById(R.id.list_transactions), R.id.value_order_id));
		assertTrue(textsOf(page(restored, AccountFragment2.class)).contains("9001"));
		tap(page(restored, AccountFragment.class), "Profile");
		assertTrue(textsOf(restored.findViewById(R.id.layoutHistory)).contains("7001"));

		// A second user signed in on the same home activity must see their own figures, not the
		// first user's.
		shadowOf(home).clickMenuItem(R.id.action_menu_logout);
		signIn(home, "nisha@example.com", "nisha1234");
		assertEquals(Arrays.asList("950.0", "150.0", "0.0", "800.0", "200.0"), figures(account(home)));
	}

	/** J37: the transactions, newest first, and the visited stores paged ten at a time with show more. */
	@Test
	public void transactionsAndVisitedStoresPageWithShowMore() {
		HomeActivity home = home();
		signIn(home, "nisha@example.com", "nisha1234");
		MyAccountActivity account = account(home);
		// Switches tabs by clicking the tab header, not by swiping.
		account.findViewById(R.id.tabTransactionsLayout).performClick();
		assertEquals(1, tab(account));
		View log = page(account, ActivityLogFragment.class);
		assertEquals(Arrays.asList("QB-70002", "SK-70001", "MM-70003"), values(log.findViewById(R.id.list_transactions), R.id.value_order_id));

		tap(log, "Store visits");
		View stores = log.findViewById(R.id.list_stores);
		assertEquals(View.GONE, log.findViewById(R.id.list_transactions).getVisibility());
		// The first page holds ten visits, days 12 down to 3.
		assertEquals(visits(12, 3), values(stores, R.id.value_click_id));
		tap(stores, "Show more");
		// More than ten rows means that the second page has been appended.
		waitFor("the next page", () -> values(stores, R.id.value_click_id).size() > 10);
		// Twelve ids in all, days 12 down to 1; the second page holds only two, so no further
		// "Show more" row is expected.
		assertEquals(visits(12, 1), values(stores, R.id.value_click_id));
		assertFalse("a short page has no show more", textsOf(stores).contains("Show more"));
	}

	/** J38: the form's checks, the server's refusal above the balance, and a payment that lowers it. */
	@Test
	public void redeemLowersTheBalanceAndJoinsThePaymentHistory() {
		HomeActivity home = home();
		signIn(home, "tara@example.com", "tara1234");
		MyAccountActivity account = account(home);
		account.findViewById(R.id.tabRedeemLayout).performClick();
		View redeem = page(account, RedeemFragment.class);
		// The amount is derived from the shown balance, so the test holds whatever balance earlier
		// runs left.
		double balance = Double.parseDouble(text(redeem, R.id.loyaltyBalance));
		type(redeem, R.id.editEmail, "tara@example.com");
		type(redeem, R.id.editPhone, "9123456780");
		// The cast drops any fraction: a balance of 520.5 gives 520, and the amount entered is
		// 521.
		type(redeem, R.id.editAmount, String.valueOf((long) balance + 1));
		((CheckBox) redeem.findViewById(R.id.checkboxTerms)).setChecked(true);
		// Terms are checked and every field but the name is filled, so the name check must come
		// first.
		redeem.findViewById(R.id.textAction).performClick();
		assertEquals("Please enter your name", nextToast());
		type(redeem, R.id.editName, "Tara Iyer");
		redeem.findViewById(R.id.textAction).performClick();
		assertEquals("Your available balance is Rs " + (long) balance, nextToast());

		type(redeem, R.id.editAmount, "250");
		redeem.findViewById(R.id.textAction).performClick();
		String message = nextToast();
		assertTrue(message, message.startsWith("Your request to redeem Rs 250 has been received. Payment id "));
		// A successful redeem opens a new account activity; loaded waits for it and clears the
		// toast already read.
		MyAccountActivity after = loaded(next(account, MyAccountActivity.class));
		assertEquals(2, tab(after));
		View page = page(after, RedeemFragment.class);
		// String.valueOf of the double matches the shown balance: 520.0 minus 250 gives "270.0".
		assertEquals(String.valueOf(balance - 250), text(page, R.id.loyaltyBalance));
		page.findViewById(R.id.textTabHistory).performClick();
		// The payment id is the last word of the toast.
		View row = row(page.findViewById(R.id.layoutHistory), R.id.value_payment_id, message.substring(message.lastIndexOf(' ') + 1));
		assertEquals(Arrays.asList("250.0", "Processing"), Arrays.asList(text(row, R.id.value_payment_amount), text(row, R.id.value_status)));
	}

	/** J39: the claim form from the user's visited stores, its checks, a claim with receipt that is listed; write to us. */
	@Test
	public void missingCashbackClaimIsListedAndWriteUsIsRegistered() throws Exception {
		HomeActivity home = home();
		signIn(home, "tara@example.com", "tara1234");
		MyAccountActivity account = account(home);
		account.findViewById(R.id.tabSupportLayout).performClick();
		View support = page(account, AccountFragment2.class);
		tap(support, "Raise a claim");
		waitFor("the claim form", () -> support.findViewById(R.id.claim_submit_button) != null);
		Spinner stores = (Spinner) support.findViewById(R.id.brandSpinner);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < stores.getCount(); i++) {
			names.add(((Entity) stores.getItemAtPosition(i)).getName());
		}
		// The first spinner item is a prompt; the others are the stores this user has visited.
		assertEquals(Arrays.asList("-- Select Retailer --", "MegaMart", "StyleHub"), names);
		support.findViewById(R.id.claim_submit_button).performClick();
		// With every field empty, the transaction date is the first check.
		assertEquals("Please enter the transaction date", nextToast());

		support.findViewById(R.id.edit_transaction_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 5 is shown as 06.
		picker.updateDate(2025, 5, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so the date listener has written the field before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2025-06-20", text(support, R.id.edit_transaction_date));
		// Index 2 is the second store after the prompt.
		stores.setSelection(2);
		type(support, R.id.reference_id, "Zentro Z10");
		type(support, R.id.txn_Id, "1");
		type(support, R.id.order_id, "SH-4471");
		type(support, R.id.order_amount, "899");
		pickReceipt(account, support);
		support.findViewById(R.id.claim_submit_button).performClick();
		String message = nextToast();
		assertTrue(message, message.startsWith("Your claim has been registered. Ticket id "));
		MyAccountActivity after = loaded(next(account, MyAccountActivity.class));
		assertEquals(3, tab(after));
		View page = page(after, AccountFragment2.class);
		View row = row(page.findViewById(R.id.tab_claims_table_layout), R.id.value_ticket_id, message.substring(message.lastIndexOf(' ') + 1));
		// The transaction detail column joins the product, transaction id, order id and amount
		// with ", ".
		assertEquals(Arrays.asList("StyleHub", "2025-06-20", "Zentro Z10, 1, SH-4471, 899", "Open"), Arrays.asList(text(row, R.id.value_store),
				text(row, R.id.value_date), text(row, R.id.value_transaction_detail), text(row, R.id.value_status)));

		type(page, R.id.name_text, "Tara Iyer");
		type(page, R.id.shield_text, "SH44");
		page.findViewById(R.id.entershield_id).performClick();
		// A four-character code is refused; the six-character one below is accepted.
		assertEquals("Please enter a valid 6-character code", nextToast());
		type(page, R.id.shield_text, "SH4471");
		page.findViewById(R.id.entershield_id).performClick();
		assertTrue(nextToast().startsWith("Thank you, Tara Iyer. Your request SH4471 is registered as ticket "));
		// The write-to-us request also reopens the account screen on the support tab.
		assertEquals(3, tab(loaded(next(after, MyAccountActivity.class))));
	}

	/** J40: personal details saved and shown again; the password change refuses mistakes, then signs in. */
	@Test
	public void accountSettingsSaveDetailsAndChangeThePassword() {
		HomeActivity home = home();
		signIn(home, "tara@example.com", "tara1234");
		MyAccountActivity account = account(home);
		tap(page(account, AccountFragment.class), "☺");
		assertEquals(4, tab(account));
		View details = page(account, MyAccountFragment.class).findViewById(R.id.loginPanel);
		assertEquals("tara@example.com", text(details, R.id.mailId));
		// The pin comes from the clock, so each run saves new values and the checks below cannot
		// pass on data an earlier run left.
		String pin = String.valueOf(100000 + System.nanoTime() % 900000), address = "Flat " + pin + ", 7 Park Street";
		type(details, R.id.phone, "9123456780");
		type(details, R.id.yourAddress, address);
		// Dropping the first character gives a pincode one digit too short.
		type(details, R.id.pincode, pin.substring(1));
		details.findViewById(R.id.changePasswordBtn).performClick();
		assertEquals("Please enter a valid 6-digit pincode", nextToast());
		type(details, R.id.pincode, pin);
		details.findViewById(R.id.changePasswordBtn).performClick();
		assertEquals("Please accept the terms and conditions", nextToast());
		((CheckBox) details.findViewById(R.id.termsCheck)).setChecked(true);
		details.findViewById(R.id.changePasswordBtn).performClick();
		assertEquals("Your details have been updated", nextToast());
		// Opens a fresh account screen to show that the details were saved, not just left in the
		// form.
		details = page(account(home), MyAccountFragment.class).findViewById(R.id.loginPanel);
		assertEquals(Arrays.asList("9123456780", address, "Kolkata", pin), Arrays.asList(text(details, R.id.phone),
				text(details, R.id.yourAddress), text(details, R.id.spinnerCity), text(details, R.id.pincode)));

		// Wrong current password, then mismatched new passwords, then a valid change.
		changePassword(home, "tara0000", "tara5678", "tara5678", "Your current password is not correct");
		changePassword(home, "tara1234", "tara5678", "tara5679", "The new passwords do not match");
		changePassword(home, "tara1234", "tara5678", "tara5678", "Your password has been changed");
		shadowOf(home).clickMenuItem(R.id.action_menu_logout);
		// Signing in with the new password proves it took effect; changing it back lets the next
		// run sign in with the first password.
		signIn(home, "tara@example.com", "tara5678");
		changePassword(home, "tara5678", "tara1234", "tara1234", "Your password has been changed");
	}

	/**
	 * Opens a fresh account screen for each attempt, selects the settings tab and switches to the
	 * password panel before filling it.
	 */
	private static void changePassword(HomeActivity home, String old, String password, String confirm, String answer) {
		MyAccountActivity account = account(home);
		account.selectAccountSettingsTab();
		View settings = page(account, MyAccountFragment.class);
		settings.findViewById(R.id.registerTab).performClick();
		View form = settings.findViewById(R.id.registerPanel);
		type(form, R.id.oldPassword, old);
		type(form, R.id.newPassword, password);
		type(form, R.id.confirmPassword, confirm);
		form.findViewById(R.id.changePasswordBtn).performClick();
		assertEquals(answer, nextToast());
	}

	/** Picks a receipt from the gallery as the user would: the picker answers with an image's row. */
	private static void pickReceipt(Activity account, View support) throws Exception {
		// A real 40 by 30 JPEG file, so the app can decode the picked image.
		File file = File.createTempFile("receipt", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Static, because Robolectric creates the provider instance and Gallery.query reads the
		// path from here.
		Gallery.path = file.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		support.findViewById(R.id.default_upload_img_hld).performClick();
		Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Delivers the picker's result as if the user had chosen an image.
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/internal/images/media/1")));
		ImageView receipt = (ImageView) support.findViewById(R.id.select_image);
		// Expects the displayed bitmap to be half the file's 40-pixel width.
		assertEquals(20, ((BitmapDrawable) receipt.getDrawable()).getBitmap().getWidth());
	}

	/** The device's gallery: every image row is the one file. */
	public static class Gallery extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// One row holding the file path, whatever the uri or selection.
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Opens My account from the options menu and waits for its tabs. */
	private static MyAccountActivity account(Activity from) {
		shadowOf(from).clickMenuItem(R.id.action_menu_account);
		return loaded(next(from, MyAccountActivity.class));
	}

	/** The activity that the system makes from the account screen's state, passed through a parcel as on a device. */
	private static MyAccountActivity recreated(MyAccountActivity account) {
		Bundle state = new Bundle();
		// Saves state as the system would before destroying the activity.
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(account, state);
		Parcel parcel = Parcel.obtain();
		// The parcel round trip fails on state that cannot be parcelled, as a device would on a
		// process restart.
		state.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle saved = Bundle.CREATOR.createFromParcel(parcel);
		// setup with the bundle creates, starts, restores and resumes the new activity.
		return Robolectric.buildActivity(MyAccountActivity.class, account.getIntent()).setup(saved).get();
	}

	private static MyAccountActivity loaded(MyAccountActivity account) {
		// The content layout becomes visible only once the tabs are loaded.
		waitFor("the account's tabs", () -> account.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
		ShadowToast.reset();
		return account;
	}

	private static View page(MyAccountActivity account, Class<?> cls) {
		// The first fragment of the class wins; other fragments in the manager are skipped.
		for (Fragment fragment : account.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(fragment)) {
				return fragment.getView();
			}
		}
		// A missing tab fails the test with its class name.
		throw new AssertionError("no " + cls.getSimpleName());
	}

	private static int tab(MyAccountActivity account) {
		return ((ViewPager) account.findViewById(R.id.viewPager)).getCurrentItem();
	}

	/** Lifetime, pending, paid, available and missing cashback as the cashback tab shows them. */
	private static List<String> figures(MyAccountActivity account) {
		View page = page(account, AccountFragment.class);
		List<String> out = new ArrayList<>();
		for (int id : new int[] { R.id.lifetime_cashback_value, R.id.pending_cashback_value, R.id.paid_cashback_value,
				R.id.available_balance_value, R.id.missing_cashback_value }) {
			out.add(text(page, id));
		}
		return out;
	}

	/** The click ids of nisha's visits, newest first, from day `from` down to day `to`. */
	private static List<String> visits(int from, int to) {
		List<String> out = new ArrayList<>();
		for (int day = from; day >= to; day--) {
			// Pads the day to four digits after a fixed prefix: day 3 gives the prefix followed by
			// "0003".
			out.add(String.format("17520000%04d", day));
		}
		return out;
	}

	/** The texts of the views with the given id in the rows of a list. */
	private static List<String> values(View list, int id) {
		List<String> out = new ArrayList<>();
		// The list must be a ViewGroup; rows without the id, such as a footer, are skipped.
		android.view.ViewGroup group = (android.view.ViewGroup) list;
		for (int i = 0; i < group.getChildCount(); i++) {
			View value = group.getChildAt(i).findViewById(id);
			if (value != null) {
				out.add(((TextView) value).getText().toString());
			}
		}
		return out;
	}

	/** The row of a list whose view with the given id shows the value. */
	private static View row(View list, int id, String value) {
		android.view.ViewGroup group = (android.view.ViewGroup) list;
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i).findViewById(id);
			if (view != null && ((TextView) view).getText().toString().equals(value)) {
				return group.getChildAt(i);
			}
		}
		// The failure message lists the list's texts to show what was there instead.
		throw new AssertionError(value + " not in " + textsOf(list));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
