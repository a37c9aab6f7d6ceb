package com.galtenex.pricedekho.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Email sign-in and sign-up on two tabs. An offer or supplier in the intent means the user came
 * from a deal or a product: leaving by back opens its landing page, unless a finished login or
 * sign-up has already opened it.
 */
public class SignInSignUpActivity extends NavigationDrawerActivity {

	private Offer offer;
	private Supplier supplier;
	private boolean skipLanding;

	public SignInSignUpActivity() {
		super(null, "SignInSignUp", TitleIcon.TITLE_LOGO, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No options menu on this screen.
		return false;
	}

	@Override
	protected final void setupLayout() {
	}

	@Override
	protected final void configureActionBar(ActionBar actionBar) {
	}

	@Override
	protected final void initDrawer() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in_sign_up);
		offer = (Offer) getIntent().getSerializableExtra("offerObject");
		supplier = (Supplier) getIntent().getSerializableExtra("supplierObject");
		TextView backButton = (TextView) findViewById(R.id.sign_in_back);
		TypefaceApplier.apply(this, backButton);
		backButton.setOnClickListener(new SignInBackClickListener(this));
		ViewPager pager = (ViewPager) findViewById(R.id.sign_in_pager);
		pager.setAdapter(new SignInPagerAdapter(this, getSupportFragmentManager(), 2));
		pager.addOnPageChangeListener(new SignInPageChangeListener(this));
		TabLayout tabs = (TabLayout) findViewById(R.id.sign_in_tabs);
		tabs.setupWithViewPager(pager);
		tabs.setSelectedTabIndicatorColor(new SignInTabColorProvider(this).getTabColor(pager.getCurrentItem()));
	}

	/**
	 * Called by the fragments once login or sign-up has finished: the screen is left without
	 * opening the landing page, which they open themselves.
	 */
	public void toggleSubMenu(boolean open) {
		skipLanding = true;
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (!skipLanding && (offer != null || supplier != null)) {
			Utils.trackLoginRedirect(this, "Back", offer != null ? "Offer" : "Product", "", false);
			UiHelper.openUrlInBrowser(this, offer != null ? offer.getLandingUrl() : supplier.getUrl());
		}
		if (BaseActivity.sInitialized) {
			super.onBackPressed();
		} else {
			Utils.openHome(this);
		}
	}
}
