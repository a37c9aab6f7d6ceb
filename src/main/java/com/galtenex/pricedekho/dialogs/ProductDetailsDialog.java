/*
 * Shows a full-width quick-view dialog for a product as soon as it is constructed, and then
 * populate fills it with fonts, the close and load-more listeners, the cover image, the name and
 * one row per key feature. populate also starts a SupplierLoadTask for the product-details
 * request, and that task later writes supplier rows into suppliersLayout. The package-private
 * fields product, activity, dialog and suppliersLayout are the state shared with the click
 * listeners and the task.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

/**
 * Dialog to show details of a product together with its suppliers
 *
 */
public final class ProductDetailsDialog {
	
	/**
	 * Base entity with which dialog is associated
	 */
	Product product;

	/**
	 * Load suppliers details of product
	 */
	private AsyncTask<String, Void, String> loadTask;
	
	/**
	 * BaseActivity associated to this dialog
	 */
	BaseActivity activity;
	
	/**
	 * Dialog which contains the actual details
	 */
	Dialog dialog;
	
	/**
	 * Layout to show all the suppliers
	 */
	LinearLayout suppliersLayout;
	
	/**
	 * Constructor to initialize the dialog
	 * 
	 * @param activity Associated activity
	 * @param baseEntity Base product
	 */
	public ProductDetailsDialog(BaseActivity activity, Product baseEntity) {
		
		//Initialize fields
		this.activity = activity;
		product = baseEntity;
		
		
		dialog = new Dialog(ProductDetailsDialog.this.activity);
		//Remove title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//Set dialog properties
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.layout_details_dialog);
        dialog.setCancelable(true);
		// The back key closes the dialog without running ProductCloseClickListener, so no Close
		// event is tracked for it; an outside touch does not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations =
				R.style.dialog_from_top_slide;
		
		final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Only width, height and dim differ from the window's current attributes, and the copy is
		// applied after show below.
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.dimAmount=0.9f;
		
		//Display the dialog
		dialog.show();
        dialog.getWindow().setAttributes(lp);
        
        // populate runs once per constructed dialog, after the window is shown.
        populate();
	}
	
	//Populate views in the layout with values from base entity
	private void populate() {
		TextView titleView = (TextView) dialog.findViewById(R.id.title);
		//Set fonts
		activity.getFontHelper();
		com.fonts.typeface.util.TypefaceApplier.apply(activity, titleView);
		//Set listeners
		((CustomImageView) dialog.findViewById(R.id.clear_filter)).setOnClickListener(new ProductCloseClickListener(this));
		//Found views
		ImageView coverImage = (ImageView) dialog.findViewById(R.id.poster);
		TextView productName = (TextView) dialog.findViewById(R.id.product_name);
		activity.getFontHelper();
		com.fonts.typeface.util.TypefaceApplier.apply(activity, productName);
		LinearLayout keyFeaturesLayout = (LinearLayout) dialog.findViewById(R.id.key_features);
		TextView loadMoreButton = (TextView) dialog.findViewById(R.id.load_more);
		//Set fonts
		activity.getFontHelper();
		com.fonts.typeface.util.TypefaceApplier.apply(activity, loadMoreButton);
		// suppliersLayout is assigned before the task starts, so SupplierLoadTask has its target
		// layout when it posts results.
		suppliersLayout = (LinearLayout) dialog.findViewById(R.id.links_layout);
		
		// loadTask starts as null, so the first call creates a task; a finished task is replaced
		// because an AsyncTask can execute only once.
		if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			loadTask = new SupplierLoadTask(this, activity);
		}
		// A running task is left alone rather than restarted. A pending one runs on the
		// thread-pool executor, so it does not queue behind other serial tasks.
		if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			// The query carries the product id plus parameters built from the screen name, the
			// "productClicked" action, the AppConfig singleton and the pair "details" with the
			// product-null flag.
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 
					"https://api.shop.example/WebService/GetProductDetails?" + 
					"id_product=" + product.getId() + 
					Utils.buildApiParams(activity.getScreenName(), "productClicked", AppConfig.getInstance(), 
							new String[] {"details", Boolean.toString(product == null)}));
		}
		
		// Image, name, key features and the load-more listener are set only for a non-null
		// product.
		if (product != null) {
			//Load images
			UiHelper.loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), product.getImageUrl(), coverImage);
			//Set texts
			productName.setText(product.getName());
			
			// A null or empty feature list hides the whole block; with three features, three rows
			// are added.
			if (product.getKeyFeatures() != null && product.getKeyFeatures().size() > 0) {
				for (FeatureGroup.Feature feature : product.getKeyFeatures()) {
					//Adds key features to layout
					LayoutInflater inflater = (LayoutInflater) activity.getLayoutInflater();
					// Inflating with a null parent drops the root's layout params from XML, which
					// is why params are set explicitly below.
					View featureView = inflater.inflate(R.layout.list_item_price, null);
					UiHelper.setTitleText(featureView, activity, feature.getValue());
					// Each row gets the same weight of 1.0, so the rows share the layout's space
					// evenly.
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 
							LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
					featureView.setLayoutParams(param);
					keyFeaturesLayout.addView(featureView);
				}
			} else {
				//Hides the view
				keyFeaturesLayout.setVisibility(View.GONE);
			}
			// The load-more button only works when a product exists, because the listener is
			// attached inside this branch.
			loadMoreButton.setOnClickListener(new ProductLinkClickListener(this, loadMoreButton));
		}
	}
}
