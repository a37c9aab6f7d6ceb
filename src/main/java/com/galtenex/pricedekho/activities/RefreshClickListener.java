package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

/**
 * The default app opens my account with 4. Every other variant checks the variant first, then
 * opens the alternate account screen.
 */
final class RefreshClickListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    RefreshClickListener(final NavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.openAccountIfVerified();
        if (Utils.isDefaultApp(activity.app)) {
            Utils.openMyAccount(activity, 4);
        } else {
            Utils.checkAppVariant(activity.app);
            Utils.openAlternateAccount(activity);
        }
    }
}
