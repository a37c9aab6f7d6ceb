/*
 * Closes the offer dialog when its close image is tapped.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class OfferCloseListener implements View.OnClickListener {
    private OfferDialog dialog;

    OfferCloseListener(OfferDialog d) {
        dialog = d;
    }

    @Override
    public final void onClick(View v) {
        dialog.dialog.cancel();
    }
}
