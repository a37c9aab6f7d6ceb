/*
 * Shows the user's account screen with two tab-switched panels: a profile form prefilled from
 * Utils and a password-change form. onCreate builds both forms into their panels and wires each
 * button to its own click listener. It starts with the account panel visible. Taps on both tabs
 * come back to this activity's onClick, which swaps the visible panel and restyles the tabs.
 * Unless Utils.isBuyingIqApp is true for the app, onCreate also starts a background
 * PriceCartLoadTask against the offer FAQ URL and wires FAQ and policy links.
 */
package com.galtenex.pricedekho.activities;

import android.app.Application;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

public class MyAccountPriceCartActivity extends NavigationDrawerActivity {
	ProgressDialog progressDialog;
	/**
	 * Background load started in onCreate; kept in a field so that a task that has already
	 * finished can be detected and replaced.
	 */
	private AsyncTask<String, Void, String> loadTask;
	private TextView userNameView;
	private TextView accountTab, priceCartTab;
	private LinearLayout accountPanel, priceCartPanel;
	AsyncTask<String, Void, String> submitTask;
	 AsyncTask<String, Void, String> fetchTask;
	public MyAccountPriceCartActivity(){
		// No fragment is passed to the parent because onCreate builds this screen's content
		// itself; the last flag is false here, where both offer screens pass true.
		super(null, "MyAccount", TitleIcon.TITLE_LOGO, false);
	}
	@Override
	protected final void setupLayout() {
		setTitle(getResources().getString(
				R.string.my_account));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super so the zoom pair replaces the default exit animation of the closing
		// screen.
		overridePendingTransition(R.anim.animation_zoom_out,
				R.anim.animation_zoom_in);
	}
	@Override 
	protected final void configureActionBar(ActionBar actionBar) { 
		actionBar.setDisplayHomeAsUpEnabled(true); 
		(actionBar).setDisplayShowHomeEnabled(true); 
	} 
	@Override
	protected final void initDrawer() {
		
	}
	LinearLayout loadingLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Must come before every findViewById call below, which would otherwise return null.
		setContentView(R.layout.activity_my_account);
		// setup action bar
				setTitle(getResources().getString(
						R.string.my_account));
				setupToolbar();
			
			findViewById(R.id.user_image_layout);
			userNameView = (TextView) findViewById(R.id.user_name);
			TypefaceApplier.apply(this, userNameView);
			userNameView.setText(Utils.getUserName(this));
			accountTab = (TextView)findViewById(R.id.accounttab);
			priceCartTab = (TextView)findViewById(R.id.pricecarttab);
			TypefaceApplier.apply(this, accountTab);
			TypefaceApplier.apply(this, priceCartTab);
	        accountPanel = (LinearLayout)findViewById(R.id.accountPanel);
			priceCartPanel = (LinearLayout)findViewById(R.id.pricecartPanel);
			accountPanel.setVisibility(View.VISIBLE);
			priceCartPanel.setVisibility(View.GONE);
			// Both tabs report to this activity's onClick, which tells them apart by view id.
			accountTab.setOnClickListener(this);
			priceCartTab.setOnClickListener(this);
			// Applies the account-tab-selected state (panel shown, tab colours, padding), so the
			// screen opens on the profile form; it needs both tabs and both panels bound first.
			closeDrawer();
			if (accountPanel != null) {
				final View accountChild = getLayoutInflater()
						.inflate(R.layout.registration_details, null);
				
				TextView nameTxt = (TextView)accountChild.findViewById(R.id.nameTxt);
				TextView emailTxt = (TextView)accountChild.findViewById(R.id.emailTxt);
				TextView mobileTxt = (TextView)accountChild.findViewById(R.id.mobileTxt);
				TextView pinTxt = (TextView)accountChild.findViewById(R.id.pinTxt);
				TextView addressTxt = (TextView)accountChild.findViewById(R.id.addresstxt);
				TextView cityTxt = (TextView)accountChild.findViewById(R.id.cityTxt);
				TextView stateTxt = (TextView)accountChild.findViewById(R.id.stateTxt);
				TypefaceApplier.apply(this, nameTxt);
				TypefaceApplier.apply(this, emailTxt);
				TypefaceApplier.apply(this, mobileTxt);
				TypefaceApplier.apply(this, pinTxt);
				TypefaceApplier.apply(this, addressTxt);
				TypefaceApplier.apply(this, cityTxt);
				TypefaceApplier.apply(this, stateTxt);
				// setup reg layout
				final EditText nameEdt = (EditText)accountChild.findViewById(R.id.nameEdt);
				final EditText emailEdt = (EditText)accountChild.findViewById(R.id.emailEdt);
				final EditText mobileEdt = (EditText)accountChild.findViewById(R.id.mobileEdt);
				final EditText pinEdt = (EditText)accountChild.findViewById(R.id.pinEdt);
				final EditText addressEdt = (EditText)accountChild.findViewById(R.id.addressEdt);
				final EditText cityEdt = (EditText)accountChild.findViewById(R.id.cityEdt);
				final EditText stateEdt = (EditText)accountChild.findViewById(R.id.stateEdt);
				TypefaceApplier.apply(this, nameEdt);
				TypefaceApplier.apply(this, emailEdt);
				TypefaceApplier.apply(this, mobileEdt);
				TypefaceApplier.apply(this, pinEdt);
				TypefaceApplier.apply(this, addressEdt);
				TypefaceApplier.apply(this, cityEdt);
				TypefaceApplier.apply(this, stateEdt);
				LinearLayout passwordLayout = (LinearLayout)accountChild.findViewById(R.id.passwordLayout);
				LinearLayout confirmPasswordLayout = (LinearLayout)accountChild.findViewById(R.id.confirmPasswordLayout);
				LinearLayout accountTypeLayout = (LinearLayout)accountChild.findViewById(R.id.accountTypeLayout);
				// The layout's password, confirm-password and account-type rows are hidden, so
				// only profile fields show here.
				passwordLayout.setVisibility(View.GONE);
				confirmPasswordLayout.setVisibility(View.GONE);
				accountTypeLayout.setVisibility(View.GONE);
				// Pin, address, city and state are not prefilled and keep whatever the layout
				// gives them.
				nameEdt.setText(Utils.getUserName(this));
				emailEdt.setText(Utils.getUserEmail(app));
				mobileEdt.setText(Utils.getSecondaryEmail(this));
				
				// update Button
				final CheckBox newsLetterCb = (CheckBox)accountChild.findViewById(R.id.newsCb);
				TypefaceApplier.apply(this, newsLetterCb);
				// The box is only ever switched on here; when Utils reports false it keeps the
				// layout's default state.
				if (Utils.isNewsletterEmail(this)) {
					newsLetterCb.setChecked(true);
				}
				TextView updateBtn = (TextView)accountChild.findViewById(R.id.regBtn);
				TypefaceApplier.apply(this, updateBtn);
				// The listener is given the views themselves rather than their text, so whatever
				// the user has typed by the time of the tap is available to it.
				updateBtn.setOnClickListener(new MyAccountSubmitClickListener(this, nameEdt, emailEdt,
						mobileEdt, pinEdt, addressEdt, cityEdt, stateEdt, newsLetterCb));
				// add the profile form to the account panel
				accountPanel.removeAllViews();
				// The panel was cleared just before, so it ends up holding only this heading row
				// followed by the form; adding the heading first puts it on top.
				UiHelper.addInfoRow(this, getResources()
						.getString(R.string.my_profile_xdpath), true,
						accountPanel);
				
				accountPanel.addView(accountChild);
			}
			
			if (priceCartPanel != null) {
				final View loginChild = getLayoutInflater()
						.inflate(R.layout.change_password, null);
				TextView currentPasswordTxt = (TextView)loginChild.findViewById(R.id.currentPasswordTxt);
				TextView newPasswordTxt = (TextView)loginChild.findViewById(R.id.newPasswordTxt);
				TextView confirmPasswordTxt = (TextView)loginChild.findViewById(R.id.confirmPasswordTxt);
				TypefaceApplier.apply(this, currentPasswordTxt);
				TypefaceApplier.apply(this, newPasswordTxt);
				TypefaceApplier.apply(this, confirmPasswordTxt);
				final EditText currentPass = (EditText)loginChild.findViewById(R.id.currentPassEdt);
				final EditText newPassEdt = (EditText)loginChild.findViewById(R.id.newPassEdt);
				final EditText ConformPassEdt = (EditText)loginChild.findViewById(R.id.confirmPassEdt);
				TypefaceApplier.apply(this, currentPass);
				TypefaceApplier.apply(this, newPassEdt);
				TypefaceApplier.apply(this, ConformPassEdt);
				TextView saveBtn = (TextView)loginChild.findViewById(R.id.regBtn);
				TypefaceApplier.apply(this, saveBtn);
				// Password changes go through a separate listener that gets the three password
				// fields.
				saveBtn.setOnClickListener(new MyAccountPasswordClickListener(this, currentPass, newPassEdt, ConformPassEdt));


				priceCartPanel.removeAllViews();
				// Same clear-heading-form order as the account panel, so this panel holds exactly
				// one heading and one form.
				UiHelper.addInfoRow(this, getResources()
						.getString(R.string.password_px_path), true,
						priceCartPanel);
				priceCartPanel.addView(loginChild);
			}
		
			// hide the left and right icon layouts
			LinearLayout leftLayout = (LinearLayout)findViewById(R.id.linearMainleftIcon);
			LinearLayout rightLayout = (LinearLayout)findViewById(R.id.linearMainrightIcon);
			// When this is true only the side icon layouts are hidden, and only if both exist in
			// the layout; the FAQ load and policy link below are skipped.
			if (Utils.isBuyingIqApp((Application)app)) {
				if (leftLayout!=null&&rightLayout!=null) {
					leftLayout.setVisibility(View.GONE);
					rightLayout.setVisibility(View.GONE);
				}
			}
			else {
				
				// Any exception from these lookups or the task start is printed and swallowed, so
				// the policy link below is still wired.
				try {
			TextView textViewScroller = (TextView) findViewById(R.id.textViewscroller);
			TypefaceApplier.apply(this, textViewScroller);
			loadingLayout = (LinearLayout)findViewById(R.id.loading_layout);
		TextView txtFAQsliding = (TextView)findViewById(R.id.txtfaqsliding);
		TypefaceApplier.apply(this, txtFAQsliding);
		txtFAQsliding.setOnClickListener(new OfferFaqClickListener2(this, this));
		
		// An AsyncTask instance can execute only once, so a finished task is replaced by a new
		// one, while a pending or running one is kept.
		if(loadTask!=null){
			if(loadTask.getStatus()==AsyncTask.Status.FINISHED){
				
				loadTask = new PriceCartLoadTask(MyAccountPriceCartActivity.this, MyAccountPriceCartActivity.this);
			}
		}
		else{
			loadTask = new PriceCartLoadTask(MyAccountPriceCartActivity.this, MyAccountPriceCartActivity.this);
		}
		// A running task is not started twice; a new or pending one runs on the thread pool, so it
		// need not queue behind other AsyncTasks on the default serial executor.
		if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UiHelper.getOfferFaqsUrl());
		}
		
		
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		// public policy link listener
		 	TextView txtPublic = (TextView)findViewById(R.id.txtPublicPolicy);
			TypefaceApplier.apply(this, txtPublic);
			txtPublic.setOnClickListener(new MyAccountTermsClickListener(this));
		}
		
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
		// Choosing the account tab goes back to the starting state set by closeDrawer.
		case R.id.accounttab:
			
			closeDrawer();
			break;
		// Mirror of closeDrawer: hides the profile form, shows the password form and moves the
		// selected styling to this tab.
		case R.id.pricecarttab:
			accountPanel.setVisibility(View.GONE);
			priceCartPanel.setVisibility(View.VISIBLE);
			accountTab.setBackgroundColor(getResources().getColor(R.color.tab_unselected_bg));
			priceCartTab.setBackgroundResource(R.drawable.selected_gradient_dark_blue);
			accountTab.setTextColor(getResources().getColor(R.color.color_default));
			priceCartTab.setTextColor(getResources().getColor(R.color.color_white));
			// Padding is set again after the background change, since setting a background
			// resource can replace a view's padding with the drawable's.
			UiHelper.setPaddingForViews(this, accountTab, priceCartTab);
			break;

		// Clicks on any other view go to the parent's handler.
		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * Shows the account panel and styles the account tab as selected; it is called from onCreate
	 * and onClick and throws NullPointerException if run before the tab and panel fields are
	 * bound.
	 */
	private void closeDrawer() {
		accountPanel.setVisibility(View.VISIBLE);
		priceCartPanel.setVisibility(View.GONE);
		accountTab.setBackgroundResource(R.drawable.selected_gradient_dark_blue);
		priceCartTab.setBackgroundColor(getResources().getColor(R.color.tab_unselected_bg));
		accountTab.setTextColor(getResources().getColor(R.color.color_white));
		priceCartTab.setTextColor(getResources().getColor(R.color.color_default));
		UiHelper.setPaddingForViews(this, accountTab, priceCartTab);
	}
}
