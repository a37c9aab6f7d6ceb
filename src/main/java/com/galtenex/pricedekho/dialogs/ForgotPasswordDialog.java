/*
 * Shows a forgot-password form with a title, a message and an email field, and wires its submit
 * and cancel buttons to listeners that hold this object. The email field, progress dialog and
 * request task are package-visible so that the submit listener and the request task can read and
 * set them.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;

public final class ForgotPasswordDialog extends LayoutDialog {
    private TextView titleView;
    private TextView messageView;
    EditText emailInput;
    ProgressDialog progressDialog;
    AsyncTask<String, Void, String> requestTask;

    public ForgotPasswordDialog(Context context) {
        super(context, R.layout.dialog_forgot_password, null);
        show(R.string.submit, R.string.cancel);
    }

    @Override
    protected final void setupViews() {
        titleView = (TextView) dialog.findViewById(R.id.title);
        messageView = (TextView) dialog.findViewById(R.id.message);
        emailInput = (EditText) dialog.findViewById(R.id.inputField);

        TypefaceApplier.apply(activity, titleView);
        TypefaceApplier.apply(activity, messageView);
        TypefaceApplier.apply(activity, emailInput);
    }

    @Override
    protected final void populateData() {
        // The dialog is shown before its buttons are fetched, because getButton returns null until
        // the dialog has been created. Putting custom click listeners on the buttons replaces
        // their default handlers, so a failed validation leaves the dialog open.
        dialog.show();
        TypefaceApplier.applyToDialog(activity, dialog);
        // Submit button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ForgotPasswordSubmitListener(this));
        // Cancel button.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ForgotPasswordCancelListener(this));
    }
}
