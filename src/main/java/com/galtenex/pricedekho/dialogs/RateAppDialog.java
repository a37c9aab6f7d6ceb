/*
 * Builds and shows a rating prompt as soon as it is constructed. The constructor creates a
 * centred, title-less, transparent Dialog from the rating layout and widens it to full width. It
 * then finds the views, applies fonts and picks a title according to which app the application
 * context reports. Five rating stars are drawn into the buttons layout, and the rate-now and
 * rate-later buttons get listeners that use this object's package-private dialog and activity
 * fields.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

/**
 * Layout to rate app from playstore.
 * App can be rated by calling the playstore app in android.
 *
 */
public final class RateAppDialog {
	
	private TextView titleView, messageView;
	private LinearLayout buttonsLayout;
	
	Dialog dialog;
	BaseActivity activity;
	
	/**
	 * Constructor to initialize rate app dialog.
	 * @param context context of caller method
	 */
	public RateAppDialog(Context context) {
		
		// The context must be a BaseActivity, or this cast throws a ClassCastException; the
		// application context is also cast to PriceDekho further down.
		this.activity = (BaseActivity) context;
		
		dialog = new Dialog(this.activity);
		
		//Remove dialog title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//Set various parameters of dialog
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.layout_rating_dialog);
        dialog.setCancelable(true);
		// The back key closes the prompt without running either button listener, so neither
		// rate-now nor rate-later is tracked then; an outside touch does nothing.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations =
				R.style.dialog_from_top_slide;
		
		final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 0.7 dims the background less than the 0.9 used by the other dialogs here.
		lp.dimAmount=0.7f;
		//Display the dialog
		dialog.show();
        // The copied attributes are applied only after show, and only width, height and dim differ
        // from the window's own.
        dialog.getWindow().setAttributes(lp);
        
        //FOUND views
        titleView = (TextView) dialog.findViewById(R.id.appTagLine);
        messageView = (TextView) dialog.findViewById(R.id.autoText);
        buttonsLayout = (LinearLayout) dialog.findViewById(R.id.rate_layout);
        
        //Set fonts
        this.activity.getFontHelper();
		com.fonts.typeface.util.TypefaceApplier.apply(this.activity, titleView);
        this.activity.getFontHelper();
		com.fonts.typeface.util.TypefaceApplier.apply(this.activity, messageView);
        
		//Set texts
		if (Utils.isPricedekhoApp((PriceDekho) this.activity.getApplicationContext())) {
			titleView.setText(this.activity.getResources().getString(R.string.rate_app_title));
		} else if (Utils.isBuyingIqApp((PriceDekho) this.activity.getApplicationContext())){
			titleView.setText(this.activity.getResources().getString(R.string.rate_app_title_alternate));
		} else {
			titleView.setText(this.activity.getResources().getString(R.string.rate_app_title_default));
		}
		
		//Set rating stars
		UiHelper.fillRatingStars(buttonsLayout, 5.0, activity);
		
		//Found buttons
		TextView laterButton = (TextView) dialog.findViewById(R.id.rate_later);
        TextView nowButton = (TextView) dialog.findViewById(R.id.rate_now);
        //Set fonts
        this.activity.getFontHelper();
		com.fonts.typeface.util.TypefaceApplier.apply(this.activity, laterButton);
        this.activity.getFontHelper();
		com.fonts.typeface.util.TypefaceApplier.apply(this.activity, nowButton);
		//Set listeners
		nowButton.setOnClickListener(new RateNowClickListener(this));
		laterButton.setOnClickListener(new RateLaterClickListener(this));
	}
}
