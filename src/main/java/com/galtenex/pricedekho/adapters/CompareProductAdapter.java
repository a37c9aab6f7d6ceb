/*
 * Binds Product entities into rows of a list that supports product comparison, picking a detail,
 * grid or list layout from the flags given at construction. Each row shows an image, a name,
 * prices and a compare button whose label follows whether the compare panel already holds the
 * product. Detail rows also get a variant strip that is fetched on demand. Per-position state
 * lives in the parallel lists expandedFlags and variantLists. getView grows these lists, and the
 * listener and task classes read and update them, then call notifyDataSetChanged to rebind. The
 * adapter registers itself with the compare panel so that model picks come back through onResult.
 */
package com.galtenex.pricedekho.adapters;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.dialogs.ResultCallback2;
import com.galtenex.pricedekho.fragments.ViewMode;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.ProductsListWrapper;
import com.galtenex.pricedekho.utils.ProductComparePanel;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

public final class CompareProductAdapter extends AbstractEntityAdapter implements
		OnClickListener, ResultCallback2 {

	/**
	 * May be null; then no product ever shows as added, and compare taps only rebind the list.
	 */
	ProductComparePanel compareListener;
	ViewMode viewMode;
	boolean showDetails;
	String filterValue;
	/**
	 * sortBy, sortDirection and filterValue are passed unchanged into the variant request that
	 * VariantToggleListener builds.
	 */
	int sortBy;
	int sortDirection;
	/**
	 * The one variant fetch shared by all rows; VariantToggleListener replaces it only when it is
	 * null or finished.
	 */
	AsyncTask<String, Void, String> loadTask;
	/**
	 * Indexed by adapter position; true asks for the variant strip, but the strip only shows once
	 * variantLists also holds a wrapper at that position.
	 */
	List<Boolean> expandedFlags;
	/**
	 * Parallel to expandedFlags; null means this position's variants were never fetched, so the
	 * next toggle starts a request.
	 */
	List<ProductsListWrapper> variantLists;
	private boolean showCompareButton;
	
	public CompareProductAdapter(ProductComparePanel compareListener, BaseActivity activity,
			List<Entity> data, ViewMode viewMode, boolean showDetails, boolean showCompareButton,
			boolean is_top_ranked, String filterValue, int sortBy, int sortDirection) {
		super(activity, data);
		this.compareListener = compareListener;
		this.viewMode = viewMode;
		this.showDetails = showDetails;
		this.showCompareButton = showCompareButton;
		this.expandedFlags = new ArrayList<Boolean>();
		this.variantLists = new ArrayList<ProductsListWrapper>();
		this.filterValue = filterValue;
		this.sortBy = sortBy;
		this.sortDirection = sortDirection;
		// Registering routes model selections to onResult and drawer closing to closeDrawer.
		if (compareListener != null) {
			compareListener.setListener(this);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ProductViewHolder holder;
		// The holder comes from the tag set at first inflation; the layout choice depends only on
		// showDetails and viewMode.
		if (convertView != null) {
			holder = (ProductViewHolder) convertView.getTag();
		} else {
			// Detail mode wins over view mode: with showDetails true the detail layout is used
			// even in GRID.
			int layoutId = 0;
			if (showDetails) {
				layoutId = R.layout.item_product_detail;
			} else if (viewMode == ViewMode.GRID) {
				layoutId = R.layout.item_product_grid;
			} else {
				layoutId = R.layout.item_product_list;
			}

			convertView = activity.getLayoutInflater().inflate(layoutId, null);
			holder = new ProductViewHolder(activity, convertView, viewMode,
					showDetails);

			convertView.setTag(holder);
		}
		
		// Keep one expand flag and one variant slot per position.
		while(expandedFlags != null && expandedFlags.size() <= position) {
			expandedFlags.add(false);
			variantLists.add(null);
		}

		// Every entity at these positions must be a Product; this cast runs before the try block.
		Product item = (Product) entities.get(position);

		// A binding error is printed and leaves a partly bound row, and the row click listener
		// below is still attached.
		try {
			if (!showDetails && viewMode == ViewMode.LIST) {

				// Ad banners are shown only at list positions 2 and 7.
				if (position == 2 || position == 7) {

					// An empty container means this recycled view has no ad yet; otherwise the
					// existing one is shown again rather than created anew.
					if (holder.adContainer.getChildCount() <= 0) {
						UiHelper.createPublisherAd(activity,
								holder.adContainer, "/NETWORK_CODE/AD_UNIT_ID",
								holder.adLayout);
					} else {
						holder.adContainer.setVisibility(View.VISIBLE);
						holder.adLayout.setVisibility(View.VISIBLE);
					}

				} else {
					// A recycled view that showed an ad at position 2 or 7 must hide it at any
					// other position.
					holder.adContainer.setVisibility(View.GONE);
					holder.adLayout.setVisibility(View.GONE);
					holder.adLayout.invalidate();
					holder.adContainer.invalidate();
				}
			}

			// Prefers the big image and falls back to the regular image URL when the big one is
			// null or empty.
			String imageToDownload = item.getBigImage();

			if (imageToDownload == null || imageToDownload.isEmpty()) {
				imageToDownload = item.getImageUrl();
			}

			UiHelper.loadImage(imageLoader,
					Utils.defaultImageOptionsWithPlaceholder(), imageToDownload,
					holder.imageView);

			holder.nameView.setText(item.getName());
			if (showDetails) {
				// The detail price range is the currency symbol joined to the already formatted
				// lowest and highest prices.
				holder.formattedPriceView.setText(UiHelper
						.getCurrencySymbol(application)
						+ item.getFormattedPrice());
				holder.highestPriceView.setText(UiHelper
						.getCurrencySymbol(application)
						+ item.getHighestFormattedPrice());

				if (viewMode == ViewMode.LIST) {
					UiHelper.setRatingAndReviews(activity,
							holder.ratingContainer, null,holder.ratingText,
							item.getAvgRate(), item.getTotalRate());
				}
				// The offers button is handled in onClick, which reads the product back from this
				// tag.
				if (showCompareButton) {
					holder.offersView.setVisibility(View.VISIBLE);
					holder.offersView.setTag(item);
					holder.offersView.setOnClickListener(this);

				} else {
					holder.offersView.setVisibility(View.GONE);
				}
				
				// Up arrow while the strip is open; the variants icon replaces it in the collapsed
				// branch.
				int resVariantIndicator = R.drawable.ic_up_arrow;
				// A set flag without a fetched list still renders collapsed, so both conditions
				// must hold to open the strip.
				if(expandedFlags != null && expandedFlags.get(position) && variantLists != null && variantLists.get(position) != null) {
					holder.variantScroll.setVisibility(View.VISIBLE);
					if(variantLists != null && variantLists.get(position) != null) {
						ProductsListWrapper wrapper = variantLists.get(position);
						// Thumbnails are rebuilt on every bind because the view may come from
						// another position; after removeAllViews the child count is zero, so the
						// build below runs whenever a wrapper exists.
						holder.variantThumbs.removeAllViews();
						holder.variantThumbs.invalidate();
						if(holder.variantThumbs.getChildCount() <= 0 && wrapper != null) {
							List<Product> products = wrapper.getProducts();
							if(products != null && products.size() > 0) {
								holder.variantScroll.setBackgroundColor(activity.getResources().getColor(R.color.dk_item_bg));
								UiHelper.addProductItems(activity, activity.getFontHelper(), holder.variantScroll, holder.variantThumbs, products, R.layout.item_thumbnail, new ProductClickForwarder(this));
							} else {
								// An empty or null product list hides the strip even though the
								// row is marked expanded.
								holder.variantScroll.setVisibility(View.GONE);
							}
						}
					}
				} else {
					holder.variantScroll.setVisibility(View.GONE);
					resVariantIndicator = R.drawable.other_products_variants;
				}
				holder.variantScroll.requestLayout();
				holder.variantCountView.setCompoundDrawablesWithIntrinsicBounds(resVariantIndicator, 0, 0, 0);
				holder.variantCountView.setTag(holder);
				holder.variantCountView.setText("(" + item.getTotalVariantCount() + ")");
				// A fresh listener per bind captures this position and item, so a recycled view
				// never toggles its previous row.
				holder.variantCountView.setOnClickListener(new VariantToggleListener(this, position, holder, item));
				
				
				
			} else {
				holder.priceView.setText(UiHelper
						.getCurrencySymbol(application)
						+ item.getFormattedPrice());

				if (viewMode == ViewMode.LIST) {
					UiHelper.setFeatureText(activity,holder.keyFeaturesView, item.getKeyFeatures());
					
					UiHelper.setRatingAndReviews(activity, holder.ratingContainer, null,
							holder.ratingText, item.getAvgRate(), item.getTotalRate());

				} else if (item.getSaveUpTo() > 0) {
					holder.strikePriceView.setText(UiHelper
							.getCurrencySymbol(application)
							+ item.getHighestFormattedPrice());
					holder.strikePriceView
							.setPaintFlags(holder.strikePriceView
									.getPaintFlags()
									| Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					holder.strikePriceView.setText("");
				}

				// Tapping the image opens quick product info instead of the full details screen.
				holder.productImage.setOnClickListener(new ProductDetailClickListener(this, item));
			}

			// The Boolean tag records membership as shown, so CompareToggleListener knows whether
			// a tap should add or remove.
			int compareIndicator = R.drawable.new_compare;
			if (compareListener != null
					&& compareListener.containsProduct(item)) {
				compareIndicator = R.drawable.green_compare;
				holder.addButton.setText(activity.getResources().getString(
						R.string.added));
				holder.compareButtonContainer.setTag(true);
			} else {
				holder.addButton.setText(activity.getResources().getString(
						R.string.add));
				holder.compareButtonContainer.setTag(false);
			}

			holder.addButton.setCompoundDrawablesWithIntrinsicBounds(
					compareIndicator, 0, 0, 0);
			holder.compareButtonContainer.setOnClickListener(new CompareToggleListener(this, item));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Set outside the try so that even a row that failed to bind opens the product through the
		// ItemClickAnimator chain.
		convertView.setOnClickListener(new ItemClickAnimator(this, convertView, position));

		return convertView;
	}

	/**
	 * Row taps are handled by the listener set on each view in getView, so this does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// Only the offers button is routed here; its tag holds the Product set in getView.
		case R.id.btnOffers: {
			Product item = (Product) view.getTag();
			Utils.openOnRoadPrice(activity, item,null);
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onResult(List<Object> data) {

		try {
			if (data != null && data.size() > 0) {

				// data is read as id, name and thumbnail strings; for example id "42" adds a
				// Product with id 42, while "0" means no model was chosen and shows a toast
				// instead.
				String id = (String) data.get(0);
				String name = (String) data.get(1);
				String thumbnail = (String) data.get(2);
				if (!id.equals("0")) {
					Product pt = new Product();
					// A non-numeric id throws here and is caught below, which also skips
					// onFinished.
					pt.setId(Long.parseLong(id));
					pt.setName(name);
					pt.setImageUrl(thumbnail);
					if (compareListener != null) {
						compareListener.addProduct(pt);
					}
				} else {
					UiHelper.showToast(activity,
							"Please select a model for compare.");
				}
			}
			// Slots are re-enabled after an empty result, a "0" result or a successful add alike.
			onFinished();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void closeDrawer() {
		onFinished();
	}

	private void onFinished() {
		if (compareListener != null) {
			compareListener.enableSlots();
		}
	}

	/**
	 * Called by ProductClickForwarder with a thumbnail's tag; a null or non-Product tag is
	 * ignored.
	 */
	protected void showProductDetails(Object item) {

		if (item != null) {
			if (item instanceof Product) {
				Product product = (Product) item;

				Utils.openProductDetails(activity, product, false);
			}
		}
	}
}
