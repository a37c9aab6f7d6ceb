/*
 * Closes the forgot-password dialog when its negative button is tapped, because that button's
 * default handler has been replaced.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class ForgotPasswordCancelListener implements View.OnClickListener {
    private ForgotPasswordDialog dialog;

    ForgotPasswordCancelListener(ForgotPasswordDialog d) {
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dialog.cancel();
    }
}
