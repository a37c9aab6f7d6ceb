/*
 * Shows exclusive products by handing a new ExclusiveProductsFragment and the screen name
 * "OnlineSale" to the navigation-drawer parent, and takes its title from the online_sale_title
 * string.
 */
package com.galtenex.pricedekho.activities;

import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.fragments.ExclusiveProductsFragment;

public class ExclusiveProductsActivity extends NavigationDrawerActivity {
    public ExclusiveProductsActivity() {
        super(new ExclusiveProductsFragment(), "OnlineSale", TitleIcon.TITLE_LOGO, true);
    }

    @Override
    protected final void configureActionBar(ActionBar supportActionBar) {
    }

    @Override
    protected final void setupLayout() {
        setTitle(getResources().getString(R.string.online_sale_title));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the inherited back handling, so leaving the screen fades the previous one in
        // while this one slides out to the right.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_right);
    }
}
