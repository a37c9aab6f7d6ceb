package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

/**
 * Dialog to show promotional image which opens a url on click in the browser.
 *
 */
public final class PromotionDialog {

	//BaseActivity associated with this dialog
	BaseActivity activity;
	
	//Dialog instance
	Dialog dialog;
	
	//Promotion image url and header text
	private String imageUrl, headerText;
	
	/**
	 * Read by the close, open and key listeners for tracking and for the browser link.
	 */
	String redirectUrl;
	
	private TextView titleView;
	private CustomImageView closeButton;
	private ImageView promoImage;
	
	/**
	 * The dialog is shown as soon as it is constructed. Image, redirect and header values all come
	 * from the tracker container.
	 */
	public PromotionDialog(BaseActivity activity) {
		
		//Fetch promotion parameters
		imageUrl = TrackerUtil.getContainerString("promotionImageUrl");
		redirectUrl = TrackerUtil.getContainerString("promotionRedirectImageUrl");
		headerText = TrackerUtil.getContainerString("promotionHeaderText");
		
		this.activity = activity;
		//Init dialog instance
		dialog = new Dialog(this.activity);
		
		//Remove title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Set dialog window params
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.layout_promotion_dialog);
        dialog.setCancelable(true);
		// Outside taps do not close it. Back is handled by the key listener below.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_from_alpha;
		
		//Set a custom window size
		final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.dimAmount=0.9f;
		//Display the dialog
		dialog.show();
        // Attributes are applied after show so the wrap-content size and 0.9 dim act on the live
        // window.
        dialog.getWindow().setAttributes(lp);
		
        //Get views
		titleView = (TextView) dialog.findViewById(R.id.title);
		closeButton = (CustomImageView) dialog.findViewById(R.id.clear_filter);
		promoImage = (ImageView) dialog.findViewById(R.id.poster);
		
		//Load image
		UiHelper.loadImage(this.activity.getImageLoader(), Utils.defaultImageOptions(), imageUrl, promoImage);
		titleView.setText(headerText);
		//Set fonts
		this.activity.getFontHelper();
		com.fonts.typeface.util.TypefaceApplier.apply(this.activity, titleView);
		
		//Set listeners
		closeButton.setOnClickListener(new PromotionCloseClickListener(this));
		promoImage.setOnClickListener(new PromotionOpenClickListener(this));
		// This listener consumes every key, so back is tracked there rather than taking the
		// default cancel.
		dialog.setOnKeyListener(new PromotionKeyListener(this));
	}

}
