/*
 * Click handler for the account reward link: it asks the hosting MyAccountActivity, through the
 * fragment's accountActivity field, to show its redeem tab.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    private AccountFragment fragment;

    SecondActionClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.accountActivity.showRedeemTab();
    }
}
