/*
 * Routes the buttons of a dialog to a ResultCallback2: the positive button reports a null result,
 * and the negative button calls closeDrawer and cancels the dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener
{
    private LayoutDialog owner;
    private ResultCallback2 listener;

    public ConfirmDialogListener(LayoutDialog dialog, ResultCallback2 result)
    {
        this.owner = dialog;
        this.listener = result;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface)
    {
        dialogInterface.cancel();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        switch (which)
        {
            // -1 is DialogInterface.BUTTON_POSITIVE; with a null listener nothing happens and the
            // dialog is left as it is.
            case 0xFFFFFFFF:
                if (listener != null)
                {
                    listener.onResult(null);
                }
                return;
            // -2 is DialogInterface.BUTTON_NEGATIVE; the dialog is cancelled even when no listener
            // is set, and any other which value does nothing.
            case 0xFFFFFFFE:
                if (listener != null)
                {
                    listener.closeDrawer();
                }
                dialogInterface.cancel();
                return;
        }
    }
}
