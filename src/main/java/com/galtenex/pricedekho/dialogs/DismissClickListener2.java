/*
 * Closes the price-alert dialog from its cancel button and enables the anchor view again when one
 * was given.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {
    private PriceAlertDialog dialog;

    DismissClickListener2(PriceAlertDialog d) {
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.cancel();
        if (dialog.anchorView != null) {
            dialog.anchorView.setEnabled(true);
        }
    }
}
