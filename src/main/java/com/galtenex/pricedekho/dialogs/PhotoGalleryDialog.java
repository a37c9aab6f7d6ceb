/*
 * Shows a product's photos full screen in a swipeable pager with a dot indicator, starting at a
 * given photo. The dialog fills the window, fades in, ignores outside touches, and closes with
 * back or its close button.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.adapters.ProductImagePagerAdapter;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.widgets.CirclePageIndicator;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.util.List;

public final class PhotoGalleryDialog {
	
	private BaseActivity activity;
	Dialog dialog;
	private List<Product.Photo> photos;
	private int startIndex;

	@SuppressWarnings("deprecation")
	public PhotoGalleryDialog(BaseActivity c, List<Product.Photo> photos, int index) {
		activity = c;
		this.photos = photos;
		startIndex = index;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(R.layout.photo_gallery);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeAnimation;
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.9f;
		
		dialog.show();
		dialog.getWindow().setAttributes(lp);

		// The indicator is bound before the start page is set, so it marks that page from the
		// first frame.
		ViewPager pager = (ViewPager) dialog.findViewById(R.id.gallery_view);
		pager.setAdapter(new ProductImagePagerAdapter(this.photos, this.activity, true));
		CirclePageIndicator indicator = (CirclePageIndicator) dialog.findViewById(R.id.pager_indicator);
		indicator.setViewPager(pager);
		// ViewPager clamps an out-of-range index, so 7 with 5 photos shows the fifth photo and -1
		// shows the first.
		pager.setCurrentItem(startIndex);

		CustomImageView close = (CustomImageView) dialog.findViewById(R.id.closeButton);
		close.setOnClickListener(new PhotoGalleryCloseListener(this));
	}
}
