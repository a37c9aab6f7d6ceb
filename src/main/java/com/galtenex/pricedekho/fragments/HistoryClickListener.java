/*
 * On a tap, asks the host MyAccountActivity to show its redeem tab, through the accountActivity
 * field that setupViews assigns.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

final class HistoryClickListener implements View.OnClickListener {
    private AccountFragment2 fragment;

    HistoryClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.accountActivity.showRedeemTab();
    }
}
