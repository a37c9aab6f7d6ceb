/*
 * On a tap, asks the host MyAccountActivity to select its account settings tab. bindData attaches
 * this listener to the avatar.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

final class WalletClickListener implements View.OnClickListener {
    private AccountFragment2 fragment;

    WalletClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.accountActivity.selectAccountSettingsTab();
    }
}
