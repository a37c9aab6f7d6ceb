/*
 * Builds and fills list rows, product cards, offer panels and history items from model objects,
 * and launches dialogs, browser and share intents, ads and in-app prompts from one static helper.
 * Most row builders inflate a layout without a parent, apply the activity's font helper to each
 * TextView, set text from the model, and store the model in the row's tag so a shared click
 * listener can read it back. Offer and supplier clicks substitute a fresh cart id into the store
 * link, open it in-app or in a browser, then submit a transaction carrying that same id. Every
 * image here is loaded through loadImage, and prices are prefixed by getCurrencySymbol. Prompt
 * checks raise static screen counters on BaseActivity and compare them with container values from
 * TrackerUtil.
 */
package com.galtenex.pricedekho.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fonts.typeface.util.TypefaceApplier;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.OfferInfoDetailActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.activities.ShoppingWebViewActivity;
import com.galtenex.pricedekho.dialogs.BrandModelDialog;
import com.galtenex.pricedekho.dialogs.ForgotPasswordDialog;
import com.galtenex.pricedekho.dialogs.MessageDialog;
import com.galtenex.pricedekho.dialogs.OfferDialog;
import com.galtenex.pricedekho.dialogs.PhotoGalleryDialog;
import com.galtenex.pricedekho.dialogs.PriceAlertDialog;
import com.galtenex.pricedekho.dialogs.PromotionDialog;
import com.galtenex.pricedekho.dialogs.ProductDetailsDialog;
import com.galtenex.pricedekho.dialogs.RateAppDialog;
import com.galtenex.pricedekho.dialogs.ResendEmailDialog;
import com.galtenex.pricedekho.dialogs.ResultCallback2;
import com.galtenex.pricedekho.dialogs.SortOptionsDialog;
import com.galtenex.pricedekho.dialogs.TextInputDialog;
import com.galtenex.pricedekho.dialogs.WriteReviewDialog;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.json.objects.FeatureGroup.Feature;
import com.galtenex.pricedekho.json.objects.MissingCashbackClaim;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.PaymentHistory;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Product.Photo;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.objects.Transaction;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.objects.VisitStore;
import com.galtenex.pricedekho.json.wrappers.ExclusiveProductWrapper.ExclusiveProduct;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper.TrendingProduct;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers; callers pass the activity that supplies the layout inflater, font
 * helper, image loader and resources each method uses.
 */
public final class UiHelper {
	private static ViewGroup sharedContainer = null;

	/**
	 * Appends one inflated row per product to container, each tagged with its Product so listener
	 * can recover it on click; a null or empty list adds nothing and hides scrollView instead.
	 */
	public static void addProductItems(BaseActivity activity, TypefaceApplier fontUtil, HorizontalScrollView scrollView, 
			LinearLayout container, List<Product> list, final int priceType,
			OnClickListener listener) {
		LayoutInflater inflater = activity.getLayoutInflater();

		if (list != null && list.size() > 0) {
			for (Product product : list) {
				// Rows are inflated without a parent, so the layout root's own layout params are
				// dropped and the container's defaults apply when the row is added.
				View row = inflater.inflate(R.layout.horizontal_product_row, null);
				// Every row uses the same brand image, named from the activity's link rewrite plus
				// ".png".
				String brandUrl = fontUtil.getResourceUrl("VCG", activity.getLinkRewrite() + ".png");
				String name = product.getName();
				String price = String.valueOf(product.getFormattedPrice());

				ImageView brand = (ImageView) row.findViewById(R.id.image_brand);
				loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), brandUrl, brand);

				TextView text1 = (TextView) row.findViewById(R.id.text_view1);
				TypefaceApplier textFont = activity.getFontHelper();
				textFont.apply(activity, text1);
				text1.setText(name);

				TextView text2 = (TextView) row.findViewById(R.id.text_view2);
				textFont = activity.getFontHelper();
				textFont.apply(activity, text2);
				
				// The symbol already ends in a space, so a formatted price of 12,999 shows as the
				// symbol, a space, then 12,999.
				price = getCurrencySymbol((PriceDekho) activity.getApplicationContext()) + price;
				text2.setText(price);

				row.setTag(product);
				row.setOnClickListener(listener);
				container.addView(row);
			}  
		} else {
			scrollView.setVisibility(View.GONE);
		}
	}

	public static View makeMessageView(BaseActivity activity, String text) {
		LayoutInflater inflater = activity.getLayoutInflater();		
		View row = inflater.inflate(R.layout.message_holder, null);
		TextView message = (TextView) row.findViewById(R.id.text_message);
		TypefaceApplier tfa = activity.getFontHelper();
		tfa.apply(activity, message);
		message.setText(text);
		return row;
	}

	/**
	 * Rebuilds the layout as exactly five star views whenever numStars is positive, colouring star
	 * i as filled when i <= numStars; for 3.5 stars, stars 1 to 3 are filled and 4 and 5 empty
	 * because 4 > 3.5, so half stars round down. With zero or negative stars the layout is only
	 * cleared. A non-null layout is required whenever numStars is positive, since the second check
	 * reads its child count.
	 */
	public static void fillRatingStars(LinearLayout layout, double numStars, BaseActivity activity) {
		if (layout != null && layout.getChildCount() > 0) {
			layout.removeAllViews();
		}

		if (numStars > 0 && layout.getChildCount() == 0) {
			Resources resources = activity.getResources();
			for (int i = 1; i <= 5; i++) {
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				CustomImageView star = new CustomImageView(activity);
				star.setLayoutParams(params);
				star.setTextSize(resources.getDimension(R.dimen.reviews_min_text_size));
				// Every star uses the empty-star glyph; filled and empty stars differ only by text
				// colour.
				star.setText(resources.getString(R.string.glyph_review_star_empty));
				if (i <= numStars) {
					star.setTextColor(resources.getColor(R.color.review_not_empty_color));
				} else {
					star.setTextColor(resources.getColor(R.color.review_empty_color));
				}
				layout.addView(star);
			}
		}
	}

	/**
	 * Stars are drawn only for a positive rating; otherwise the separate rating label is hidden
	 * and the star layout is left as it was. The review text is set only for a positive count,
	 * formatted into the dialog_review_text resource, so with zero reviews reviewText keeps
	 * whatever it showed before.
	 */
	public static void setRatingAndReviews(BaseActivity activity, LinearLayout layout,
			TextView ratingText, TextView reviewText, double numStars, long numReviews) {
		if (numStars > 0.0) {
			fillRatingStars(layout, numStars, activity);
		} else if (ratingText != null) {
			ratingText.setVisibility(View.GONE);
		}

		if (reviewText != null && numReviews > 0) {
			TypefaceApplier tfa = activity.getFontHelper();
			tfa.apply(activity, reviewText);

			String text = activity.getResources().getString(R.string.dialog_review_text);
			reviewText.setText(String.format(text, numReviews));
		}
	}

	/**
	 * Shows at most the first two feature values joined by a comma and space, so values 6 GB and
	 * 128 GB give "6 GB, 128 GB"; a single feature shows alone, and an empty or null list hides
	 * the view. The font is applied in the non-null branch even when an empty list has just hidden
	 * the view.
	 */
	public static void setFeatureText(BaseActivity activity, TextView text,
			List<Feature> features) {
		if (features != null) {
			if (features.size() > 1) {
				Feature f1 = features.get(0);
				Feature f2 = features.get(1);
				text.setText(f1.getValue() + ", " + f2.getValue());
			} else if (features.size() == 1) {
				Feature f1 = features.get(0);
				text.setText(f1.getValue());
			} else {
				text.setVisibility(View.GONE);
			}
			TypefaceApplier tfu = activity.getFontHelper();
			tfu.apply(activity, text);
		} else {
			text.setVisibility(View.GONE);
		}
	}

	/**
	 * positiveTextId and negativeTextId are string resource ids for the positive and negative button labels.
	 * Both buttons share one listener, which must check the button argument to tell them apart.
	 */
	public static AlertDialog createDialog(BaseActivity activity, View pickerView, int positiveTextId, 
			int negativeTextId, DialogInterface.OnClickListener listener) {
		// Cancelable, so the back key dismisses the dialog without either button's callback
		// running.
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		alertBuilder.setCancelable(true);
		alertBuilder.setInverseBackgroundForced(true);
		alertBuilder.setView(pickerView);

		alertBuilder.setNegativeButton(negativeTextId, listener);
		alertBuilder.setPositiveButton(positiveTextId, listener);
		return alertBuilder.create();
	}

	/**
	 * Disables anchorView so it delivers no further taps while the dialog is created; the dialog
	 * receives the anchor and is not stored here, so nothing in this method enables the anchor
	 * again.
	 */
	public static void showProductDialog(BaseActivity activity, Product product, View anchorView) {
		anchorView.setEnabled(false);
		new PriceAlertDialog(activity, product, anchorView);
	}

	/**
	 * Handles an offer click in a fixed order: record the click, copy the coupon code for
	 * coupon-type offers, create a cart id, open the store link with that id substituted, then
	 * submit a transaction carrying the same id and final link, so the opened link and the
	 * submitted record share one cart id.
	 */
	public static void openOffer(BaseActivity activity, Offer offer, String pageType) {
		Utils.trackOfferClick(activity, offer);

		String offerType = offer.getType();
		String couponCode = offer.getCouponCode();
		// The offer type is compared case-insensitively with the localized text_coupon string, so
		// the match follows the resource value for the device language.
		if (offerType != null && offerType.equalsIgnoreCase(activity.getResources()
				.getString(R.string.text_coupon))) {
			// The code is copied before the store opens, and a toast confirms the copy.
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); 
			ClipData clip = ClipData.newPlainText("label", couponCode);
			clipboard.setPrimaryClip(clip);
			showToast(activity, activity.getResources()
					.getString(R.string.text_coupon_copied));
		}

		//Get Access Token
		String userToken = Utils.getUserToken(activity);
		//Get Unique Id
		String idCart = Utils.generateRequestId();

		//Default to Android_App when no page type is given
		if (pageType == null || pageType.isEmpty()) {
			// An empty or null page type falls back to Android_App, the same value
			// openSupplierLink always sends.
			pageType = "Android_App";
		}

		//Put the cart id into the store link
		String linkUrl = offer.getDirectURL();
		// Every occurrence of the __PD_ID_CART__ placeholder becomes the cart id; if the offer has
		// no direct URL, replace throws, the exception is printed, and linkUrl stays null for the
		// open and submit steps below.
		try {
			linkUrl = linkUrl.replace("__PD_ID_CART__", idCart);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The setting read by Utils.isOpenShoppingBrowser chooses between the in-app web view and
		// an external ACTION_VIEW intent.
		if (Utils.isOpenShoppingBrowser(activity)) {
			openShoppingWebView(activity, linkUrl, offer.getStoreName(), offer.getTitle());
		} else {
			openUrlInBrowser(activity, linkUrl);
		}

		// Offers submit type "2" with an amount of 0, whereas supplier links submit "1" with the
		// product price; two empty strings fill the parameters before the cart id.
		Utils.submitTransaction(activity, offer.getId(),
				offer.getStoreLinkRewrite(), offer.getTitle(),
				"2", userToken, 0, pageType, "", "", idCart, linkUrl);
	}

	/**
	 * Same flow as openOffer for a product sold by a supplier, without the coupon copy: cart id
	 * into the link, a buyNow tracking event, open the link, then submit a transaction with the
	 * product price and the fixed Android_App page type. A null supplier makes the whole method do
	 * nothing.
	 */
	public static void openSupplierLink(BaseActivity activity, Product product,
			Supplier supplier) {
		Intent intent;

		if (supplier != null) {
			//Get Access Token
			String userToken = Utils.getUserToken(activity);
			//Get Unique Id
			String idCart = Utils.generateRequestId();

			String linkUrl = supplier.getDirectURL();
			try {
				linkUrl = linkUrl.replace("__PD_ID_CART__", idCart);
			} catch (Exception e) {
				e.printStackTrace();
			}

			//Track the buy now event
			TrackerUtil.trackEvent("buyNow", Utils.toParamMap(new String[]{"pageType", activity.getScreenName(),
					"category", product.getCategoryName(), "brand", product.getBrand(),
					"product", product.getName(), "price", Long.toString(product.getPrice()),
					"storeName", supplier.getName()}));

			if (Utils.isOpenShoppingBrowser(activity)) {
				openShoppingWebView(activity, linkUrl, supplier.getName(), product.getName());
			} else {
				intent = new Intent(Intent.ACTION_VIEW);
				// This inline path catches any exception, including a null or unparsable link, and
				// reports it with the same toast as the web view path.
				try {
					intent.setData(Uri.parse(linkUrl));
					activity.startActivity(intent);
				} catch (Exception e) {
					showToast(activity, "No Browser Found");
				}
			}

			//Submit transaction
			Utils.submitTransaction(activity, product.getId(),
					supplier.getLinkRewrite(), product.getName(), 
					"1", userToken, product.getPrice(),
					"Android_App", "", "", idCart, linkUrl);
		}
	}

	/**
	 * Passes link, store name and product name as extras under the keys pageLinkUrl, storeName and
	 * productName, which ShoppingWebViewActivity has to read with the same keys; a failure to
	 * start the activity shows a toast.
	 */
	private static void openShoppingWebView(BaseActivity activity, String linkUrl, String storeName, String productName) {
		//Open linkUrl inside the in-app webview
		Intent intent = new Intent(activity, ShoppingWebViewActivity.class);
		intent.putExtra("pageLinkUrl", linkUrl);
		intent.putExtra("storeName", storeName);
		intent.putExtra("productName", productName);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			showToast(activity, "No Browser Found");
		}
	}

	/**
	 * Wraps a plain-text ACTION_SEND in a chooser titled by share_via_text, so the user picks the
	 * target app each time; nothing here catches a failure to start the chooser.
	 */
	public static void shareText(BaseActivity activity, String shareText, String messageSubject) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, messageSubject);
		intent.putExtra(Intent.EXTRA_TEXT, shareText);

		activity.startActivity(Intent.createChooser(intent,
				activity.getResources().getString(R.string.share_via_text)));
	}

	/**
	 * Same disable-then-construct pattern as showProductDialog, but for WriteReviewDialog and
	 * accepting any Context.
	 */
	public static void showProductPopup(Context context, Product product, View anchorView) {
		anchorView.setEnabled(false);
		new WriteReviewDialog(context, product, anchorView);
	}

	/**
	 * anchorView may be null here, whereas showProductDialog and showProductPopup disable their
	 * anchor without a null check.
	 */
	public static void showSelectorDialog(BaseActivity activity, ResultCallback2 callback,
			String listId, View anchorView) {
		if (anchorView != null) {
			anchorView.setEnabled(false);
		}

		new BrandModelDialog(activity, callback, listId, anchorView);
	}

	/**
	 * Passes every argument straight to SortOptionsDialog; unlike the other anchored dialogs, the
	 * anchor is not disabled here.
	 */
	public static void showCategoryDialog(Context context, ResultCallback2 callback, String listId,
			VCategory category, View anchorView, String forCompare) {
		new SortOptionsDialog(context, callback, listId, category, anchorView, forCompare);
	}

	/**
	 * Builds a grid card with image, name and price, plus either a struck-through highest price
	 * with a percent-off badge or a plain Best Price label.
	 */
	public static View inflateProductGridItem(BaseActivity activity, LayoutInflater inflater, Product product,
			OnClickListener listener, boolean forCompare) {
		View row = inflater.inflate(R.layout.product_grid_item, null);

		ImageView imgView = (ImageView) row.findViewById(R.id.image_product);
		loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), product.getImageUrl(), imgView);

		TextView titleView = (TextView) row.findViewById(R.id.text_product_name);
		TextView priceView = (TextView) row.findViewById(R.id.text_product_price);
		row.findViewById(R.id.image_price_alert);

		TypefaceApplier tfu = activity.getFontHelper();
		tfu.apply(activity, priceView);

		// A price of exactly zero shows NA rather than the symbol followed by 0.
		if (product.getPrice() == 0) {
			priceView.setText("NA");			
		} else {
			String price = getCurrencySymbol((PriceDekho) activity.getApplicationContext())
					+ product.getFormattedPrice();
			priceView.setText(price);
		}

		TextView strikePriceView = (TextView) row.findViewById(R.id.text_strike_price);
		TextView percentOff = (TextView) row.findViewById(R.id.text_off);

		tfu = activity.getFontHelper();
		tfu.apply(activity, strikePriceView);

		tfu = activity.getFontHelper();
		tfu.apply(activity, percentOff);
		// Worked case: a saveUpTo of 12.5 shows the highest price struck through and the badge
		// "12.5 % off", built by plain concatenation of the number.
		if (product.getSaveUpTo() > 0.0) {
			percentOff.setVisibility(View.VISIBLE);
			String highestPrice = getCurrencySymbol((PriceDekho) activity.getApplicationContext())
					+ product.getHighestFormattedPrice();
			strikePriceView.setText(highestPrice);
			int paintFlags = strikePriceView.getPaintFlags();
			paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
			strikePriceView.setPaintFlags(paintFlags);

			String percentSaved = product.getSaveUpTo() + " % off";
			percentOff.setText(percentSaved);
		} else {
			// The strikethrough flag is cleared explicitly, so Best Price never shows struck
			// through whatever flags the layout started with.
			int paintFlags = strikePriceView.getPaintFlags();
			paintFlags &= (~Paint.STRIKE_THRU_TEXT_FLAG);
			strikePriceView.setPaintFlags(paintFlags);
			strikePriceView.setText("Best Price");
			percentOff.setVisibility(View.GONE);
		}

		tfu = activity.getFontHelper();
		tfu.apply(activity, titleView);
		titleView.setText(product.getName());

		row.setTag(product);
		row.setOnClickListener(listener);
		return row;
	}

	/**
	 * List variant with the same image, name and zero-means-NA price as the grid card, plus an
	 * action text sharing the row's listener and the same Product tag, so the listener gets the
	 * product whichever view was tapped and must use the view id to tell them apart.
	 */
	public static View inflateProductListItem(BaseActivity activity, LayoutInflater inflater, Product product,
			OnClickListener listener) {
		View row = inflater.inflate(R.layout.product_list_item, null);

		ImageView imgView = (ImageView) row.findViewById(R.id.image_product);
		loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), product.getImageUrl(), imgView);

		TextView titleView = (TextView) row.findViewById(R.id.text_product_name);
		TextView priceView = (TextView) row.findViewById(R.id.text_product_price);

		TypefaceApplier tfu = activity.getFontHelper();
		tfu.apply(activity, titleView);
		titleView.setText(product.getName());
		
		tfu = activity.getFontHelper();
		tfu.apply(activity, priceView);
		
		if (product.getPrice() == 0) {
			priceView.setText("NA");			
		} else {
			String price = getCurrencySymbol((PriceDekho) activity.getApplicationContext())
					+ product.getFormattedPrice();			
			priceView.setText(price);
		}

		TextView action = (TextView) row.findViewById(R.id.text_action);
		tfu = activity.getFontHelper();
		tfu.apply(activity, action);
		action.setTag(product);
		action.setOnClickListener(listener);
		
		row.setTag(product);
		row.setOnClickListener(listener);
		return row;
	}

	/**
	 * filter must be non-null because equalsIgnoreCase is called on it. The text is count, store
	 * name, then a suffix chosen from filter: coupon gives text_coupons, deal gives text_deals,
	 * anything else including cashback gives text_offers; 14 offers at a store named Alpha with
	 * filter deal give "14 Alpha " followed by the deals string.
	 */
	public static View inflateStoreItem(BaseActivity activity, LayoutInflater inflater, Store vendor, 
			String filter, OnClickListener listener) {
		View row = inflater.inflate(R.layout.store_row, null);
		ImageView logo = (ImageView) row.findViewById(R.id.image_merchant);
		loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), vendor.getLogoUrl(), logo);

		TextView offerCount = (TextView) row.findViewById(R.id.text_offer_count);
		TextView cashbackDesc = (TextView) row.findViewById(R.id.text_cashback_desc);
		TypefaceApplier typeFace = activity.getFontHelper();
		typeFace.apply(activity, offerCount);
		typeFace = activity.getFontHelper();
		typeFace.apply(activity, cashbackDesc);

		String suffix = " " + activity.getResources().getString(R.string.text_offers);
		if (filter.equalsIgnoreCase("cashback")) {
			suffix = " " + activity.getResources().getString(R.string.text_offers);
		}
		if (filter.equalsIgnoreCase("coupon")) {
			suffix = " " + activity.getResources().getString(R.string.text_coupons);
		}
		if (filter.equalsIgnoreCase("deal")) {
			suffix = " " + activity.getResources().getString(R.string.text_deals);
		}
		String text = vendor.getOfferCount() + " " + vendor.getStoreName() + suffix;
		offerCount.setText(text);

		// Only a null description hides its line; an empty string still leaves an empty visible
		// line.
		if (vendor.getCashbackDesc() != null) {
			cashbackDesc.setText(vendor.getCashbackDesc());
		} else {			
			cashbackDesc.setVisibility(View.GONE);
		}
		row.setTag(vendor);
		row.setOnClickListener(listener);
		return row;
	}

	public static View inflateCategoryItem(BaseActivity activity, LayoutInflater inflater, VCategory category, 
			OnClickListener listener) {
		View row = inflater.inflate(R.layout.category_item, null);

		ImageView imgView = (ImageView) row.findViewById(R.id.image_category);
		// The image URL comes from the font helper's getResourceUrl with the "Cashback" argument
		// and the category's link rewrite plus ".jpg", not from a field of the category.
		String imageUrl = activity.getFontHelper().getResourceUrl("Cashback", category.getLinkRewrite() + ".jpg");
		loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), imageUrl, imgView);

		TextView titleView = (TextView) row.findViewById(R.id.text_category_name);
		titleView.setText(category.getName());

		TypefaceApplier tfu = activity.getFontHelper();
		tfu.apply(activity, titleView);

		row.setTag(category);
		row.setOnClickListener(listener);
		return row;
	}

	/**
	 * Returns null for a null product, so callers check before adding the row. The tag holds the
	 * wrapped Product rather than the ExclusiveProduct, so click listeners receive a Product. The
	 * price is shown with the symbol without a zero check.
	 */
	public static View inflateExclusiveProduct(BaseActivity activity, LayoutInflater inflater,
			ExclusiveProduct product, OnClickListener listener) {
		Product wrapped;
		View row = null;
		String storeLogo;

		if (product != null) {
			wrapped = product.getProduct();
			storeLogo = product.getStoreImage();

			row = inflater.inflate(R.layout.exclusive_product, null);
			ImageView imgView = (ImageView) row.findViewById(R.id.image_product);
			loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), wrapped.getImageUrl(), imgView);

			TextView titleView = (TextView) row.findViewById(R.id.text_product_name);
			titleView.setText(wrapped.getName());

			TypefaceApplier tfu = activity.getFontHelper();
			tfu.apply(activity, titleView);

			TextView priceView = (TextView) row.findViewById(R.id.text_product_price);
			tfu = activity.getFontHelper();
			tfu.apply(activity, priceView);
			
			String price = getCurrencySymbol((PriceDekho) activity.getApplicationContext())
					+ wrapped.getFormattedPrice();
			priceView.setText(price);
			
			TextView strikePriceView = (TextView) row.findViewById(R.id.text_strike_price);
			TextView percentOff = (TextView) row.findViewById(R.id.text_off);

			tfu = activity.getFontHelper();
			tfu.apply(activity, strikePriceView);

			tfu = activity.getFontHelper();
			tfu.apply(activity, percentOff);
			if (wrapped.getSaveUpTo() > 0.0) {
				percentOff.setVisibility(View.VISIBLE);
				String highestPrice = getCurrencySymbol((PriceDekho) activity.getApplicationContext())
						+ wrapped.getHighestFormattedPrice();
				strikePriceView.setText(highestPrice);
				int paintFlags = strikePriceView.getPaintFlags();
				paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
				strikePriceView.setPaintFlags(paintFlags);

				String percentSaved = wrapped.getSaveUpTo() + " % off";
				percentOff.setText(percentSaved);
			} else {
				int paintFlags = strikePriceView.getPaintFlags();
				paintFlags &= (~Paint.STRIKE_THRU_TEXT_FLAG);
				strikePriceView.setPaintFlags(paintFlags);
				strikePriceView.setText("Best Price");
				percentOff.setVisibility(View.GONE);
			}

			ImageView storeView = (ImageView) row.findViewById(R.id.image_merchant);
			// The store logo is loaded only when present; otherwise the merchant view keeps
			// whatever the layout gives it.
			if (storeLogo != null && !storeLogo.equals("")) {
				loadImage(activity.getImageLoader(), Utils.defaultImageOptions(),
						storeLogo, storeView);
			}

			row.setTag(wrapped);
			row.setOnClickListener(listener);
		}
		return row;
	}

	/**
	 * Minimal offer row with logo and title, tagged with the Offer; a null offer returns null.
	 */
	public static View inflateOfferItem(BaseActivity activity, LayoutInflater inflater, Offer offer, OnClickListener listener) {
		View row = null;

		if (offer != null) {
			row = inflater.inflate(R.layout.store_row_new, null);
			ImageView logo = (ImageView) row.findViewById(R.id.image_merchant);
			loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), offer.getImageUrl(), logo);

			TextView title = (TextView) row.findViewById(R.id.text_offer_title);
			title.setText(offer.getTitle());			
			TypefaceApplier typeFace = activity.getFontHelper();
			typeFace.apply(activity, title);

			row.setTag(offer);
			row.setOnClickListener(listener);
		}
		return row;
	}

	/**
	 * Detail row with like, share, how-it-works, rate-card and terms actions, each given its own
	 * listener built from this offer and activity; offer must be non-null. The like icon's tag is
	 * the like-count TextView, which its listener also receives.
	 */
	public static View inflateOfferDetail(BaseActivity activity, LayoutInflater inflater, Offer offer) {
		View row;
		TypefaceApplier typeFace;
		LikeClickListener likeListener;
		ShareClickListener shareListener;
		HowItWorksClickListener howWorksListener;
		RateCardClickListener rateCardListener;
		TermsClickListener termsListener;

		//Inflate offer detail view
		row = inflater.inflate(R.layout.offer_row_new, null);
		ImageView logo = (ImageView) row.findViewById(R.id.image_merchant);
		loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), offer.getImageUrl(), logo);

		TextView title = (TextView) row.findViewById(R.id.text_offer_title);
		TextView termsText = (TextView) row.findViewById(R.id.text_terms);
		TextView likesCount = (TextView) row.findViewById(R.id.text_like_count);

		title.setText(offer.getTitle());
		// Appending an empty string turns the count into text; passing an int directly to setText
		// would be read as a string resource id.
		likesCount.setText(offer.getLikeCount() + "");

		typeFace = activity.getFontHelper();
		typeFace.apply(activity, title);
		typeFace = activity.getFontHelper();
		typeFace.apply(activity, termsText);
		typeFace = activity.getFontHelper();
		typeFace.apply(activity, likesCount);

		CustomImageView like = (CustomImageView) row.findViewById(R.id.icon_offer_like);
		CustomImageView share = (CustomImageView) row.findViewById(R.id.icon_offer_share);
		CustomImageView howWorks = (CustomImageView) row.findViewById(R.id.icon_offer_how_works);
		CustomImageView rateCard = (CustomImageView) row.findViewById(R.id.icon_offer_rate_card);

		likeListener = new LikeClickListener(offer, like, activity, likesCount);
		like.setOnClickListener(likeListener);
		like.setTag(likesCount);

		shareListener = new ShareClickListener(activity, offer);
		share.setOnClickListener(shareListener);

		howWorksListener = new HowItWorksClickListener(activity, offer);
		howWorks.setOnClickListener(howWorksListener);

		rateCardListener = new RateCardClickListener(activity, offer);
		rateCard.setOnClickListener(rateCardListener);

		termsListener = new TermsClickListener(activity, offer);
		termsText.setOnClickListener(termsListener);	
		return row;
	}

	/**
	 * Builds the store-like API URL from the AllStores page name, the shared AppConfig and the
	 * store's link rewrite, then runs the request on the thread-pool executor so it can run
	 * alongside other async tasks; any response is handled by StringAsyncTask, not here.
	 */
	public static void updateStoreLike(BaseActivity activity, String linkRewrite) {
		StringAsyncTask task = new StringAsyncTask(activity);
		String apiUrl = "https://api.shopping.example/WebService/UpdateStoreLike?";

		AppConfig config = AppConfig.getInstance();
		String queryString = Utils.buildApiParams("AllStores", null, config,
				new String[]{"store_link_rewrite", linkRewrite});
		apiUrl += queryString;

		if (task.getStatus() != AsyncTask.Status.RUNNING) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiUrl);
		}
	}

	/*
	 * Inflate item in view
	 */
	public static View inflateFaqItem(BaseActivity activity, LayoutInflater inflater, JSONObject faq) {
		View row = null;		
		try {
			row = inflater.inflate(R.layout.item_accordion, null);

			String question = faq.getString("question");
			String answer = faq.getString("answer");

			RelativeLayout questionView = (RelativeLayout) row.findViewById(R.id.layout_question);
			ImageView acordianButton = (ImageView) row.findViewById(R.id.btnShowHide);
			acordianButton.setImageResource(R.drawable.acordian_plus);

			TextView questionText = (TextView) row.findViewById(R.id.text_question);
			TypefaceApplier typeFace = activity.getFontHelper();
			typeFace.apply(activity, questionText);

			TextView answerText = (TextView) row.findViewById(R.id.tv_desc_part);
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, answerText);

			answerText.setVisibility(View.GONE);

			questionText.setText(question);
			answerText.setText(answer);

			//Add OnClickListener
			questionView.setOnClickListener(new ToggleVisibilityListener(answerText, acordianButton));
		} catch (JSONException e) {			
			e.printStackTrace();
		}
		return row;
	}

	/*
	 * Inflate order summary
	 */
	public static View inflateTransactionItem(BaseActivity activity, LayoutInflater inflater, Transaction transaction) {
		View row = null;

		if (transaction != null) {
			row = inflater.inflate(R.layout.past_transaction_item_new, null);
			TextView status = (TextView) row.findViewById(R.id.value_status);

			TextView orderId = (TextView) row.findViewById(R.id.label_order_id);
			TextView orderIdVal = (TextView) row.findViewById(R.id.value_order_id);
			TextView store = (TextView) row.findViewById(R.id.label_store);

			TextView storeVal = (TextView) row.findViewById(R.id.value_store);
			TextView dateVal = (TextView) row.findViewById(R.id.value_date);
			TextView date = (TextView) row.findViewById(R.id.label_date);

			TextView amount = (TextView) row.findViewById(R.id.label_total_amount);
			TextView cashback = (TextView) row.findViewById(R.id.cashbackHeading);
			TextView amountVal = (TextView) row.findViewById(R.id.text_product_price);
			TextView cashbackLabel = (TextView) row.findViewById(R.id.label_cashback);
			TextView cashbackAmount = (TextView) row.findViewById(R.id.value_cashback);

			TextView typeVal = (TextView) row.findViewById(R.id.value_type);
			TextView productVal = (TextView) row.findViewById(R.id.value_product);
			TextView platform = (TextView) row.findViewById(R.id.label_platform);

			TextView platformVal = (TextView) row.findViewById(R.id.value_platform);
			// Label views keep their text from the layout and only receive the font; data goes
			// into the value views below.
			TypefaceApplier typeFace = activity.getFontHelper();
			typeFace.apply(activity, status);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, orderId);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, orderIdVal);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, store);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, storeVal);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, dateVal);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, date);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, amount);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, cashback);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, cashback);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, amountVal);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, cashbackLabel);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, cashbackAmount);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, typeVal);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, productVal);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, platform);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, platformVal);

			status.setText(transaction.getStatus());
			orderIdVal.setText(String.valueOf(transaction.getIdOrder()));
			storeVal.setText(transaction.getStore());
			dateVal.setText(transaction.getDate());
			amountVal.setText(String.valueOf(transaction.getTotalAmount()));
			cashbackAmount.setText(String.valueOf(transaction.getCashbackAmount()));
			typeVal.setText(transaction.getType());
			productVal.setText(transaction.getProduct());
			platformVal.setText(transaction.getPlatform());

			if (transaction.getStatusCode() == 2) {
				status.setTextColor(activity.getResources().getColor(R.color.text_disabled));
			} else {
				status.setTextColor(activity.getResources().getColor(R.color.dlg_text_color_grey));
			}
		}
		return row;
	}

	/**
	 * Store-visit history card with click id, store, date, type, product and platform; a null
	 * visit returns null, and unlike the transaction and claim cards there is no status colouring.
	 */
	public static View inflateVisitStoreItem(BaseActivity activity, LayoutInflater inflater,
			VisitStore visitStore) {
		View row = null;

		if (visitStore != null) {
			row = inflater.inflate(R.layout.item_visit_store, null);

			TextView clickId = (TextView) row.findViewById(R.id.label_click_id);
			TextView clickIdVal = (TextView) row.findViewById(R.id.value_click_id);
			TextView store = (TextView) row.findViewById(R.id.label_store);

			TextView storeVal = (TextView) row.findViewById(R.id.value_store);
			TextView date = (TextView) row.findViewById(R.id.value_date);
			TextView typeVal = (TextView) row.findViewById(R.id.value_type);

			TextView productVal = (TextView) row.findViewById(R.id.value_product);
			TextView platform = (TextView) row.findViewById(R.id.label_platform);
			TextView platformVal = (TextView) row.findViewById(R.id.value_platform);

			TypefaceApplier typeFace = null;
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, clickId);
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, clickIdVal);
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, store);
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, storeVal);
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, date);
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, typeVal);
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, productVal);
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, platform);
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, platformVal);

			clickIdVal.setText(String.valueOf(visitStore.getClickId()));
			storeVal.setText(visitStore.getStore());
			date.setText(visitStore.getDate());
			typeVal.setText(visitStore.getType());
			productVal.setText(visitStore.getProduct());
			platformVal.setText(visitStore.getPlatform());
		}
		return row;
	}

	/**
	 * Payment history card with the same status-code-2 colouring as transactions; paymentHistory
	 * must be non-null, since this builder has no null check and dereferences it.
	 */
	public static View inflatePaymentItem(BaseActivity activity, LayoutInflater inflater, PaymentHistory paymentHistory) {
		View row = inflater.inflate(R.layout.item_payment_history, null);

		TextView status = (TextView) row.findViewById(R.id.value_status);
		TextView paymentId = (TextView) row.findViewById(R.id.label_payment_id);
		TextView paymentIdVal = (TextView) row.findViewById(R.id.value_payment_id);
		TextView requestedLabel = (TextView) row.findViewById(R.id.label_requested_amount);
		TextView amount = (TextView) row.findViewById(R.id.label_payment_amount);
		TextView amountVal = (TextView) row.findViewById(R.id.value_payment_amount);

		TextView dateVal = (TextView) row.findViewById(R.id.value_date);
		TextView mobileVal = (TextView) row.findViewById(R.id.value_mobile);
		TextView emailVal = (TextView) row.findViewById(R.id.value_email);

		TypefaceApplier typeFace = activity.getFontHelper();
		typeFace.apply(activity, status);

		typeFace = activity.getFontHelper();
		typeFace.apply(activity, paymentId);

		typeFace = activity.getFontHelper();
		typeFace.apply(activity, paymentIdVal);

		typeFace = activity.getFontHelper();
		typeFace.apply(activity, requestedLabel);

		typeFace = activity.getFontHelper();
		typeFace.apply(activity, amount);

		typeFace = activity.getFontHelper();
		typeFace.apply(activity, amountVal);

		typeFace = activity.getFontHelper();
		typeFace.apply(activity, dateVal);

		typeFace = activity.getFontHelper();
		typeFace.apply(activity, mobileVal);

		typeFace = activity.getFontHelper();
		typeFace.apply(activity, emailVal);

		status.setText(paymentHistory.getStatus());
		paymentIdVal.setText(String.valueOf(paymentHistory.getIdPayment()));
		amountVal.setText(String.valueOf(paymentHistory.getAmount()));
		dateVal.setText(paymentHistory.getDate());
		mobileVal.setText(paymentHistory.getMobileNumber());
		emailVal.setText(paymentHistory.getEmail());

		if (paymentHistory.getStatusCode() == 2) {
			status.setTextColor(activity.getResources().getColor(R.color.text_disabled));
		} else {
			status.setTextColor(activity.getResources().getColor(R.color.dlg_text_color_grey));
		}
		return row;
	}

	/**
	 * Missing-cashback claim card with ticket id, store, transaction date, detail and status,
	 * coloured by the same status-code-2 rule as the other history cards; a null claim returns
	 * null.
	 */
	public static View inflateClaimItem(BaseActivity activity, LayoutInflater inflater, MissingCashbackClaim claim) {
		View row = null;

		if (claim != null) {
			row = inflater.inflate(R.layout.missing_cashback_item, null);

			TextView tickId = (TextView) row.findViewById(R.id.label_ticket_id);
			TextView tickIdVal = (TextView) row.findViewById(R.id.value_ticket_id);
			TextView store = (TextView) row.findViewById(R.id.label_store);

			TextView storeVal = (TextView) row.findViewById(R.id.value_store);
			TextView date = (TextView) row.findViewById(R.id.value_date);
			TextView detail = (TextView) row.findViewById(R.id.label_transaction_detail);

			TextView detailVal = (TextView) row.findViewById(R.id.value_transaction_detail);
			TextView status = (TextView) row.findViewById(R.id.value_status);

			TypefaceApplier typeFace = null;
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, tickId);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, tickIdVal);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, store);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, storeVal);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, date);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, detail);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, detailVal);

			typeFace = activity.getFontHelper();
			typeFace.apply(activity, status);

			tickIdVal.setText(String.valueOf(claim.getTicketId()));
			storeVal.setText(claim.getStore());
			date.setText(claim.getTransactionDate());
			detailVal.setText(claim.getTransactionDetail());
			status.setText(claim.getStatus());

			if (claim.getStatusCode() == 2) {
				status.setTextColor(activity.getResources().getColor(R.color.text_disabled));
			} else {
				status.setTextColor(activity.getResources().getColor(R.color.dlg_text_color_grey));
			}
		}
		return row;
	}

	/**
	 * Appends a row showing value beside a label whose text comes from the layout; a null layout
	 * makes the call do nothing.
	 */
	public static void addInfoRow(BaseActivity activity, String value, boolean bold, LinearLayout layout) {
		if (layout != null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			View row = inflater.inflate(R.layout.test_result_row, null);
			TextView resultView = (TextView) row.findViewById(R.id.text_result);
			TypefaceApplier typeFace = activity.getFontHelper();
			typeFace.apply(activity, resultView);

			TextView resultValue = (TextView) row.findViewById(R.id.text_result_value);
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, resultValue);
			resultValue.setText(value);

			layout.addView(row);
		}
	}

	public static void showOfferDialog(BaseActivity activity, Offer offer) {
		new OfferDialog(activity, offer);
	}

	/**
	 * Opens ForgotPasswordDialog, and showUpdateDialog below opens ResendEmailDialog; callers
	 * should go by these dialog types rather than the method names.
	 */
	public static void showInfoDialog(BaseActivity activity) {		
		new ForgotPasswordDialog(activity);
	}

	public static void showUpdateDialog(BaseActivity activity) {
		new ResendEmailDialog(activity);
	}

	/**
	 * Any exception while building MessageDialog is printed and swallowed, so the caller gets no
	 * signal and its callback may never run.
	 */
	public static void showOptionsDialog(BaseActivity activity, ResultCallback2 callback, String listId) {
		try {
			new MessageDialog(activity, callback, listId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same swallow-and-print handling for TextInputDialog.
	 */
	public static void showChoiceDialog(BaseActivity activity, ResultCallback2 callback) {
		try {
			new TextInputDialog(activity, callback);
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}

	/**
	 * Null messages are dropped silently; an empty string still shows an empty short toast.
	 */
	public static void showToast(Context context, String msg) {
		if (msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static boolean isValidEmail(String email) {
		boolean isValid = false;
		if (TextUtils.isEmpty(email)) {
			return false;
		}

		String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	public static View inflateLoadingView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.listview_loading_footer, null);
	}

	/**
	 * Tries the market-scheme URI first and falls back to the web store page when no app handles
	 * it; any other failure, including a failing fallback, shows the exception's message, which
	 * showToast drops if it is null.
	 */
	public static void openPlayStore(BaseActivity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			try {
				intent.setData(Uri.parse("market://details?id=com.galtenex.pricedekho"));        
				activity.startActivity(intent);
			} catch (ActivityNotFoundException anfe) {
				String marketUrl = "https://play.google.com/store/apps/details?id=com.galtenex.pricedekho";
				intent.setData(Uri.parse(marketUrl));
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			showToast(activity, e.getMessage());
		}
	}

	/**
	 * view must contain a title_category TextView, since the result is used without a null check.
	 */
	public static void setTitleText(View view, BaseActivity context, String text) {
		TextView title = (TextView) view.findViewById(R.id.title_category);
		TypefaceApplier typefaceUtil = context.getFontHelper();
		typefaceUtil.apply(context, title);
		title.setText(text);
	}

	/**
	 * Shows the msg field of a JSON response as a toast; unparsable text or a missing msg key
	 * throws JSONException, which is printed and nothing is shown.
	 */
	public static void showJsonMessage(BaseActivity activity, String result) {
		try {
			JSONObject jobj = new JSONObject(result);
			String msg = jobj.getString("msg");
			if (msg != null) {
				UiHelper.showToast(activity, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the ImageView in ImageViewAware and attaches a new ImageLoadErrorListener on each
	 * call; the final null passes no progress listener.
	 */
	public static void loadImage(ImageLoader imageLoader,
			DisplayImageOptions options, String image, ImageView imgView) {
		ImageLoadErrorListener listener = new ImageLoadErrorListener();
		ImageViewAware wrappedView = new ImageViewAware(imgView);
		imageLoader.displayImage(image, wrappedView, options, listener, null);
	}

	/**
	 * Any failure to parse or start, not only a missing browser app, yields the same No Browser
	 * Found toast.
	 */
	public static void openUrlInBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
			showToast(context, "No Browser Found");
		}
	}

	/**
	 * Only builds the URL: the OffersHome page name, the AppConfig singleton and the id_offer pair
	 * go to Utils.buildApiParams, whose result is appended after the trailing "?" of the base URL.
	 */
	public static String getOfferLikeUrl(long offerId) {
		String apiUrl = "https://api.shopping.example/WebService/UpdateOfferLike?";
		AppConfig config = AppConfig.getInstance();

		String queryString = Utils.buildApiParams("OffersHome", null, config, 
				new String[]{"id_offer", String.valueOf(offerId)});
		apiUrl += queryString;		
		return apiUrl;
	}

	/**
	 * Same URL pattern with no page name and no extra pairs, so only what buildApiParams derives
	 * from AppConfig is sent.
	 */
	public static String getOfferFaqsUrl() {
		String apiUrl = "https://api.shopping.example/WebService/GetOfferFaqs?";
		AppConfig config = AppConfig.getInstance();

		String queryString = Utils.buildApiParams(null, null, config, 
				new String[0]);
		apiUrl += queryString;
		return apiUrl;
	}


	/**
	 * Meant to run once per screen: each call raises the process-wide
	 * BaseActivity.rateAppScreenCount, and the dialog appears only on the call where that count
	 * equals the container's rateAppScreenCount while the stored session count is below the
	 * container's rateAppSessionCount. Example: with container values 5 and 3 and a stored count
	 * of 1, the fifth screen shows the dialog and raises the stored count to 2. Because the test
	 * is equality, later screens in the same process never trigger it again.
	 */
	public static void checkRateAppPrompt(BaseActivity activity) {
		//Never prompt the Googlebot crawler
		String userAgent = System.getProperty("http.agent");
		if (userAgent == null || !userAgent.toLowerCase().contains("googlebot")) {
			SharedPreferences prefs = activity.getPreferences();
			// The static counter lasts only as long as the process, so a new process counts
			// screens again from its initial value.
			long appScreenCount = BaseActivity.rateAppScreenCount;
			appScreenCount++;
			BaseActivity.rateAppScreenCount = appScreenCount;

			long rateAppSessionCount = prefs.getLong("rateAppSessionCount", 0);

			//Check if prompt should be shown
			long gRateAppScreenCount = TrackerUtil.getContainerLong("rateAppScreenCount");
			long gRateAppSessionCount = TrackerUtil.getContainerLong("rateAppSessionCount");

			if (appScreenCount == gRateAppScreenCount && rateAppSessionCount < gRateAppSessionCount) {
				Utils.incrementLongPref(prefs, "rateAppSessionCount");
				new RateAppDialog(activity);
			}
		}
	}

	/**
	 * Sets the stored count straight to the container's limit, so the below-limit test in
	 * checkRateAppPrompt fails from then on unless the container raises the limit; commit writes
	 * synchronously.
	 */
	public static void saveRateAppSessionCount(BaseActivity activity) {
		SharedPreferences prefs = activity.getPreferences();
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong("rateAppSessionCount", TrackerUtil.getContainerLong("rateAppSessionCount"));
		edit.commit();
	}

	/**
	 * Same per-process screen counting as the rate prompt, using promotionScreenCount: the
	 * promotion shows on the screen whose count equals the container's promotionScreenCount, and
	 * only while enablePromotion is exactly 1. No persisted count limits it, so it can appear at
	 * most once in each process.
	 */
	public static void checkPromotionDialog(BaseActivity activity) {
		//Never prompt the Googlebot crawler
		String userAgent = System.getProperty("http.agent");
		if (userAgent == null || !userAgent.toLowerCase().contains("googlebot")) {
			long appScreenCount = BaseActivity.promotionScreenCount;
			appScreenCount++;
			BaseActivity.promotionScreenCount = appScreenCount;

			//Check if prompt should be shown
			long showPromotion = TrackerUtil.getContainerLong("enablePromotion");
			long gPromotionScreenCount = TrackerUtil.getContainerLong("promotionScreenCount");
			if (appScreenCount == gPromotionScreenCount && showPromotion == 1) {
				new PromotionDialog(activity);
			}			
		}
	}

	public static void setPaddingForViews(BaseActivity activity, TextView durationLayout, TextView durationValue) {
		// The default_padding dimension is truncated to whole pixels and applied to all four sides
		// of both views.
		int defaultPadding = (int) activity.getResources().getDimension(R.dimen.default_padding);
		durationLayout.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
		durationValue.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
	}

	/**
	 * Returns the fixed literal symbol plus a space unless Utils.isPriceCartApp returns true, in
	 * which case the CountryConfig singleton's currency is used, also followed by a space; callers
	 * concatenate the price directly after it.
	 */
	public static String getCurrencySymbol(PriceDekho app) {
		String symbol;		
		if (!Utils.isPriceCartApp(app)) {
			symbol = "\u20B9 ";
		} else {
			CountryConfig config = CountryConfig.getInstance();
			symbol = config.getCurrency() + " ";
		}
		return symbol;
	}

	// Returns a copy of the color with its alpha multiplied by the given value.
	public static int withAlpha(int color, float alpha) {
		// Example: an alpha of 255 scaled by 0.5 gives round(127.5) = 128; keep the factor between
		// 0 and 1 so the component stays within 0 to 255.
		return Color.argb(
				Math.round(Color.alpha(color) * alpha),
				Color.red(color),
				Color.green(color),
				Color.blue(color)); 
	}

	/**
	 * Compact card with the currency symbol in its own view beside the formatted price, rather
	 * than joined into one string as in the grid and list items; there is no zero-price check.
	 */
	public static View inflateProductCompactItem(BaseActivity activity, Product item, OnClickListener listener) {
		View row = null;
		if (item != null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.product_compact_item, null);

			ImageView imgView = (ImageView) row.findViewById(R.id.image_product);
			loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), item.getImageUrl(), imgView);

			TextView titleView = (TextView) row.findViewById(R.id.text_product_name);
			titleView.setText(item.getName());

			TypefaceApplier tfu = activity.getFontHelper();
			tfu.apply(activity, titleView);

			TextView currencyView = (TextView) row.findViewById(R.id.text_product_currency);
			currencyView.setText(getCurrencySymbol((PriceDekho) activity.getApplication()));
			tfu = activity.getFontHelper();
			tfu.apply(activity, currencyView);

			TextView priceView = (TextView) row.findViewById(R.id.text_product_price);
			priceView.setText(item.getFormattedPrice());
			tfu = activity.getFontHelper();
			tfu.apply(activity, priceView);

			row.setTag(item);
			row.setOnClickListener(listener);
		}
		return row;
	}

	/**
	 * Trending card with image link and display name, tagged with the TrendingProduct rather than
	 * a Product, so its listener must expect that type.
	 */
	public static View inflateTrendingProduct(BaseActivity activity, TrendingProduct item, OnClickListener listener) {
		View row = null;
		if (item != null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.trending_item, null);

			ImageView imgView = (ImageView) row.findViewById(R.id.image_product);
			loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), item.getImageLink(), imgView);

			TextView titleView = (TextView) row.findViewById(R.id.text_trending_name);
			titleView.setText(item.getDisplayName());
			TypefaceApplier typeFace = activity.getFontHelper();
			typeFace.apply(activity, titleView);

			row.setTag(item);
			row.setOnClickListener(listener);
		}
		return row;
	}

	/**
	 * Upcoming-launch card: the expected launch is formatted into laucnhes_coming_text, the
	 * starting price carries the symbol, and the alert icon gets its own ProductClickListener2 for
	 * this activity and product, while the rest of the row uses listener.
	 */
	public static View inflateUpcomingProduct(BaseActivity activity, Product item, OnClickListener listener) {
		View row = null;

		if (item != null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.upcoming_product_row, null);

			ImageView imgView = (ImageView) row.findViewById(R.id.image_product);
			loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), item.getImageUrl(), imgView);

			TextView titleView = (TextView) row.findViewById(R.id.text_product_name);
			titleView.setText(item.getName());
			TypefaceApplier typeFace = activity.getFontHelper();
			typeFace.apply(activity, titleView);

			TextView launchView = (TextView) row.findViewById(R.id.text_launch_date);
			String text = activity.getResources().getString(R.string.laucnhes_coming_text);
			launchView.setText(String.format(text,
					item.getExpectedLaunch()));
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, launchView);

			TextView priceLabel = (TextView) row.findViewById(R.id.label_starting_price);
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, priceLabel);

			TextView priceView = (TextView) row.findViewById(R.id.text_product_price);
			priceView.setText(getCurrencySymbol((PriceDekho) activity.getApplication()) + item.getFormattedPrice());
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, priceView);

			CustomImageView priceAlert = (CustomImageView) row.findViewById(R.id.alert_icon);
			priceAlert.setOnClickListener(new ProductClickListener2(activity, item));

			row.setTag(item);
			row.setOnClickListener(listener);
		}
		return row;
	}

	/**
	 * Same fields and pattern as inflateProductCompactItem, using the product_row layout.
	 */
	public static View inflateProductRow(BaseActivity activity, Product item, OnClickListener listener) {
		View row = null;
		if (item != null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.product_row, null);

			ImageView imgView = (ImageView) row.findViewById(R.id.image_product);
			loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), item.getImageUrl(), imgView);

			TextView titleView = (TextView) row.findViewById(R.id.text_product_name);
			titleView.setText(item.getName());
			TypefaceApplier typeFace = activity.getFontHelper();
			typeFace.apply(activity, titleView);

			TextView currencyView = (TextView) row.findViewById(R.id.text_product_currency);
			currencyView.setText(getCurrencySymbol((PriceDekho) activity.getApplication()));
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, currencyView);

			TextView priceView = (TextView) row.findViewById(R.id.text_product_price);
			priceView.setText(item.getFormattedPrice());
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, priceView);

			row.setTag(item);
			row.setOnClickListener(listener);
		}
		return row;
	}

	/**
	 * selected is passed on as given; nothing here checks it against the size of photos.
	 */
	public static void showPhotoGallery(BaseActivity activity, List<Photo> photos, int selected) {
		new PhotoGalleryDialog(activity, photos, selected);
	}

	public static void showProductInfo(BaseActivity activity, Product productInfo) {
		new ProductDetailsDialog(activity, productInfo);
	}	

	/**
	 * Measures v at the parent's inner width with unbounded height to learn its full height, sets
	 * it to 1 pixel and makes it visible, then animates to that height. Duration is one
	 * millisecond per density-independent pixel: a 300 px target at density 2.0 lasts 150 ms. v
	 * must already have a parent and layout params.
	 */
	public static void expandView(View v) {
		View parent = (View) v.getParent();
		int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth()
				- parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
		v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = v.getMeasuredHeight();
		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation animation = new ExpandAnimation(v, targetHeight);
		animation.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(animation);
	}

	/**
	 * Starts from the last measured height with the same duration rule; a view that was never
	 * measured has height 0 and gets a zero-length animation.
	 */
	public static void collapseView(View v) {	
		final int initialHeight = v.getMeasuredHeight();
		Animation animation = new CollapseAnimation(v, initialHeight);
		animation.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(animation);
	}	

	public static View inflateOfferBanner(BaseActivity activity, LayoutInflater inflater, Offer offer, OnClickListener listener) {
		View row = null;
		if (offer != null) {
			row = inflater.inflate(R.layout.item_offer_banner, null);

			ImageView imgView = (ImageView) row.findViewById(R.id.image_merchant);
			// The logo URL is built by inserting the offer's store link rewrite into a fixed image
			// path template, not taken from the offer's image URL.
			String merchantImage = String.format(
					"http://image1.shopping.example/images/logo/offer/semi-large/%s-large.png",
					offer.getStoreLinkRewrite());
			loadImage(activity.getImageLoader(), Utils.defaultImageOptions(),
					merchantImage, imgView);

			TextView titleView = (TextView) row.findViewById(R.id.text_offer_title);
			titleView.setText(offer.getTitle());
			TypefaceApplier typeFace = activity.getFontHelper();
			typeFace.apply(activity, titleView);

			// The cashback description goes into the view whose id names a strike price.
			TextView cashbackView = (TextView) row.findViewById(R.id.text_product_strike_price);
			cashbackView.setText(offer.getCashbackDesc());
			typeFace = activity.getFontHelper();
			typeFace.apply(activity, cashbackView);

			row.setTag(offer);
			row.setOnClickListener(listener);
		}
		return row;
	}

	/**
	 * Shows no ad on product listing, product detail and offer detail activities; a null activity
	 * or any other activity goes on to createPublisherAd.
	 */
	public static void loadAdIfAllowed(Context context,
			LinearLayout adContainerView, String adUnitId,
			RelativeLayout adWrapper, BaseActivity activity) {
		if (activity != null) {
			if (activity instanceof ProductsActivity ||
					activity instanceof ProductDetailsActivity ||
					activity instanceof OfferInfoDetailActivity) {
				return;
			}			
		}
		createPublisherAd(context, adContainerView, adUnitId, adWrapper);
	}	

	/**
	 * Returns null and loads nothing when adContainerView is null. An ad unit id containing
	 * 300x250 gets the medium-rectangle size, and any other or null id gets a smart banner. The
	 * view is not added to a layout here; AdContainerListener receives container, wrapper and ad
	 * view.
	 */
	public static PublisherAdView createPublisherAd(Context context,
			LinearLayout adContainerView, String adUnitId, RelativeLayout adWrapper) {
		PublisherAdView mAdView = null;
		if (adContainerView != null) {
			mAdView = new PublisherAdView(context);
			if (adUnitId != null && adUnitId.contains("300x250")) {
				mAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
			} else {
				mAdView.setAdSizes(AdSize.SMART_BANNER);
			}
			mAdView.setAdUnitId(adUnitId);
			mAdView.setAdListener(new AdContainerListener(adContainerView, adWrapper, mAdView));
			// A default request with no targeting is built and loaded right away.
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		return mAdView;
	}		
}
