/*
 * Click handler that switches the owning RedeemFragment to its redeem-form tab; bindData attaches
 * it to the redeem link.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

final class ShowRedeemTabListener implements View.OnClickListener {
    private RedeemFragment owner;
    ShowRedeemTabListener(RedeemFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.showRedeemTab();
    }
}
