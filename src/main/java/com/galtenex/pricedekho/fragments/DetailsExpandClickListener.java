package com.galtenex.pricedekho.fragments;

import android.view.View;

/**
 * Passes the tap to the account activity, which opens the account settings tab.
 */
final class DetailsExpandClickListener implements View.OnClickListener {
    private MyAccountFragment owner;

    DetailsExpandClickListener(MyAccountFragment owner) { this.owner = owner; }

    @Override
    public final void onClick(View v) {
        owner.accountActivity.selectAccountSettingsTab();
    }
}
