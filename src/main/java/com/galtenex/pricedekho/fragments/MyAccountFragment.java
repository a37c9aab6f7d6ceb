/*
 * Account screen fragment that shows the user's summary above two tabbed panels: a personal
 * details form and a change-password form. createView drives setup. setupViews reads UserDetails
 * from the hosting MyAccountActivity, builds both forms, wires their buttons and starts a
 * background list load. bindData then fills in the name, last login and balance. The two tab views
 * switch which panel is visible through onClick, and refreshTabs restores the first panel. Several
 * fields are package-private, so other classes in this package that receive the fragment can reach
 * them.
 */
package com.galtenex.pricedekho.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.json.objects.UserDetails;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

public final class MyAccountFragment extends BaseFragment {
	private TextView nameView, lastLoginView, loginTab, registerTab, balanceView;
	private TextView emailView, phoneView, editButton;
	private LinearLayout loginPanel, registerPanel;
	/**
	 * Kept across setupViews calls so a new loader is created only when none exists yet or the
	 * previous one has finished.
	 */
	private AsyncTask<String, Void, String> loadTask;
	/**
	 * Set in setupViews to the offersGrid view.
	 */
	LinearLayout ordersContainer;
	UserDetails userDetails;
	MyAccountActivity accountActivity;
	AsyncTask<String, Void, String> stateTask;
	AsyncTask<String, Void, String> updateTask;
	ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// createView only requires a BaseActivity host, but setupViews additionally needs the host
		// to be a MyAccountActivity.
		return super.createView(inflater, container, R.layout.my_account_list);
	}

	@Override
	protected void setupViews(View rootView) {
		// This cast throws ClassCastException under any other host. userDetails may be null, and
		// each later use of it is guarded.
		accountActivity = (MyAccountActivity) activity;
		userDetails = accountActivity.getUserDetails();
		rootView.findViewById(R.id.userDetails);
		nameView = (TextView) rootView.findViewById(R.id.name);
		lastLoginView = (TextView) rootView.findViewById(R.id.lastLogin);
		emailView = (TextView) rootView.findViewById(R.id.email);
		phoneView = (TextView) rootView.findViewById(R.id.phoneNumber);
		balanceView = (TextView) rootView.findViewById(R.id.balance);
		editButton = (TextView) rootView.findViewById(R.id.editButton);
		TypefaceApplier.apply(activity, nameView);
		TypefaceApplier.apply(activity, lastLoginView);
		TypefaceApplier.apply(activity, emailView);
		TypefaceApplier.apply(activity, phoneView);
		TypefaceApplier.apply(activity, balanceView);
		TypefaceApplier.apply(activity, editButton);
		// The last-login label starts out formatted with an empty value; bindData later either
		// replaces that text or hides the label.
		lastLoginView.setText(String.format(getResources().getString(
				R.string.last_login), ""));
		loginTab = (TextView) rootView.findViewById(R.id.loginTab);
		registerTab = (TextView) rootView.findViewById(R.id.registerTab);
		TypefaceApplier.apply(activity, loginTab);
		TypefaceApplier.apply(activity, registerTab);
		loginPanel = (LinearLayout) rootView.findViewById(R.id.loginPanel);
		registerPanel = (LinearLayout) rootView
				.findViewById(R.id.registerPanel);
		// The first panel starts shown here, and refreshTabs below sets the same visibility again
		// while also styling the tabs.
		loginPanel.setVisibility(View.VISIBLE);
		registerPanel.setVisibility(View.GONE);
		loginTab.setOnClickListener(this);
		registerTab.setOnClickListener(this);
		refreshTabs();
		if (loginPanel != null) {
			// The form is inflated without a parent, so its root layout parameters are not applied
			// until it is added to loginPanel at the end of this block.
			View loginForm = activity.getLayoutInflater().inflate(
					R.layout.tab_personal_info, null);
			TextView nameLabel = (TextView) loginForm
					.findViewById(R.id.nameLabel);
			TextView phoneLabel = (TextView) loginForm
					.findViewById(R.id.phoneLabel);
			TextView address1Label = (TextView) loginForm
					.findViewById(R.id.address1Label);
			TextView emailLabel = (TextView) loginForm
					.findViewById(R.id.emailLabel);
			TextView stateLabel = (TextView) loginForm
					.findViewById(R.id.stateLabel);
			TextView cityLabel = (TextView) loginForm
					.findViewById(R.id.cityLabel);
			TextView pincodeLabel = (TextView) loginForm
					.findViewById(R.id.pincodeLabel);
			TextView loginBtn = (TextView) loginForm
					.findViewById(R.id.loginButton);
			CheckBox termsCheck = (CheckBox) loginForm
					.findViewById(R.id.termsCheck);
			TypefaceApplier.apply(activity, nameLabel);
			TypefaceApplier.apply(activity, phoneLabel);
			TypefaceApplier.apply(activity, address1Label);
			TypefaceApplier.apply(activity, emailLabel);
			TypefaceApplier.apply(activity, stateLabel);
			TypefaceApplier.apply(activity, cityLabel);
			TypefaceApplier.apply(activity, pincodeLabel);
			EditText yourName = (EditText) loginForm.findViewById(R.id.yourName);
			EditText email = (EditText) loginForm.findViewById(R.id.mailId);
			EditText mailID = (EditText) loginForm.findViewById(R.id.mailID);
			EditText phone = (EditText) loginForm.findViewById(R.id.phone);
			EditText address = (EditText) loginForm
					.findViewById(R.id.yourAddress);
			EditText city = (EditText) loginForm.findViewById(R.id.spinnerCity);
			EditText pincode = (EditText) loginForm.findViewById(R.id.pincode);
			TypefaceApplier.apply(activity, yourName);
			TypefaceApplier.apply(activity, email);
			TypefaceApplier.apply(activity, mailID);
			TypefaceApplier.apply(activity, phone);
			TypefaceApplier.apply(activity, address);
			TypefaceApplier.apply(activity, city);
			TypefaceApplier.apply(activity, pincode);
			// Name, primary email and secondary email come from Utils lookups. Phone, address, the
			// city field and pincode come only from userDetails, so they stay empty when it is
			// null.
			yourName.setText(Utils.getUserName(activity));
			email.setText(Utils.getUserEmail(app));
			mailID.setText(Utils.getSecondaryEmail(activity));
			if (userDetails != null) {
				phone.setText(userDetails.getMobileNumber());
				address.setText(userDetails.getAddress());
				city.setText(userDetails.getState());
				pincode.setText(userDetails.getPincode());
			}
			CheckBox newsletterCheck = (CheckBox) loginForm
					.findViewById(R.id.newsletterCheck);
			TypefaceApplier.apply(activity, newsletterCheck);
			// The newsletter box is only ever set to checked here, so otherwise it keeps whatever
			// state the layout gives it.
			if (Utils.isNewsletterEmail(activity)) {
				newsletterCheck.setChecked(true);
			}
			TextView changePassword = (TextView) loginForm
					.findViewById(R.id.changePasswordBtn);
			TypefaceApplier.apply(activity, changePassword);
			// The loginButton view gets the terms listener. The form's changePasswordBtn view gets
			// the details listener, which receives all seven fields and both check boxes.
			loginBtn.setOnClickListener(new TermsLinkListener(this));
			changePassword.setOnClickListener(new PersonalDetailsClickListener(
					this, yourName, email, mailID, phone, address, city,
					pincode, newsletterCheck, termsCheck));
			// Clearing the panel first means that running setup again replaces the earlier header
			// and form instead of stacking new ones beneath them.
			loginPanel.removeAllViews();
			UiHelper.addInfoRow(activity, getResources().getString(
					R.string.personal_details), true, loginPanel);
			loginPanel.addView(loginForm);
		}
		if (registerPanel != null) {
			View registerForm = activity.getLayoutInflater().inflate(
					R.layout.popup_password, null);
			TextView oldPwdLabel = (TextView) registerForm
					.findViewById(R.id.oldPwdLabel);
			TextView pwdLabel = (TextView) registerForm
					.findViewById(R.id.pwdLabel);
			TextView confirmPwdLabel = (TextView) registerForm
					.findViewById(R.id.confirmPwdLabel);
			TypefaceApplier.apply(activity, oldPwdLabel);
			TypefaceApplier.apply(activity, pwdLabel);
			TypefaceApplier.apply(activity, confirmPwdLabel);
			EditText oldPwd = (EditText) registerForm
					.findViewById(R.id.oldPassword);
			EditText newPwd = (EditText) registerForm
					.findViewById(R.id.newPassword);
			EditText confirmPwd = (EditText) registerForm
					.findViewById(R.id.confirmPassword);
			TypefaceApplier.apply(activity, oldPwd);
			TypefaceApplier.apply(activity, newPwd);
			TypefaceApplier.apply(activity, confirmPwd);
			TextView submitPwdBtn = (TextView) registerForm
					.findViewById(R.id.changePasswordBtn);
			TypefaceApplier.apply(activity, submitPwdBtn);
			// Only the three password fields are handed to the password listener.
			submitPwdBtn.setOnClickListener(new PasswordChangeClickListener(this, oldPwd,
					newPwd, confirmPwd));
			// The password panel is cleared and rebuilt in the same order as the details panel:
			// header row first, then the form.
			registerPanel.removeAllViews();
			UiHelper.addInfoRow(activity, getResources().getString(
					R.string.change_password), true, registerPanel);
			registerPanel.addView(registerForm);
		}
		BaseActivity baseActivity = activity;
		// Failures while wiring the orders section or starting the load are caught and logged, so
		// the terms link below is still set up.
		try {
			TextView orderTitle = (TextView) rootView
					.findViewById(R.id.yourOrders);
			baseActivity.getFontHelper();
			TypefaceApplier.apply(baseActivity, orderTitle);
			ordersContainer = (LinearLayout) rootView
					.findViewById(R.id.offersGrid);
			TextView orderLabel = (TextView) rootView
					.findViewById(R.id.sendNotification);
			baseActivity.getFontHelper();
			TypefaceApplier.apply(baseActivity, orderLabel);
			orderLabel.setOnClickListener(new FaqClickListener(this,
					baseActivity));
			// A finished AsyncTask cannot run again, so a fresh loader replaces it; a loader that
			// is still pending is reused and started below.
			if (loadTask == null
					|| loadTask.getStatus() == AsyncTask.Status.FINISHED) {
				loadTask = new ItemListLoader(this, baseActivity);
			}
			// A running loader is left alone rather than executed a second time, which would
			// throw.
			if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
				// THREAD_POOL_EXECUTOR lets this load run alongside other tasks instead of queuing
				// behind them on the default serial executor.
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						UiHelper.getOfferFaqsUrl());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView viewAllTermsLink = (TextView) rootView
				.findViewById(R.id.viewAllTerms);
		TypefaceApplier.apply(activity, viewAllTermsLink);
		// The terms link is wired outside the try block, so it is set even when the orders setup
		// fails.
		viewAllTermsLink.setOnClickListener(new TermsClickListener2(this));
	}

	@Override
	protected void bindData() {
		try {
			if (userDetails != null) {
				nameView.setText(userDetails.getName());
				// Last login is shown only when it is non-null and non-empty. An empty string, for
				// example, hides the label rather than showing "last login" with a blank value.
				if (userDetails.getLastLogin() != null
						&& !userDetails.getLastLogin().isEmpty()) {
					lastLoginView.setVisibility(View.VISIBLE);
					lastLoginView
							.setText(String.format(
									getResources().getString(
											R.string.last_login),
									userDetails.getLastLogin()));
				} else {
					lastLoginView.setVisibility(View.GONE);
				}
				// The balance is shown as String.valueOf of the raw number, with no currency or
				// decimal formatting.
				balanceView.setText(String.valueOf(userDetails
						.getAvailableBalance()));
				editButton.setOnClickListener(new DetailsExpandClickListener(
						this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDataLoaded(String response) {}

	@Override
	public void onClick(View v) {
		// Clicks from both tab views reach this method because setupViews registers the fragment
		// as their listener.
		switch (v.getId()) {
		// The first tab reuses refreshTabs, so that tab's state and styling are defined in one
		// place.
		case R.id.loginTab: {
			refreshTabs();
		}
			break;
		// Mirrors refreshTabs with the roles swapped: the password panel is shown and the second
		// tab gets the border and white text, while the first tab gets the plain background and
		// brand colour.
		case R.id.registerTab: {
			loginPanel.setVisibility(View.GONE);
			registerPanel.setVisibility(View.VISIBLE);
			loginTab.setBackgroundColor(getResources().getColor(
					R.color.bg_button));
			registerTab.setBackgroundResource(R.drawable.tab_border);
			loginTab.setTextColor(getResources().getColor(
					R.color.brand_primary));
			registerTab.setTextColor(getResources().getColor(R.color.flatWhite));
			UiHelper.setPaddingForViews(activity, loginTab, registerTab);
		}
			break;
		// Any other id is passed to BaseFragment, which handles only the offers view.
		default:
			super.onClick(v);
		}
	}

	/**
	 * Needs setupViews to have run first, because both panels and both tabs must already be
	 * non-null. Padding is reapplied last, after the background changes.
	 */
	public final void refreshTabs() {
		loginPanel.setVisibility(View.VISIBLE);
		registerPanel.setVisibility(View.GONE);
		loginTab.setBackgroundResource(R.drawable.tab_border);
		registerTab.setBackgroundColor(getResources().getColor(
				R.color.bg_button));
		loginTab.setTextColor(getResources().getColor(R.color.flatWhite));
		registerTab.setTextColor(getResources().getColor(R.color.brand_primary));
		UiHelper.setPaddingForViews(activity, loginTab, registerTab);
	}
}
