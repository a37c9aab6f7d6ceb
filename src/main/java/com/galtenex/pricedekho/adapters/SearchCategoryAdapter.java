/*
 * Binds search-result categories into rows that show the category name with its item count, a See
 * all button and a horizontal strip of top products. The adapter also handles clicks on the button
 * and on the product items it inflates. See all and row taps open the category with the search
 * query, and product title taps open that product's details. A category without top products shows
 * its image instead of the strip and hides See all.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.SearchResultWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.fonts.typeface.util.TypefaceApplier;

import java.util.List;

public final class SearchCategoryAdapter extends AbstractEntityAdapter
		implements OnClickListener {

	/**
	 * Passed along on every category opening so the category screen keeps the query.
	 */
	private String searchQuery;
	
	public SearchCategoryAdapter(BaseActivity activity, List<Entity> data, String searchQuery) {
		super(activity, data);
		this.searchQuery = searchQuery;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Every entity here must be a SearchResultWrapper.SearchCategory.
		final SearchResultWrapper.SearchCategory category = (SearchResultWrapper.SearchCategory) getEntity(position);


		final SearchCategoryViewHolder holder;
		if (convertView != null) {
			holder = (SearchCategoryViewHolder) convertView.getTag();
		} else {

			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_search_category, null);
			holder = new SearchCategoryViewHolder(this, convertView);

			convertView.setTag(holder);
		}

		TypefaceApplier.apply(activity,holder.titleView);
		// For example, a category named Phones with 12 items shows "Phones (12)".
		holder.titleView.setText(category.getName() + " ("
				+ category.getItemCount() + ")");

		TypefaceApplier.apply(activity,holder.seeAllButton);
		// The tag is keyed by the button id, and onClick reads it back with the same key.
		holder.seeAllButton.setTag(R.id.btnSeeAll, category);
		holder.seeAllButton.setOnClickListener(this);

		bindTopProducts(holder, category);

		return convertView;
	}

	/**
	 * Clears and refills the strip on every bind because the row may be recycled from another
	 * category.
	 */
	private void bindTopProducts(SearchCategoryViewHolder holder,
			SearchResultWrapper.SearchCategory category) {

		boolean hasTopProducts = true;

		if (holder.productRow.getChildCount() > 0) {
			holder.productRow.removeAllViews();
		}

		if (category.getTopProducts() != null
				&& category.getTopProducts().size() > 0) {

			for (Product product : category.getTopProducts()) {

				// This adapter is passed as the click handler; onClick expects a tapped product
				// title to carry its Product as the plain tag.
				View childView = UiHelper.inflateProductGridItem(activity,
						activity.getLayoutInflater(), product, this, true);
				holder.productRow.addView(childView);
			}
		} else {
			hasTopProducts = false;
		}

		if (hasTopProducts) {
			holder.productScroll.setVisibility(View.VISIBLE);
			holder.seeAllButton.setVisibility(View.VISIBLE);
			holder.categoryImage.setVisibility(View.GONE);
		} else {
			holder.productScroll.setVisibility(View.GONE);
			holder.seeAllButton.setVisibility(View.GONE);
			holder.categoryImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row tap casts the entity to VCategory, so each entity must also be a VCategory.
		Utils.openCategory(activity, (VCategory) getEntity(position), searchQuery, false);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btnSeeAll: {

			SearchResultWrapper.SearchCategory category = (SearchResultWrapper.SearchCategory) view
					.getTag(R.id.btnSeeAll);
			Utils.openCategory(activity, category, searchQuery, false);
			break;
		}

		case R.id.txt_product_title: {

			Product item = (Product) view.getTag();
			Utils.openProductDetails(activity, item, false);
			break;
		}

		default:
			break;
		}
	}

}
