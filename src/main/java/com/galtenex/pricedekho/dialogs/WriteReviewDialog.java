/*
 * Builds and shows a centred review form for one product, with title, description, name, email and
 * a star rating. SubmitClickListener reads the package-private fields to validate and post the
 * review, RatingChangeListener keeps rating current, and the cancel listeners close the dialog and
 * re-enable the anchor view. The email field is prefilled from the app config when an address is
 * stored there.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Product;

public final class WriteReviewDialog {
	private TextView titleView;
	private TextView productNameView;
	private RatingBar ratingBar;
	Dialog dialog;
	EditText titleField;
	EditText descriptionField;
	EditText nameField;
	EditText emailField;
	/**
	 * Text form of the star rating, set only by RatingChangeListener; it stays null until the bar
	 * changes.
	 */
	String rating;
	View anchorView;
	BaseActivity activity;
	Product product;
	/**
	 * The last post started by submit, kept so that no second post starts while it is still
	 * pending or running.
	 */
	AsyncTask<String, Void, String> saveTask;
	
	@SuppressWarnings("deprecation")
	public WriteReviewDialog(Context context, Product product, View anchorView) {
		activity = (BaseActivity) context;
		this.product = product;
		this.anchorView = anchorView;
		
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(R.layout.write_review);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnimation;
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.7f;
		
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		setUpViews();
	}
	
	private void setUpViews() {
		titleView = (TextView) dialog.findViewById(R.id.title);
		productNameView = (TextView) dialog.findViewById(R.id.productName);
		titleField = (EditText) dialog.findViewById(R.id.titleField);
		descriptionField = (EditText) dialog.findViewById(R.id.descriptionField);
		nameField = (EditText) dialog.findViewById(R.id.nameField);
		emailField = (EditText) dialog.findViewById(R.id.emailField);
		ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
		
		activity.getFontHelper().apply(activity, titleView);
		activity.getFontHelper().apply(activity, productNameView);
		activity.getFontHelper().apply(activity, titleField);
		activity.getFontHelper().apply(activity, descriptionField);
		activity.getFontHelper().apply(activity, nameField);
		activity.getFontHelper().apply(activity, emailField);
		
		try {
			// Layer 2 of the rating drawable is tinted. If the drawable is not a LayerDrawable
			// with at least three layers, the exception is printed and the default look stays.
			LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
			stars.getDrawable(2).setColorFilter(Color.parseColor("#EC582D"), PorterDuff.Mode.SRC_ATOP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		productNameView.setText(product.getName());
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		
		// The user email takes priority over the stored email; with neither set, the field stays
		// empty.
		if (AppConfig.getInstance().getUseremail() != null)
			emailField.setText(AppConfig.getInstance().getUseremail());
		else if (AppConfig.getInstance().getEmail() != null)
			emailField.setText(AppConfig.getInstance().getEmail());

		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		TextView submit = (TextView) dialog.findViewById(R.id.submit);
		activity.getFontHelper().apply(activity, cancel);
		activity.getFontHelper().apply(activity, submit);
		submit.setOnClickListener(new SubmitClickListener(this));
		cancel.setOnClickListener(new CancelClickListener(this));
		dialog.setOnCancelListener(new DialogCancelListener(this));
	}
}
