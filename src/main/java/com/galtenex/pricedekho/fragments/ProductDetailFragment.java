package com.galtenex.pricedekho.fragments;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.reviews.ExpertReviewBinder;
import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.adapters.AbstractEntityAdapter;
import com.galtenex.pricedekho.adapters.CityWisePriceAdapter;
import com.galtenex.pricedekho.adapters.ProductImagePagerAdapter;
import com.galtenex.pricedekho.adapters.ProductListAdapter;
import com.galtenex.pricedekho.adapters.SupplierListAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CityWisePrice;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.OtherVariantObject;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.services.RecommendationController;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.ZoomOutPageTransformer;
import com.galtenex.pricedekho.views.FeaturesView;
import com.galtenex.pricedekho.views.PriceChartView;
import com.galtenex.pricedekho.views.UserReviewsView;
import com.galtenex.pricedekho.widgets.CirclePageIndicator;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.galtenex.pricedekho.widgets.DetailPageScrollView;
import com.galtenex.pricedekho.widgets.TabScrollListener;
import com.natasa.progressviews.CircleProgressBar;
import com.natasa.progressviews.utils.ProgressStartPoint;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Most view, icon and variant fields have package access, so any code in this package holding the
 * fragment can reach them, including the listener objects built here with
 * ProductDetailFragment.this. The fields are filled by setupViews and its helpers, and a section's
 * body and icon stay null when that section is not built.
 */
@SuppressWarnings("rawtypes")
public final class ProductDetailFragment extends
		BaseFragment
		implements
			TabScrollListener {
	LinearLayout userReviewSection;
	LinearLayout priceHistorySection;
	/**
	 * Host for the specification section. Unlike the other sections it is filled whenever the
	 * wrapper has a non-null feature list, on every layout and store type, even when that list is
	 * empty.
	 */
	LinearLayout specificationContainer;
	private LinearLayout relatedProductsContainer;
	private LinearLayout offersContainer;
	/**
	 * variantsContainer, expertReviewContainer, userReviewContainer, priceHistoryContainer and
	 * specificationList are the collapsible bodies. Each is the view with id variantsContainer
	 * inside its own inflated section_shell. All start hidden except the price-list body, which
	 * buildVariantsSection leaves open.
	 */
	LinearLayout variantsContainer;
	LinearLayout expertReviewContainer;
	LinearLayout userReviewContainer;
	LinearLayout priceHistoryContainer;
	LinearLayout specificationList;
	/**
	 * These arrows pair with the bodies above. Each starts on the expand drawable, and
	 * expandSection switches one to collapse when it opens the matching body.
	 */
	ImageView variantsIcon;
	ImageView expertReviewIcon;
	ImageView userReviewIcon;
	ImageView priceHistoryIcon;
	ImageView specificationIcon;
	/**
	 * Kept across setupViews calls so that a task still PENDING is reused rather than replaced.
	 * Otherwise a new task is made, because an AsyncTask instance can execute only once.
	 */
	private AsyncTask<String, Void, String> offersTask;
	/**
	 * Copied from the product's score in buildSummarySection. ProgressTickRunnable receives the
	 * fragment, so this value and currentProgress are reachable from it.
	 */
	int productScore;
	/**
	 * Holds the result of ProductDetailsActivity.isModel, read on each setupViews. When true the
	 * tablet arrangement is used: no tab bar, the price strip is shown in the summary, and related
	 * products and offers are skipped.
	 */
	boolean isTabletLayout;
	/**
	 * Taken from detailsWrapper in setupViews. buildVariantOptions, buildPriceAlertParams and
	 * buildVariantsSection call methods on it directly, so it must be set before they run.
	 */
	Product product;
	private LinearLayout tabsContainer;
	DetailPageScrollView scrollView;
	/**
	 * Looked up only when the tab bar is shown, so it stays null otherwise. applyTabFont checks
	 * for null, and updateTabForScroll skips it through the tabsContainer visibility test.
	 */
	private TabLayout tabLayout;
	CircleProgressBar scoreProgressBar;
	int currentProgress;
	/**
	 * Posted 500 ms after the summary is built and removed in onPause. It is null when the product
	 * has no score.
	 */
	private Runnable scoreRunnable;
	/**
	 * Created in setupViews before buildSummarySection posts to it. onPause calls removeCallbacks
	 * on it, so setupViews must have run before the fragment is paused.
	 */
	Handler handler;
	/**
	 * primaryVariant and secondaryVariant are the first and second entries of the wrapper's
	 * variant detail list. They are set in buildSummarySection and remain null when the list is
	 * shorter. buildVariantOptions takes either one as the source of a picker row.
	 */
	ProductDetailsWrapper.VariantDetail primaryVariant;
	ProductDetailsWrapper.VariantDetail secondaryVariant;
	LinearLayout overviewSection;
	LinearLayout priceListSection;
	LinearLayout expertReviewSection;
	/**
	 * Every section reads its data from this wrapper. Only the one-argument constructor sets it,
	 * and each build step checks it for null before use.
	 */
	ProductDetailsWrapper detailsWrapper;

	/**
	 * Assembles the price-alert request as name/value pairs. Token, country and language come from
	 * AppConfig, resource type and medium are fixed, and the current product id is added. The
	 * given email and price are passed through unchanged with type price. product must be
	 * non-null, or getId throws a NullPointerException.
	 */
	List buildPriceAlertParams(String email, String price) {
		List params = new ArrayList<>();
		params.add(new BasicNameValuePair("token", AppConfig.getInstance().getToken()));
		params.add(new BasicNameValuePair("country_code", AppConfig.getInstance().getCountryCode()));
		params.add(new BasicNameValuePair("language", AppConfig.getInstance().getLanguage()));
		params.add(new BasicNameValuePair("resource_type", "android"));
		params.add(new BasicNameValuePair("medium", "pd"));
		params.add(new BasicNameValuePair("id_product", Long.toString(product.getId())));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("type", "price"));
		params.add(new BasicNameValuePair("price", price));
		return params;
	}

	/**
	 * Opens a collapsed section body and flips its icon. It acts only when both views exist and
	 * the body is GONE. Calling it on an open or missing section does nothing, and a body that is
	 * only INVISIBLE is also left as it is.
	 */
	void expandSection(LinearLayout container, ImageView icon) {
		if (container != null && icon != null && container.getVisibility() == View.GONE) {
			UiHelper.expandView(container);
			icon.setImageResource(R.drawable.collapse);
		}
	}

	/**
	 * Rebuilds one row of variant choices: the detail's other variants in their given order, then
	 * the current product as the last option. Each option shows its feature value. The one equal
	 * to the selected value, ignoring case, gets the selected background and no click handler;
	 * every other option gets a VariantClickListener. Example: others 64GB and 128GB with 32GB
	 * selected gives three options in that order, with only 32GB highlighted and not clickable. A
	 * null layout or detail leaves the row untouched.
	 */
	void buildVariantOptions(LinearLayout layout, ProductDetailsWrapper.VariantDetail detail) {
		if (layout != null && detail != null) {
			layout.removeAllViews();
			List<OtherVariantObject> variants = new ArrayList<>();
			if (detail.getOtherVariants() != null) {
				variants.addAll(detail.getOtherVariants());
			}
			// the selected variant is listed along with the other options
			OtherVariantObject selectedVariant = new OtherVariantObject();
			// The appended option copies this product's id and the detail's own selected value and
			// colour. The comparison below therefore matches it whenever the selected value is
			// non-null.
			selectedVariant.setIdProduct(String.valueOf(product.getId()));
			selectedVariant.setFeatureValue(detail.getSelectedFeatureValue());
			selectedVariant.setColorCode(detail.getColorCode());
			variants.add(selectedVariant);
			for (OtherVariantObject variant : variants) {
				// Inflated with no parent, so each option is a fresh view that is attached only by
				// the addView at the end of the loop.
				View optionView = activity.getLayoutInflater().inflate(
						R.layout.variant_option_item, null, false);
				TextView valueView = (TextView) optionView.findViewById(R.id.variantOptionValue);
				TypefaceApplier.apply(activity, valueView);
				valueView.setText(variant.getFeatureValue());
				TextView colorView = (TextView) optionView.findViewById(R.id.variantOptionColor);
				TypefaceApplier.apply(activity, colorView);
				colorView.setText(variant.getFeatureValue());
				if (variant.getFeatureValue().equalsIgnoreCase(detail.getSelectedFeatureValue())) {
					valueView.setBackgroundResource(R.drawable.variant_selected);
				} else {
					optionView.setOnClickListener(new VariantClickListener(
							ProductDetailFragment.this, variant, detail));
				}
				// With a colour code the value view becomes a round swatch, and the second text
				// view, which carries the same feature value, becomes visible beside it. Without a
				// colour code only the plain value view shows.
				if (variant.getColorCode() != null && !variant.getColorCode().isEmpty()) {
					applyColorSwatch(valueView, variant.getColorCode());
					colorView.setVisibility(View.VISIBLE);
				} else {
					colorView.setVisibility(View.GONE);
				}
				layout.addView(optionView);
			}
		}
	}

	/**
	 * Leaves detailsWrapper null. The header strip, summary and section blocks then skip
	 * themselves, so the page shows only the banners and, on phones, related products and offers.
	 */
	public ProductDetailFragment() {
	}
	/**
	 * Stores the wrapper for setupViews, which reads all screen data from it.
	 */
	public ProductDetailFragment(ProductDetailsWrapper detailsWrapper) {
		this.detailsWrapper = detailsWrapper;
	}
	/**
	 * Only inflates product_details through BaseFragment.createView. All filling of the layout is
	 * done in setupViews.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super
				.createView(inflater, container, R.layout.product_details);
		return view;
	}
	/**
	 * Order matters here. product and isTabletLayout must be set and the Handler created before
	 * buildSummarySection, which uses all three. Tabs must be added before applyTabFont walks
	 * their views. Each section host is cleared before refilling, so rebuilding the view does not
	 * duplicate those sections.
	 */
	@Override
	protected void setupViews(View view) {
		if (detailsWrapper != null) {
			product = detailsWrapper.getProduct();
		}
		// screenKey holds the product category. It later becomes the filters value in the offer
		// listing request built by buildOfferListingUrl.
		if(product != null) {
		      screenKey = product.getCategory();
	   }
		// The value returned by isModel sets the tablet flag for the whole fragment. Tab,
		// layout and section choices below all depend on it.
		isTabletLayout = ((ProductDetailsActivity) activity).isModel();
		handler = new Handler();
		// Two publisher banners, one at the top of the page and one further down, each built by
		// UiHelper into its own LinearLayout.
		LinearLayout topBanner = (LinearLayout)view.findViewById(R.id.top_banner);
        UiHelper.createPublisherAd(activity, topBanner, "/YOUR_NETWORK_CODE/App_DetailsPage_320x50_MTF", null);
        LinearLayout btfBanner = (LinearLayout) view.findViewById(R.id.btf_banner);
        UiHelper.createPublisherAd(activity,btfBanner, "/YOUR_NETWORK_CODE/App_DetailsPage_320x50_BTF",null);
		tabsContainer = (LinearLayout) view.findViewById(R.id.tabsContainer);
		scrollView = (DetailPageScrollView) view
				.findViewById(R.id.scrollView);
		
		overviewSection = (LinearLayout) view.findViewById(R.id.overviewSection);
		priceListSection = (LinearLayout) view
				.findViewById(R.id.priceListSection);
		expertReviewSection = (LinearLayout) view.findViewById(R.id.expertReviewSection);
		userReviewSection = (LinearLayout) view.findViewById(R.id.overviewContainer);
		priceHistorySection = (LinearLayout) view
				.findViewById(R.id.priceListContainer);
		specificationContainer = (LinearLayout) view.findViewById(R.id.specificationContainer);
		relatedProductsContainer = (LinearLayout) view.findViewById(R.id.relatedProductsContainer);
		offersContainer = (LinearLayout) view.findViewById(R.id.offersContainer);

		// Tabs appear only on phone layouts for multi-store products. On every other path
		// tabLayout is never looked up and stays null.
		if (!isTabletLayout && product != null && product.isMultiStore()) {
			tabsContainer.setVisibility(View.VISIBLE);
			tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

			 tabLayout.setSmoothScrollingEnabled(true);
			// tabCount advances only when a tab is actually added, so each stored index equals
			// that tab's position, and a missing section gets -1. Example: no suppliers, expert
			// review present, no user review, price history present, no features gives OVERVIEW 0,
			// PRICE_LIST -1, EXPERT_REVIEW 1, USER_REVIEW -1, PRICE_HISTORY 2, SPECIFICATION -1.
			int tabCount = 0;
			
			// The overview tab is always added first, and the true argument makes it the selected
			// tab.
			tabLayout.addTab(tabLayout
					.newTab()
					.setText(
							getActivity().getResources().getString(
									R.string.overview)), true);
			Entity.DetailPageTabs.OVERVIEW.setIndex(tabCount++);
			
			if (detailsWrapper != null && detailsWrapper.getSuppliers() != null && detailsWrapper.getSuppliers().size() > 0) {
				tabLayout.addTab(tabLayout
						.newTab()
						.setText(
								getResources().getString(R.string.price_list)));
				Entity.DetailPageTabs.PRICE_LIST.setIndex(tabCount++);
			} else {
				Entity.DetailPageTabs.PRICE_LIST.setIndex(-1);
			}

			// Expert review qualifies when either its description list or its review list is
			// non-empty. The expert review section further down uses the same test.
			if (detailsWrapper != null
					&& detailsWrapper.getExpertReview() != null
					&& ((detailsWrapper.getExpertReview()
							.getExpertReviewDescription() != null && detailsWrapper
							.getExpertReview().getExpertReviewDescription()
							.size() > 0) || (detailsWrapper.getExpertReview()
							.getExpertReviews() != null && detailsWrapper
							.getExpertReview().getExpertReviews().size() > 0))) {
				tabLayout.addTab(tabLayout
						.newTab()
						.setText(
								getResources().getString(R.string.expert_review)));
				Entity.DetailPageTabs.EXPERT_REVIEW.setIndex(tabCount++);
			} else {
				Entity.DetailPageTabs.EXPERT_REVIEW.setIndex(-1);
			}
			// User review needs only a non-null object, with no size check, which matches the
			// user-review section condition below.
			if (detailsWrapper != null && detailsWrapper.getUserReview() != null) {
				tabLayout.addTab(tabLayout
						.newTab()
						.setText(
								getResources().getString(R.string.user_review)));
				Entity.DetailPageTabs.USER_REVIEW.setIndex(tabCount++);
			} else {
				Entity.DetailPageTabs.USER_REVIEW.setIndex(-1);
			}
			if(detailsWrapper != null && detailsWrapper.getPriceHistory() != null && detailsWrapper.getPriceHistory().size() > 0) {
				tabLayout.addTab(tabLayout
						.newTab()
						.setText(getResources().getString(R.string.price_history)));
				Entity.DetailPageTabs.PRICE_HISTORY.setIndex(tabCount++);
			} else {
				Entity.DetailPageTabs.PRICE_HISTORY.setIndex(-1);
			}
			if(detailsWrapper != null && detailsWrapper.getFeatures() != null && detailsWrapper.getFeatures().size() > 0) {
				tabLayout.addTab(tabLayout
						.newTab()
						.setText(getResources().getString(R.string.specification)));
				Entity.DetailPageTabs.SPECIFICATION.setIndex(tabCount++);
			} else {
				Entity.DetailPageTabs.SPECIFICATION.setIndex(-1);
			}
			
			// Both listeners are registered only on this path. Tab taps go through
			// TabSelectedListener, and the fragment becomes the scroll view's TabScrollListener so
			// scrolling can reach updateTabForScroll.
			tabLayout.setOnTabSelectedListener(new TabSelectedListener(
					ProductDetailFragment.this));
			
			scrollView.setScrollListener(ProductDetailFragment.this);
		} else {
			tabsContainer.setVisibility(View.GONE);
		}
		// Runs after all tabs are added because it restyles the tab views that exist at that
		// moment. With no tab bar it does nothing.
		applyTabFont();

		view.findViewById(R.id.shareIconContainer);
		TextView productInfo = (TextView) view.findViewById(R.id.productInfo);
		TextView sharetView = (TextView) view.findViewById(R.id.share);

		TypefaceApplier.apply(activity, productInfo);
		TypefaceApplier.apply(activity, sharetView);

		RelativeLayout lowestSupplierPrice = (RelativeLayout) view.findViewById(R.id.lowest_supplier_price);
		LinearLayout multiStorePrice = (LinearLayout) view
				.findViewById(R.id.multi_store_price);

		// Exactly one header strip is chosen, tested in this order: share on tablets or for
		// automobiles, then product info when an expected launch text is present, then the
		// lowest-price row for single-store products, then the store summary for multi-store
		// products.
		if (detailsWrapper != null
				&& (isTabletLayout || detailsWrapper.isAutoMobiles())) {
			sharetView.setVisibility(View.VISIBLE);
			sharetView
					.setOnClickListener(new ShareProductClickListener(
							ProductDetailFragment.this));
		} else if (detailsWrapper != null && (detailsWrapper.getExpectedLaunch() != null
				&& !detailsWrapper.getExpectedLaunch().isEmpty())) {
			productInfo.setVisibility(View.VISIBLE);
			productInfo.setOnClickListener(new ProductInfoClickListener(ProductDetailFragment.this));
		} else if (product != null && !product.isMultiStore()) {
			// Single-store strip. The labels get fonts regardless, but name, currency, price and
			// the click handler are filled only when a lowest supplier exists.
			lowestSupplierPrice.setVisibility(View.VISIBLE);

			TextView lowestPriceLbl = (TextView) view
					.findViewById(R.id.lowest_price_lbl);
			TypefaceApplier.apply(activity, lowestPriceLbl);

			TextView supplierName = (TextView) view
					.findViewById(R.id.supplier_name);
			TypefaceApplier.apply(activity, supplierName);

			TextView rupeeIcon = (TextView) view.findViewById(R.id.rupee_icon);
			TypefaceApplier.apply(activity, rupeeIcon);

			TextView priceView = (TextView) view
					.findViewById(R.id.price_amount);
			TypefaceApplier.apply(activity, priceView);

			if (detailsWrapper.getLowestSupplier() != null) {
				Supplier lowestSupplier = detailsWrapper
						.getLowestSupplier();
				supplierName.setText(lowestSupplier.getName());
				rupeeIcon.setText(UiHelper
						.getCurrencySymbol(app));
				priceView.setText(lowestSupplier.getFormattedPrice());
				
				lowestSupplierPrice.setOnClickListener(new SupplierSelectClickListener(ProductDetailFragment.this, lowestSupplier));
			}

		} else if (product != null && product.isMultiStore()) {
			multiStorePrice.setVisibility(View.VISIBLE);
			LinearLayout seeAllPrices = (LinearLayout) view
					.findViewById(R.id.see_all_prices);
			RelativeLayout lowestSuppier = (RelativeLayout) view
					.findViewById(R.id.supplier_info_container);

			TextView storesLbl = (TextView) view.findViewById(R.id.stores_lbl);
			TypefaceApplier.apply(activity, storesLbl);
			// The store count is the supplier list size. For example, 5 suppliers formats
			// available_in_stores with 5. With a null list the label keeps its layout text.
			if (detailsWrapper.getSuppliers() != null) {
				storesLbl
						.setText(String.format(getResources().getString(
								R.string.available_in_stores), detailsWrapper
								.getSuppliers().size()));
			}
			seeAllPrices.setOnClickListener(new ScrollToPricesClickListener(ProductDetailFragment.this));
			TextView supplierName = (TextView) view
					.findViewById(R.id.store_supplier_name);
			TypefaceApplier.apply(activity, supplierName);
			TextView rupeeIcon = (TextView) view.findViewById(R.id.store_rupee_icon);
			TypefaceApplier.apply(activity, rupeeIcon);
			TextView priceView = (TextView) view
					.findViewById(R.id.store_price_amount);
			TypefaceApplier.apply(activity, priceView);
			if (detailsWrapper.getLowestSupplier() != null) {
				Supplier lowestSupplier = detailsWrapper
						.getLowestSupplier();
				supplierName.setText(lowestSupplier.getName());
				rupeeIcon.setText(UiHelper
						.getCurrencySymbol(app));
				priceView.setText(lowestSupplier.getFormattedPrice());
				// Here the whole supplier row gets SupplierBuyClickListener, whereas the
				// single-store strip above uses SupplierSelectClickListener.
				lowestSuppier.setOnClickListener(new SupplierBuyClickListener(
						ProductDetailFragment.this, lowestSupplier));
			}
		}
		// The summary is attempted on every layout. It does its own null checks on the section
		// host, the wrapper and the product.
		buildSummarySection();
		// The price list, expert review, user review and price history sections are built only on
		// tablets, for automobiles or for multi-store products. Specification sits outside this
		// block.
		if(isTabletLayout || (detailsWrapper != null && detailsWrapper.isAutoMobiles()) || (product != null &&  product.isMultiStore())) {
		buildVariantsSection();
		
		if (expertReviewSection != null && detailsWrapper != null
				&& detailsWrapper.getExpertReview() != null
				&& ((detailsWrapper.getExpertReview()
						.getExpertReviewDescription() != null && detailsWrapper
						.getExpertReview().getExpertReviewDescription().size() != 0) || (detailsWrapper
						.getExpertReview().getExpertReviews() != null && detailsWrapper
						.getExpertReview().getExpertReviews().size() != 0))) {
			// Cleared first so a rebuilt view shows one expert review shell, not two.
			expertReviewSection.removeAllViews();
			View sectionView = activity.getLayoutInflater().inflate(
					R.layout.section_shell, null, false);
			TextView lblView = (TextView)sectionView.findViewById(R.id.lblView);
			TypefaceApplier.apply(activity, lblView);
			lblView.setText(getResources().getString(R.string.expert_review));
			expertReviewIcon = (ImageView)sectionView.findViewById(R.id.sectionIcon);
			expertReviewIcon.setImageResource(R.drawable.expand);
			RelativeLayout titleContainer = (RelativeLayout)sectionView.findViewById(R.id.sectionTitleContainer);
			// The shell's body has the id variantsContainer in every section_shell, so each
			// section keeps its own reference to it. It starts hidden with the expand arrow
			// showing.
			expertReviewContainer = (LinearLayout)sectionView.findViewById(R.id.variantsContainer);
			expertReviewContainer.setVisibility(View.GONE);
			// The toggle listeners are numbered by section: One is the price list, Two expert
			// review, Three user review, Four price history and Five specification.
			titleContainer.setOnClickListener(new SectionTwoToggleListener(ProductDetailFragment.this));
			// The binder is created only to fill expertReviewContainer; the instance is not kept.
			// UserReviewsView, PriceChartView and FeaturesView below are used the same way.
			new ExpertReviewBinder(activity, expertReviewContainer, detailsWrapper);
			expertReviewSection.addView(sectionView);
		}
		// userReviewSection (the layout's overviewContainer) hosts the user-review section.
		// updateTabForScroll relies on this and maps it to USER_REVIEW.
		if (userReviewSection != null && detailsWrapper != null
				&& detailsWrapper.getUserReview() != null) {
			userReviewSection.removeAllViews();
			View sectionView = activity.getLayoutInflater().inflate(
					R.layout.section_shell, null, false);
			TextView lblView = (TextView)sectionView.findViewById(R.id.lblView);
			TypefaceApplier.apply(activity, lblView);
			lblView.setText(getResources().getString(R.string.user_review));
			userReviewIcon = (ImageView)sectionView.findViewById(R.id.sectionIcon);
			userReviewIcon.setImageResource(R.drawable.expand);
			RelativeLayout titleContainer = (RelativeLayout)sectionView.findViewById(R.id.sectionTitleContainer);
			userReviewContainer = (LinearLayout)sectionView.findViewById(R.id.variantsContainer);
			userReviewContainer.setVisibility(View.GONE);
			titleContainer.setOnClickListener(new SectionThreeToggleListener(ProductDetailFragment.this));
			new UserReviewsView(activity, userReviewContainer, detailsWrapper);
			userReviewSection.addView(sectionView);
		}
		// priceHistorySection (the layout's priceListContainer) hosts the price-history section,
		// which maps to PRICE_HISTORY in updateTabForScroll.
		if(priceHistorySection != null && detailsWrapper != null && detailsWrapper.getPriceHistory() != null && detailsWrapper.getPriceHistory().size() != 0) {
			priceHistorySection.removeAllViews();
			View sectionView = activity.getLayoutInflater().inflate(
					R.layout.section_shell, null, false);
			TextView lblView = (TextView)sectionView.findViewById(R.id.lblView);
			TypefaceApplier.apply(activity, lblView);
			lblView.setText(getResources().getString(R.string.price_history));
			priceHistoryIcon = (ImageView)sectionView.findViewById(R.id.sectionIcon);
			priceHistoryIcon.setImageResource(R.drawable.expand);
			RelativeLayout titleContainer = (RelativeLayout)sectionView.findViewById(R.id.sectionTitleContainer);
			priceHistoryContainer = (LinearLayout)sectionView.findViewById(R.id.variantsContainer);
			priceHistoryContainer.setVisibility(View.GONE);
			titleContainer.setOnClickListener(new SectionFourToggleListener(ProductDetailFragment.this));
			new PriceChartView(activity, priceHistoryContainer, detailsWrapper);
			priceHistorySection.addView(sectionView);
		}
		}
		// The check is only for a non-null feature list, so an empty list still produces a
		// specification shell. The specification tab, by contrast, needs at least one feature.
		if(specificationContainer != null && detailsWrapper != null && detailsWrapper.getFeatures() != null)
		{
			specificationContainer.removeAllViews();
			View sectionView = activity.getLayoutInflater().inflate(
					R.layout.section_shell, null, false);
			TextView lblView = (TextView)sectionView.findViewById(R.id.lblView);
			TypefaceApplier.apply(activity, lblView);
			lblView.setText(getResources().getString(R.string.specifications));
			specificationIcon = (ImageView)sectionView.findViewById(R.id.sectionIcon);
			specificationIcon.setImageResource(R.drawable.expand);
			RelativeLayout titleContainer = (RelativeLayout)sectionView.findViewById(R.id.sectionTitleContainer);
			specificationList = (LinearLayout)sectionView.findViewById(R.id.variantsContainer);
			specificationList.setVisibility(View.GONE);
			titleContainer.setOnClickListener(new SectionFiveToggleListener(ProductDetailFragment.this));
			new FeaturesView(activity, specificationList, detailsWrapper);
			specificationContainer.addView(sectionView);
		}
		// Related products and offers are built only on phone layouts. On tablets
		// relatedProductsContainer and offersContainer are not touched.
		if (!isTabletLayout) {
			View messageView = UiHelper.makeMessageView(activity, activity.getResources().getString(R.string.related_products));
			relatedProductsContainer.addView(messageView);
			// The related-products request uses the activity's content id. The controller receives
			// the message view it was added to.
			String url = "https://api.prices.example/WebService/GetRelatedProducts?id_product="
					+ activity.getContentId();
			new RecommendationController(activity, messageView, url, product);
			// Offers are shown only when Utils.isPricedekhoApp accepts the application; otherwise
			// the offers area is hidden.
			if(Utils.isPricedekhoApp((Application)app)){
				offersContainer.setVisibility(View.VISIBLE);
				View messageView1 = UiHelper.makeMessageView(activity,
						activity.getResources().getString(R.string.latest_offers));
				LinearLayout offerContainer = (LinearLayout)messageView1.findViewById(R.id.outerContainer);
				offersContainer.addView(messageView1);
				// A shimmer placeholder goes into the offer list before the task starts, so the
				// area is not empty while loading.
				offerContainer.addView(activity.getLayoutInflater().inflate(R.layout.detail_offer_item_shimmer, null));
				// An AsyncTask can run only once. A new task bound to the current container is made
				// unless one is still pending; an earlier task is cancelled.
				if (offersTask == null
						|| offersTask.getStatus() != AsyncTask.Status.PENDING) {
					if (offersTask != null)
						offersTask.cancel(false);
					offersTask = new OffersLoadTask(ProductDetailFragment.this, activity, offerContainer);
				}
				// Only a task that has not started yet is executed here. THREAD_POOL_EXECUTOR lets
				// this load run alongside other AsyncTasks instead of waiting in the serial queue.
				if (offersTask.getStatus() != AsyncTask.Status.RUNNING)
					offersTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, buildOfferListingUrl());
			} else {
				offersContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Restyles the tab labels by walking TabLayout's own child views. It assumes child 0 is a
	 * ViewGroup holding one ViewGroup per tab, and the casts fail if that structure differs. Each
	 * TextView found gets the semibold font name as its tag before TypefaceApplier.apply runs on
	 * it.
	 */
	private void applyTabFont() {
		if (tabLayout != null) {
			ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
			int tabsCount = vg.getChildCount();
			for (int j = 0; j < tabsCount; j++) {
				ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
				int tabChildCount = vgTab.getChildCount();
				for (int i = 0; i < tabChildCount; i++) {
					View tabViewChild = vgTab.getChildAt(i);
					if (tabViewChild instanceof TextView) {
						TextView textView = (TextView) tabViewChild;
						textView.setTag(getResources().getString(
								R.string.opensans_semibold));
						TypefaceApplier.apply(activity, textView);
					}
				}
			}
		}
	}
	/**
	 * Builds the offer listing query from the screen name, AppConfig, the tabIndex field and a
	 * filters/screenKey pair. Any exception from the parameter builder is printed, and an empty
	 * string is returned for the task to use instead.
	 */
	private String buildOfferListingUrl() {
		try {
			return "https://api.prices.example/WebService/GetOfferListingDetail?"
					+ Utils.buildApiParamsWithOffset(activity.getScreenName(),
					null, AppConfig.getInstance(), tabIndex,
					new String[]{"filters", screenKey});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Moves the tab highlight to the first section in page order that is partly on screen.
	 * getLocalVisibleRect returns true when any part of a section is visible and writes that
	 * visible area into scrollBounds. Example: with the overview scrolled off and the price list
	 * partly showing, the PRICE_LIST index is used. With the tab bar hidden nothing happens.
	 */
	@Override
	public void updateTabForScroll() {
		if (tabsContainer != null && tabsContainer.getVisibility() == View.VISIBLE) {
			Rect scrollBounds = new Rect();
	        scrollView.getHitRect(scrollBounds);
	        if(overviewSection != null && overviewSection.getLocalVisibleRect(scrollBounds)) {
	        	tabLayout.setScrollPosition(Entity.DetailPageTabs.OVERVIEW.getIndex(), 0, true);
	        } else if(priceListSection != null && priceListSection.getLocalVisibleRect(scrollBounds)){
	        	tabLayout.setScrollPosition(Entity.DetailPageTabs.PRICE_LIST.getIndex(), 0, true);
	        } else if(expertReviewSection != null && expertReviewSection.getLocalVisibleRect(scrollBounds)){
	        	tabLayout.setScrollPosition(Entity.DetailPageTabs.EXPERT_REVIEW.getIndex(), 0, true);
	        } else if(userReviewSection != null && userReviewSection.getLocalVisibleRect(scrollBounds)){
	        	tabLayout.setScrollPosition(Entity.DetailPageTabs.USER_REVIEW.getIndex(), 0, true);
	        } else if(priceHistorySection != null && priceHistorySection.getLocalVisibleRect(scrollBounds)){
	        	tabLayout.setScrollPosition(Entity.DetailPageTabs.PRICE_HISTORY.getIndex(), 0, true);
	        } else if(specificationContainer != null && specificationContainer.getLocalVisibleRect(scrollBounds)){
	        	tabLayout.setScrollPosition(Entity.DetailPageTabs.SPECIFICATION.getIndex(), 0, true);
	        }
		}
	}
	/**
	 * Intentionally empty. All binding happens in setupViews from the wrapper passed to the
	 * constructor, so neither base-class data hook does any work here.
	 */
	@Override
	protected void bindData() {
	}
	@Override
	protected void onDataLoaded(String result) {
	}

	/**
	 * Cancels the pending score animation so it cannot post after the fragment leaves the screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(scoreRunnable);
	}
	/**
	 * Rebuilds the overview block inside overviewSection. It fills the score ring, the name in two
	 * places, rating, image pager, price strip, variant pickers and key features. It needs the
	 * section host, the wrapper and the product; if any is null the block is left as it is.
	 */
	private void buildSummarySection() {
		if (overviewSection != null && detailsWrapper != null && product != null) {
			overviewSection.removeAllViews();
			View sectionView = activity.getLayoutInflater().inflate(
					R.layout.product_detail_section1, null, false);

			scoreProgressBar = (CircleProgressBar) sectionView
					.findViewById(R.id.scoreProgressBar);
			scoreProgressBar.setRoundEdgeProgress(true);
			scoreProgressBar.setStartPositionInDegrees(ProgressStartPoint.DEFAULT);
			// With a score, the ring shows the number at once and ProgressTickRunnable is posted
			// 500 ms later. Without a score the ring is hidden and no runnable is posted.
			if (product.getProductScore() != null) {
				scoreProgressBar.setText("" + product.getProductScore().getScore(), activity.getResources().getInteger(R.integer.font_size_normal), Color.BLACK);
				if (product != null && product.getProductScore() != null)
					productScore = product.getProductScore().getScore();
				scoreRunnable = new ProgressTickRunnable(ProductDetailFragment.this);
				handler.postDelayed(scoreRunnable, 500L);
			} else {
				scoreProgressBar.setVisibility(View.GONE);
			}
			TextView title = (TextView) sectionView
					.findViewById(R.id.product_name);
			title.setText(product.getName());
			TypefaceApplier.apply(activity, title);

			TextView productName = (TextView) sectionView
					.findViewById(R.id.title_fallback);
			productName.setText(product.getName());
			TypefaceApplier.apply(activity, productName);

			LinearLayout ratingLayout = (LinearLayout) sectionView
					.findViewById(R.id.ratingLayout);
			LinearLayout reviewLayout = (LinearLayout) sectionView
					.findViewById(R.id.reviewLayout);
			TextView ratingView = (TextView) sectionView
					.findViewById(R.id.ratingAndReview);
			TypefaceApplier.apply(activity, ratingView);
			UiHelper.setRatingAndReviews(activity, reviewLayout, null,
					ratingView, product.getAvgRate(),
					product.getTotalRate());

			ViewPager productImages = (ViewPager) sectionView
					.findViewById(R.id.productImages);
			ProductImagePagerAdapter sectionImagePagerAdapter = new ProductImagePagerAdapter(
					detailsWrapper.getImages(), activity, false);
			productImages.setAdapter(sectionImagePagerAdapter);
			CirclePageIndicator indicator = (CirclePageIndicator) sectionView
					.findViewById(R.id.pager_indicator);
			indicator.setViewPager(productImages);
			LinearLayout.LayoutParams params = null;
			// Phone single-store pages hide the rating row, show the fallback title and use a
			// pager as tall as the screen is wide. Every other case shows the rating row and uses
			// three quarters of that width. For example, a screen 1080 px wide gives 810 px.
			// Margins are 10 px on each side in both cases.
			if(!isTabletLayout && product != null && !product.isMultiStore()) {
				ratingLayout.setVisibility(View.GONE);
				productName.setVisibility(View.VISIBLE);
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, app.getScreenWidth());
				params.setMargins(10, 10, 10, 10);
				productImages.setLayoutParams(params);
			} else {
				ratingLayout.setVisibility(View.VISIBLE);
				productName.setVisibility(View.GONE);
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (int)(app.getScreenWidth() * 0.75));
				params.setMargins(10, 10, 10, 10);
				productImages.setLayoutParams(params);
			}
			productImages.setPageTransformer(true, new ZoomOutPageTransformer());
			LinearLayout priceLayout = (LinearLayout) sectionView
					.findViewById(R.id.priceLayout);
			// The lowest and highest price strip exists only on tablets; other layouts hide
			// priceLayout.
			if (isTabletLayout) {
				TextView priceCurrency = (TextView) sectionView
						.findViewById(R.id.priceCurrency);
				TextView priceView = (TextView) sectionView
						.findViewById(R.id.priceText);
				TextView discountView = (TextView) sectionView
						.findViewById(R.id.discountText);
				TextView highestPriceCurrency = (TextView) sectionView
						.findViewById(R.id.highestPriceCurrency);
				TextView highestPriceView = (TextView) sectionView
						.findViewById(R.id.highestPriceText);
				TypefaceApplier.apply(activity, priceCurrency);
				TypefaceApplier.apply(activity, priceView);
				TypefaceApplier.apply(activity, discountView);
				TypefaceApplier.apply(activity, highestPriceCurrency);
				TypefaceApplier.apply(activity, highestPriceView);
				priceCurrency.setText(UiHelper
						.getCurrencySymbol(app));
				highestPriceCurrency.setText(UiHelper
						.getCurrencySymbol(app));
				priceView.setText(product.getFormattedPrice());
				highestPriceView
						.setText(product.getHighestFormattedPrice());
			} else {
				priceLayout.setVisibility(View.GONE);
			}

			LinearLayout variantContainer = (LinearLayout) sectionView
					.findViewById(R.id.variantContainer);
			if (detailsWrapper.getVariantDetail() != null) {
				List<ProductDetailsWrapper.VariantDetail> variantDetail = detailsWrapper
						.getVariantDetail();
				LinearLayout primaryVariantContainer = (LinearLayout) sectionView
						.findViewById(R.id.primaryVariantContainer);
				TextView primaryVariantLbl = (TextView) sectionView
						.findViewById(R.id.primaryVariantLbl);
				TextView primaryVariantValue = (TextView) sectionView
						.findViewById(R.id.primaryVariantValue);
				TypefaceApplier.apply(activity, primaryVariantLbl);
				TypefaceApplier.apply(activity, primaryVariantValue);
				CustomImageView primaryVariantExpand = (CustomImageView) sectionView
						.findViewById(R.id.primaryVariantExpand);

				LinearLayout secondaryVariantContainer = (LinearLayout) sectionView
						.findViewById(R.id.secondaryVariantContainer);
				TextView secondaryVariantLbl = (TextView) sectionView
						.findViewById(R.id.secondaryVariantLbl);
				TextView secondaryVariantValue = (TextView) sectionView
						.findViewById(R.id.secondaryVariantValue);
				TypefaceApplier.apply(activity, secondaryVariantLbl);
				TypefaceApplier.apply(activity, secondaryVariantValue);
				CustomImageView secondaryVariantExpand = (CustomImageView) sectionView
						.findViewById(R.id.secondaryVariantExpand);
				HorizontalScrollView secondaryVariantsLayout = (HorizontalScrollView) sectionView
						.findViewById(R.id.secondaryVariantsLayout);
				LinearLayout secondaryVariants = (LinearLayout) sectionView
						.findViewById(R.id.secondaryVariants);
				// The shared option strip starts hidden. Only the expand/collapse listeners below
				// open it.
				secondaryVariantsLayout.setVisibility(View.GONE);

				// One detail shows only the primary picker. Two or more fill both pickers from the
				// first two entries and ignore the rest. An empty list hides both pickers and the
				// option strip.
				if (variantDetail.size() == 1) {
					primaryVariantContainer.setVisibility(View.VISIBLE);
					secondaryVariantContainer.setVisibility(View.GONE);
					primaryVariant = variantDetail.get(0);
				} else if (variantDetail.size() > 1) {
					primaryVariantContainer.setVisibility(View.VISIBLE);
					secondaryVariantContainer.setVisibility(View.VISIBLE);
					primaryVariant = variantDetail.get(0);
					secondaryVariant = detailsWrapper.getVariantDetail()
							.get(1);
				} else {
					primaryVariantContainer.setVisibility(View.GONE);
					secondaryVariantContainer.setVisibility(View.GONE);
					secondaryVariantsLayout.setVisibility(View.GONE);
				}

				if (primaryVariant != null) {
					primaryVariantLbl.setText(primaryVariant
							.getSelectedFeature());
					// The primary picker shows a round swatch when a colour code exists and plain
					// text otherwise. The secondary picker always shows its text and only tints
					// its background with the colour. Color.parseColor throws
					// IllegalArgumentException for a code it cannot parse.
					if (primaryVariant.getColorCode() != null
							&& !primaryVariant.getColorCode().isEmpty()) {
						applyColorSwatch(primaryVariantValue,
								primaryVariant.getColorCode());
					} else {
						primaryVariantValue
								.setText(primaryVariant
										.getSelectedFeatureValue());
					}
				}

				if (secondaryVariant != null) {
					secondaryVariantLbl.setText(secondaryVariant
							.getSelectedFeature());
					secondaryVariantValue.setText(secondaryVariant
							.getSelectedFeatureValue());
					if (secondaryVariant.getColorCode() != null
							&& !secondaryVariant.getColorCode().isEmpty()) {
						secondaryVariantValue
								.setBackgroundColor(Color
										.parseColor(secondaryVariant
												.getColorCode()));
					}
				}
				// Both listeners get the same option strip and both expand icons. The primary and
				// secondary pickers therefore share one row of options, and each listener can
				// reset the other picker's icon.
				primaryVariantContainer.setOnClickListener(new ExpandCollapseClickListener(
						ProductDetailFragment.this, primaryVariantExpand,
						secondaryVariantsLayout, secondaryVariantExpand,
						secondaryVariants));
				secondaryVariantContainer
						.setOnClickListener(new ExpandCollapseSecondaryClickListener(
								ProductDetailFragment.this,
								secondaryVariantExpand,
								secondaryVariantsLayout, primaryVariantExpand,
								secondaryVariants));
			} else {
				// Without variant details the whole variant area is hidden.
				variantContainer.setVisibility(View.GONE);
			}

			LinearLayout keyFeature = (LinearLayout) sectionView
					.findViewById(R.id.keyFeatureLayout);
			TextView titleLbl = (TextView) sectionView
					.findViewById(R.id.titleLbl);
			activity.getFontHelper();
			TypefaceApplier.apply(activity, titleLbl);
			LinearLayout keyFeatureLayout1 = (LinearLayout) sectionView
					.findViewById(R.id.keyFeatureLayout1);
			LinearLayout keyFeatureLayout2 = (LinearLayout) sectionView
					.findViewById(R.id.keyFeatureLayout2);

			// Key features are split into two columns by position: even indexes go to the first
			// column and odd ones to the second. For example, 5 features gives 3 on the left and 2
			// on the right. Weight 1 makes the items share their column's height equally.
			if (product.getKeyFeatures() != null
					&& product.getKeyFeatures().size() > 0) {
				int tab = 0;
				for (FeatureGroup.Feature item : product.getKeyFeatures()) {
					View keyFeatureItem = activity.getLayoutInflater()
							.inflate(R.layout.product_cell_item, null);
					UiHelper.setTitleText(keyFeatureItem, activity,
							item.getValue());
					keyFeatureItem.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT, 1));

					if (tab % 2 == 0)
						keyFeatureLayout1.addView(keyFeatureItem);
					else
						keyFeatureLayout2.addView(keyFeatureItem);
					tab++;
				}
				// Without key features the whole block is hidden, and no click handler is attached
				// to it.
				keyFeature.setOnClickListener(new ReviewsClickListener(ProductDetailFragment.this));
			} else {
				keyFeature.setVisibility(View.GONE);
			}
			overviewSection.addView(sectionView);
		}
	}
	/**
	 * Turns a TextView into a filled oval of the given colour. The placeholder text is drawn in
	 * the same colour, so it blends into the fill and only sizes the view. colorHex must be in a
	 * form Color.parseColor accepts, such as #RRGGBB, or an IllegalArgumentException is thrown.
	 */
	final static void applyColorSwatch(TextView view, String colorHex) {
		view.setText("OO");
		view.setTextColor(Color.parseColor(colorHex));
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(colorHex));
		gd.setShape(GradientDrawable.OVAL);
		view.setBackgroundDrawable(gd);
	}
	/**
	 * Fills the price-list section from the first data source present: variants, then sellers when
	 * the product reports at least one supplier, then a non-empty city price list. If none is
	 * present it returns after clearing priceListSection and adds no shell. Only the sellers case
	 * adds the price-alert form. Unlike the other sections this one ends open, with the collapse
	 * icon.
	 */
	private void buildVariantsSection() {
		if (priceListSection != null && detailsWrapper != null) {
			priceListSection.removeAllViews();
			boolean showLeadCaptureForm = false;
			View sectionView = activity.getLayoutInflater().inflate(
					R.layout.section_shell, null, false);
			TextView lblView = (TextView)sectionView.findViewById(R.id.lblView);
			TypefaceApplier.apply(activity, lblView);
			variantsIcon = (ImageView)sectionView.findViewById(R.id.sectionIcon);
			variantsIcon.setImageResource(R.drawable.expand);
			RelativeLayout titleContainer = (RelativeLayout)sectionView.findViewById(R.id.sectionTitleContainer);
			variantsContainer = (LinearLayout)sectionView.findViewById(R.id.variantsContainer);
			variantsContainer.setVisibility(View.GONE);
			AbstractEntityAdapter adapter = null;
			if (detailsWrapper.getVariants() != null) {
				lblView.setText(String
						.format(getResources().getString(
								R.string.top_variants),
								product.getName()));
				adapter = new ProductListAdapter(activity,
						detailsWrapper
								.getVariants().getEntities(), detailsWrapper.isAutoMobiles());
			} else if (detailsWrapper.getSuppliers() != null
					&& product.getSupplierCount() > 0) {
				lblView.setText(getResources()
						.getString(R.string.top_sellers));
				adapter = new SupplierListAdapter(activity, product,
						detailsWrapper.getEntities(Supplier.class), false);
				showLeadCaptureForm = true;
			} else if (detailsWrapper.getCityWisePrices() != null
					&& detailsWrapper.getCityWisePrices().size() > 0) {
				lblView.setText(String.format(getResources().getString(
							R.string.top_prices_in_city), product.getName()));
				adapter = new CityWisePriceAdapter(activity, detailsWrapper.getEntities(CityWisePrice.class), detailsWrapper.getProduct());
			} else {
				return;
			}
			// Every row is built at once from the adapter, with no recycled views and no parent,
			// and added directly to the body. Very long lists therefore create all their views up
			// front.
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				variantsContainer.addView(adapter.getView(i, null, null));
			}
			// The price-alert form. The activate control switches between the lead panel and the
			// email layout. The set-alert button receives the email field, the price field and the
			// email checkbox.
			if (showLeadCaptureForm) {
				View priceAlertSection = activity.getLayoutInflater().inflate(
						R.layout.price_alert_signup, null, false);
				RelativeLayout leadCaptionPanel = (RelativeLayout) priceAlertSection
						.findViewById(R.id.product_price_alert);
				TextView priceAlertTitle = (TextView) priceAlertSection
						.findViewById(R.id.price_alert_lbl);
				TypefaceApplier.apply(activity, priceAlertTitle);
				TextView priceAlertSubTitle = (TextView) priceAlertSection
						.findViewById(R.id.price_alert_subtitle);
				TypefaceApplier.apply(activity, priceAlertSubTitle);
				priceAlertSubTitle.setText(String.format(
						getResources().getString(R.string.price_alert_subtitle),
						product.getName()));
				TextView priceactivatealert = (TextView) priceAlertSection
						.findViewById(R.id.priceactivatealert);
				TypefaceApplier.apply(activity, priceactivatealert);

				TextView alertDescription = (TextView) priceAlertSection
						.findViewById(R.id.alertDescription);
				CheckBox emailAlert = (CheckBox) priceAlertSection
						.findViewById(R.id.emailAlert);
				// Both resource strings are parsed as HTML, with the how-this-works text appended
				// in bold white. Tapping the text opens the price explanation through
				// ShowPriceDialogListener.
				alertDescription.setText(Html.fromHtml(
						getActivity().getResources().getString(
								R.string.setalert_desc)
								+ " <font color=\"#ffffff\"><b>"
								+ getActivity().getResources().getString(
										R.string.how_this_works)
								+ "</b></font>"));
				alertDescription
						.setOnClickListener(new ShowPriceDialogListener(ProductDetailFragment.this));
				
				RelativeLayout emailLayout = (RelativeLayout) priceAlertSection
						.findViewById(R.id.email_layout);
				TextView emailLbl = (TextView) priceAlertSection
						.findViewById(R.id.email_lbl);
				TypefaceApplier.apply(activity, emailLbl);
				EditText priceVal = (EditText) priceAlertSection
						.findViewById(R.id.price_val);
				
				EditText userEmail = (EditText) priceAlertSection
						.findViewById(R.id.userEmail);
				TypefaceApplier.apply(activity, priceVal);
				TypefaceApplier.apply(activity, userEmail);
				
					TextView setAlert = (TextView) priceAlertSection
							.findViewById(R.id.setalert);
					TypefaceApplier.apply(activity, setAlert);
					priceactivatealert
							.setOnClickListener(new ToggleLayoutClickListener(ProductDetailFragment.this, leadCaptionPanel,
									emailLayout));
					setAlert.setOnClickListener(new PriceAlertClickListener(ProductDetailFragment.this, userEmail, priceVal, emailAlert));
				variantsContainer.addView(priceAlertSection);
			}
			// The body is shown and the collapse icon set here, so this section starts expanded,
			// unlike the others that are built hidden.
			variantsContainer.setVisibility(View.VISIBLE);
			variantsIcon.setImageResource(R.drawable.collapse);
			titleContainer.setOnClickListener(new SectionOneToggleListener(ProductDetailFragment.this));
			priceListSection.addView(sectionView);
		}
	}	
}
