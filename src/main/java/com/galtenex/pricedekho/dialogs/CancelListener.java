/*
 * Re-enables the anchor view whenever the price-alert dialog is cancelled, including by the back
 * key, so the button that opened it can be pressed again.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    private PriceAlertDialog dialog;

    CancelListener(PriceAlertDialog d) {
        this.dialog = d;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.dialog.dialog.cancel();
        if (this.dialog.anchorView != null) {
            this.dialog.anchorView.setEnabled(true);
        }
    }
}
