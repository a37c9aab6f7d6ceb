/*
 * Shows a one-message popup with a confirm button as soon as it is constructed. The constructor
 * builds a centred, title-less Dialog on a transparent background, shows it, and widens it to full
 * screen width. It then finds the views, sets fonts and the message text, and attaches listeners.
 * The package-private dialog and listener fields are what ConfirmClickListener and
 * DismissClickListener use: confirm reports a null result and cancels, while dismiss only cancels.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.widgets.CustomImageView;

/**
 * Dialog to show a popup message with a confirm option.
 */
public final class MessageDialog {

	private BaseActivity activity;
	
	Dialog dialog;
	private String message;
	private TextView subtitleView, messageView, confirmView;
	private CustomImageView closeButton;
	ResultCallback2 listener;
	
	public MessageDialog(BaseActivity activity, ResultCallback2 listener, String message) {
		this.activity = activity;
		this.message = message;
		this.listener = listener;
		
		this.dialog = new Dialog(this.activity);
		//Remove title
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//Set dialog properties
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	this.dialog.getWindow().setGravity(Gravity.CENTER);
        this.dialog.setContentView(R.layout.layout_message_dialog);
        // Cancelable but not by an outside touch: the back key closes the dialog without calling
        // the listener, so only the confirm button reports a result.
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.getWindow().getAttributes().windowAnimations =
				R.style.dialog_from_center_slide;
		
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copying the current attributes keeps every window setting except width, height and dim,
		// and the copy is applied after show below.
		lp.copyFrom(this.dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// dimAmount ranges from 0 to 1, so 0.9 darkens the content behind the dialog almost fully.
		lp.dimAmount=0.9f;
		//Display the dialog
		this.dialog.show();
        this.dialog.getWindow().setAttributes(lp);
		
        //Found views
		subtitleView = (TextView) this.dialog.findViewById(R.id.sub_title);
		subtitleView.setVisibility(View.GONE);
		messageView = (TextView) this.dialog.findViewById(R.id.txtUsageThresholdDesc);
		messageView.setTag("ROBOTO_MEDIUM");
		// The style is applied before the font step below, so the typeface applied afterwards is
		// set on top of the style's text settings.
		messageView.setTextAppearance(this.activity, R.style.ListItemTitle);
		confirmView = (TextView) this.dialog.findViewById(R.id.confirm);
		confirmView.setVisibility(View.VISIBLE);
		//Set fonts
		this.activity.getFontHelper();
		com.fonts.typeface.util.TypefaceApplier.apply(this.activity, subtitleView);
		this.activity.getFontHelper();
		com.fonts.typeface.util.TypefaceApplier.apply(this.activity, messageView);
		this.activity.getFontHelper();
		com.fonts.typeface.util.TypefaceApplier.apply(this.activity, confirmView);
		//Set texts
		messageView.setText(this.message);
		
		//Set listeners
		confirmView.setOnClickListener(new ConfirmClickListener(this));
        closeButton = (CustomImageView) this.dialog.findViewById(R.id.clear_filter);
		// INVISIBLE hides the close button but keeps its space in the layout, and the dismiss
		// listener is still attached to it.
		closeButton.setVisibility(View.INVISIBLE);
		closeButton.setOnClickListener(new DismissClickListener(this));
	}

}
