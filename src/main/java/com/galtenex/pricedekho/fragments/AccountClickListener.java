/*
 * Click handler that switches the owning fragment's account activity to its account-settings tab.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

final class AccountClickListener implements View.OnClickListener {
    private RedeemFragment owner;
    AccountClickListener(RedeemFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.accountActivity.selectAccountSettingsTab();
    }
}
