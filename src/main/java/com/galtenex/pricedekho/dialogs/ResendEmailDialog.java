/*
 * Shows a centred dialog with no title that offers to resend the verification email, with the
 * user's email filled into the message. The activity, dialog, progress dialog and current task sit
 * in package-private fields that ResendEmailClickListener, DismissDialogListener and
 * ResendEmailTask read and write. A resend tap creates a ResendEmailTask; when it finishes, it
 * toasts the server's message and cancels this dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.widgets.CustomImageView;

public final class ResendEmailDialog {
	BaseActivity activity;
	Dialog dialog;
    private CustomImageView closeButton;
    private TextView resendButton;
    private TextView titleText;
    private TextView messageText;
	ProgressDialog progressDialog;
	/**
	 * The current resend request; it stays null until the first tap and is checked by the click
	 * listener so that only one runs at a time.
	 */
	AsyncTask<String,Void,String> resendTask;

	public ResendEmailDialog(BaseActivity context) {
		this.activity = context;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(R.layout.resend_email_dialog);

		// The back key cancels the dialog, but a touch outside it does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RateAppDialog;

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.9f;
		// lp is copied from the window attributes before show(); setting it afterwards gives a
		// wrap-content window with a 0.9 dim behind it.
		dialog.show();

		dialog.getWindow().setAttributes(lp);


		titleText = (TextView) dialog.findViewById(R.id.dailog_title);
		messageText = (TextView) dialog.findViewById(R.id.resend_email_text);
		// The format string's placeholder receives the user's email, read from the application
		// object.
		messageText.setText(String.format(activity.getResources().getString(R.string.resend_email_string), Utils.getUserEmail((PriceDekho) activity.getApplication())));

		resendButton = (TextView) dialog.findViewById(R.id.resend_button);

		activity.getFontHelper();
		TypefaceApplier.apply(activity, titleText);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, messageText);
		activity.getFontHelper();
		TypefaceApplier.apply(activity, resendButton);

		closeButton = (CustomImageView) dialog.findViewById(R.id.dialog_close_button);
		closeButton.setOnClickListener(new DismissDialogListener(this));
		resendButton.setOnClickListener(new ResendEmailClickListener(this));

	}
}
