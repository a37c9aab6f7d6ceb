/*
 * Click handler for the account profile image: it asks the hosting MyAccountActivity, reached
 * through the fragment's accountActivity field, to select its account settings tab.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    FirstActionClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.accountActivity.selectAccountSettingsTab();
    }
}
