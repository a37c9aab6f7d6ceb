/*
 * Shows two products side by side. setupViews inflates a product row with an image, thumbnail,
 * name, price and lowest-supplier logo for each product and adds it to featureContainer. bindData
 * fills that row, then appends one section per feature group and a store section with one row per
 * supplier group. The compareWrapper passed to the constructor is the shared state that the
 * package's click listeners read. Tapping a thumbnail opens a selector dialog; selectingProduct1
 * carries which side was tapped to onResult, which swaps that product's id and reopens the compare
 * screen.
 */
package com.galtenex.pricedekho.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.dialogs.ResultCallback2;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.wrappers.ProdCompareWrapper;
import com.galtenex.pricedekho.json.wrappers.ProdCompareWrapper.ComparedFeature;
import com.galtenex.pricedekho.json.wrappers.ProdCompareWrapper.ComparedFeatureGroup;
import com.galtenex.pricedekho.json.wrappers.ProdCompareWrapper.ComparedSupplierGroup;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.fonts.typeface.util.TypefaceApplier;

import java.util.List;

public final class ProductCompareFragment extends BaseFragment implements ResultCallback2 {
	private TextView title;

	private ImageView product1Image;
	private ImageView product2Image;
	private CustomImageView product1Thumb;
	private CustomImageView product2Thumb;
	private TextView product1Name;
	private TextView product2Name;
	private TextView product1Price;
	private TextView product2Price;

	private LinearLayout featureContainer;

	private View productRow;

	/**
	 * Set in onClick just before the selector dialog opens and read in onResult, which receives
	 * only the chosen id. It defaults to the first product.
	 */
	private boolean selectingProduct1 = true;

    /**
     * The fragment expects this wrapper to be passed to the second constructor; without it,
     * nothing is bound.
     */
    ProdCompareWrapper compareWrapper;

	/**
	 * Leaves compareWrapper null. In that case no logos load and bindData only logs the load time.
	 */
	public ProductCompareFragment() {
		//no-op
	}

	/**
	 * Keeps the wrapper by reference; onResult later changes product ids on it in place.
	 */
	public ProductCompareFragment(ProdCompareWrapper compareWrapper) {
		this.compareWrapper = compareWrapper;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
		return super.createView(inflater, root, R.layout.activity_product_compare);
	}

	@Override
	protected void setupViews(View view) {
		title = (TextView) view.findViewById(R.id.title);
		TypefaceApplier.apply(activity, title);

		view.findViewById(R.id.compare_header_view);
		featureContainer = (LinearLayout) view.findViewById(R.id.compare_feature_container);

		LayoutInflater inflater = activity.getLayoutInflater();
		// The row is inflated without a parent and added to featureContainer at the end of this
		// method, so it sits above every section appended afterwards.
		productRow = inflater.inflate(R.layout.compare_product_row, null, false);

		product1Image = (ImageView) productRow.findViewById(R.id.compare_image1);
		product1Thumb = (CustomImageView) productRow.findViewById(R.id.compare_pic_edit1);
		product1Name = (TextView) productRow.findViewById(R.id.compare_product_name1);
		product1Price = (TextView) productRow.findViewById(R.id.compare_product_price1);
		product2Image = (ImageView) productRow.findViewById(R.id.compare_image2);
		product2Thumb = (CustomImageView) productRow.findViewById(R.id.compare_pic_edit2);
		product2Name = (TextView) productRow.findViewById(R.id.compare_product_name2);
		product2Price = (TextView) productRow.findViewById(R.id.compare_product_price2);

		RelativeLayout product1Layout = (RelativeLayout) productRow.findViewById(R.id.compare_product_layout1);
		RelativeLayout product2Layout = (RelativeLayout) productRow.findViewById(R.id.compare_product_layout2);

		product1Layout.setOnClickListener(new Product1ClickListener(this));
		product2Layout.setOnClickListener(new Product2ClickListener(this));

		ImageView product1Logo = (ImageView) productRow.findViewById(R.id.product_logo1);
		ImageView product2Logo = (ImageView) productRow.findViewById(R.id.product_logo2);
		// Each supplier text opens the lowest supplier's link for its own product.
		TextView product1Supplier = (TextView) productRow.findViewById(R.id.product_tap_now_text1);
		TextView product2Supplier = (TextView) productRow.findViewById(R.id.product_tap_now_text2);
		TypefaceApplier.apply(activity, product1Supplier);
		TypefaceApplier.apply(activity, product2Supplier);

		// Both suppliers are null when there is no wrapper. No logo is loaded then, but the
		// supplier listeners are still attached, holding a null supplier.
		Supplier lowestSupplier1 = compareWrapper != null ? compareWrapper.getLowestSupplier1() : null;
		Supplier lowestSupplier2 = compareWrapper != null ? compareWrapper.getLowestSupplier2() : null;
		if(lowestSupplier1 != null) {
			UiHelper.loadImage(imageLoader, imageOptions, lowestSupplier1.getLogoUrl(), product1Logo);
		}
		if(lowestSupplier2 != null) {
			UiHelper.loadImage(imageLoader, imageOptions, lowestSupplier2.getLogoUrl(), product2Logo);
		}

		product1Supplier.setOnClickListener(new Product1SupplierClickListener(this, lowestSupplier1));
		product2Supplier.setOnClickListener(new Product2SupplierClickListener(this, lowestSupplier2));

		if(productRow != null) {
			featureContainer.addView(productRow);
		}
	}

	/**
	 * Fills one compare_feature_row with the feature's value for the first product, its name, and
	 * its value2 for the second product. The row is inflated with no parent and is added by the
	 * caller.
	 */
	private View createFeatureView(ComparedFeature feature) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View treatRow = inflater.inflate(R.layout.compare_feature_row, null);
		TextView product1Feature = (TextView) treatRow.findViewById(R.id.compare_product_value1);
		TypefaceApplier.apply(activity, product1Feature);
		product1Feature.setText(feature.getValue());
		TextView productPropName = (TextView) treatRow.findViewById(R.id.compare_propname);
		TypefaceApplier.apply(activity, productPropName);
		productPropName.setText(feature.getName());
		TextView product2Feature = (TextView) treatRow.findViewById(R.id.compare_product_value2);
		TypefaceApplier.apply(activity, product2Feature);
		product2Feature.setText(feature.getValue2());
		return treatRow;
	}

	@Override
	protected void bindData() {
		// Both products are needed. Otherwise only logLoadTime(null) runs, and the screen keeps
		// the unfilled product row from setupViews.
		if(compareWrapper == null || compareWrapper.getProduct1() == null || compareWrapper.getProduct2() == null) {
			logLoadTime(null);
			return;
		}

		bindProduct(compareWrapper.getProduct1(), product1Image, product1Thumb, product1Name, product1Price);
		bindProduct(compareWrapper.getProduct2(), product2Image, product2Thumb, product2Name, product2Price);

		List<ComparedFeatureGroup> featureGroups = compareWrapper.getComparedFeatureGroups();
		// A null or empty group list yields a single compare_no_features view instead of any
		// sections.
		if(featureGroups != null && featureGroups.size() > 0) {
			for(ComparedFeatureGroup featureGroup: featureGroups) {
				LayoutInflater inflater = activity.getLayoutInflater();
				View sectionArea = inflater.inflate(R.layout.compare_section_area, null);
				TextView sectionHeader = (TextView) sectionArea.findViewById(R.id.compare_section_header_text);
				TableLayout sectionRowHolder = (TableLayout) sectionArea.findViewById(R.id.compare_feature_row_holder);
				TypefaceApplier.apply(activity, sectionHeader);
				sectionHeader.setText(featureGroup.getName());
				// The holder comes from a fresh inflate and is cleared, so it contains only this
				// group's rows.
				sectionRowHolder.removeAllViews();
				sectionRowHolder.requestLayout();
				// Each feature row is followed by the view from UiHelper.inflateLoadingView
				// whenever that is not null. A group of 3 features therefore adds up to 6
				// children.
				for (ComparedFeature feature : featureGroup.getComparedfeatures()) {
					sectionRowHolder.addView(createFeatureView(feature));
					View loadingView = UiHelper.inflateLoadingView(activity.getLayoutInflater());
					if(loadingView != null) {
						sectionRowHolder.addView(loadingView);
					}
				}
				featureContainer.addView(sectionArea);
			}
		} else {
			LayoutInflater inflater = activity.getLayoutInflater();
			View noFeatures = inflater.inflate(R.layout.compare_no_features, null);
			featureContainer.addView(noFeatures);
		}

		// The store section is built after the feature sections, whether they came from groups or
		// from the no-features view.
		LinearLayout storeContainer = featureContainer;
		LayoutInflater inflater = activity.getLayoutInflater();
		// Reuses the same section layout as the feature groups, with the store list title as its
		// header.
		View storeArea = inflater.inflate(R.layout.compare_section_area, null, false);
		TextView storeSectionHeader = (TextView) storeArea.findViewById(R.id.compare_section_header_text);
		TypefaceApplier.apply(activity, storeSectionHeader);
		Resources resources = activity.getResources();
		storeSectionHeader.setText(resources.getString(R.string.section_title_store_list));
		TableLayout storeRowHolder = (TableLayout) storeArea.findViewById(R.id.compare_feature_row_holder);

		// A null group list adds no rows but leaves the header-only section visible. An empty list
		// is hidden with GONE by the check below.
		if(compareWrapper.getComparedSupplierGroups() != null) {
			for(ProdCompareWrapper.ComparedSupplierGroup storeDetails: compareWrapper.getComparedSupplierGroups()) {
				storeRowHolder.addView(createSupplierRow(storeDetails));
				View loadingView = UiHelper.inflateLoadingView(activity.getLayoutInflater());
				if(loadingView != null) {
					storeRowHolder.addView(loadingView);
				}
			}
		}

		if(compareWrapper.getComparedSupplierGroups() != null && compareWrapper.getComparedSupplierGroups().size() == 0) {
			storeArea.setVisibility(View.GONE);
		}

		storeContainer.addView(storeArea);

		logLoadTime(null);
	}

	/**
	 * Builds one compare_store_row from a supplier group. Each side shows the currency symbol
	 * followed by that supplier's formatted price, or "NA" with its tap text made INVISIBLE,
	 * keeping its space, when that side has no supplier. Any exception is printed and the partly
	 * filled row is still returned.
	 */
	private View createSupplierRow(ComparedSupplierGroup supplierGroup) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View storeRow = inflater.inflate(R.layout.compare_store_row, null);
		try {
			Supplier supplier1 = supplierGroup.getSup1();
			Supplier supplier2 = supplierGroup.getSup2();

			TextView currentPriceView = (TextView) storeRow.findViewById(R.id.current_price_value1);
			TypefaceApplier.apply(activity, currentPriceView);
			TextView tapNowView = (TextView) storeRow.findViewById(R.id.tap_now_text1);
			TypefaceApplier.apply(activity, tapNowView);
			if(supplier1 != null) {
				currentPriceView.setText(UiHelper.getCurrencySymbol(app) + supplier1.getFormattedPrice());
			} else {
				currentPriceView.setText("NA");
				tapNowView.setVisibility(View.INVISIBLE);
			}
			ImageView storesComparisonImage = (ImageView) storeRow.findViewById(R.id.store_image);
			UiHelper.loadImage(imageLoader, imageOptions, supplierGroup.getStoreImg(), storesComparisonImage);

			TextView currentPriceView2 = (TextView) storeRow.findViewById(R.id.current_price_value2);
			TypefaceApplier.apply(activity, currentPriceView2);
			TextView tapNowView2 = (TextView) storeRow.findViewById(R.id.tap_now_text2);
			TypefaceApplier.apply(activity, tapNowView2);
			if(supplier2 != null) {
				currentPriceView2.setText(UiHelper.getCurrencySymbol(app) + supplier2.getFormattedPrice());
			} else {
				currentPriceView2.setText("NA");
				tapNowView2.setVisibility(View.INVISIBLE);
			}

			// Listeners are attached even for a null supplier. An INVISIBLE view receives no
			// touches, so those taps never reach them.
			tapNowView.setOnClickListener(new Product1SupplierTapListener(this, supplier1));
			tapNowView2.setOnClickListener(new Product2SupplierTapListener(this, supplier2));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return storeRow;
	}

	/**
	 * Tags the thumbnail with its product and routes its click to this fragment, where the tag
	 * supplies the category for the selector dialog. The price is the currency symbol followed by
	 * the product's formatted price.
	 */
	private void bindProduct(Product product, ImageView imageView, View thumbView, TextView nameView, TextView priceView) {
		UiHelper.loadImage(imageLoader, imageOptions, product.getImageUrl(), imageView);
		thumbView.setOnClickListener(this);
		thumbView.setTag(product);
		TypefaceApplier.apply(activity, nameView);
		nameView.setText(product.getName());
		TypefaceApplier.apply(activity, priceView);
		priceView.setText(UiHelper.getCurrencySymbol(app) + product.getFormattedPrice());
	}

	@Override
	protected void onDataLoaded(String url) {
		//no-op
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The tag is set by bindProduct together with the click listener, so only a bound
			// thumbnail opens the selector.
			case R.id.compare_pic_edit1: {
				Object tag = view.getTag();
				CustomImageView thumbView = product1Thumb;
				if(tag != null) {
					// The side is recorded before the dialog opens, because onResult is told only
					// the chosen id.
					selectingProduct1 = true;
					Product product = (Product) tag;
					UiHelper.showSelectorDialog(activity, this, product.getCategory(), thumbView);
				}
			} break;
			case R.id.compare_pic_edit2: {
				Object tag = view.getTag();
				CustomImageView thumbView = product2Thumb;
				if(tag != null) {
					selectingProduct1 = false;
					Product product = (Product) tag;
					UiHelper.showSelectorDialog(activity, this, product.getCategory(), thumbView);
				}
			} break;
			default: {
				super.onClick(view);
			} break;
		}
	}

	@Override
	public void onResult(List<Object> results) {
		try {
            if (results != null && results.size() > 0) {
                String resultId = (String) results.get(0);
                if (resultId.equals("0")) {
                    UiHelper.showToast(activity, "Please select a model for compare.");
                } else {
                    if (selectingProduct1) {
                        compareWrapper.getProduct1().setId(Long.parseLong(resultId));
                    } else {
                        compareWrapper.getProduct2().setId(Long.parseLong(resultId));
                    }
                    Utils.openCompare(activity, compareWrapper.getProduct1(), compareWrapper.getProduct2());
                    activity.finish();
                    // Called right after finish with zero animations, so the new compare screen
                    // replaces this one without a visible exit transition.
                    activity.overridePendingTransition(0, 0);
                }
            }
            enableThumbs();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void closeDrawer() {
		enableThumbs();
	}

	/**
	 * Null checks cover calls that arrive before setupViews has found the thumbnails.
	 */
	private void enableThumbs() {
		if(product1Thumb != null) {
			product1Thumb.setEnabled(true);
		}
		if(product2Thumb != null) {
			product2Thumb.setEnabled(true);
		}
	}
}
