/*
 * Hot-offers screen: passes a HotOffersFragment to the base class, takes its title from
 * landing_label_hotoffer and sets a closing transition on back.
 */
package com.galtenex.pricedekho.activities;

import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.fragments.HotOffersFragment;

public class HotOffersActivity extends NavigationDrawerActivity {
    public HotOffersActivity() {
        super(new HotOffersFragment(), "DealOfTheDay", TitleIcon.TITLE_LOGO, true);
    }

    @Override
    protected final void setupLayout() {
        setTitle(getResources().getString(R.string.landing_label_hotoffer));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Coming after super, this sets pull_in_left and push_out_right for the closing activity.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected final void configureActionBar(ActionBar actionBar) {
    }

}
