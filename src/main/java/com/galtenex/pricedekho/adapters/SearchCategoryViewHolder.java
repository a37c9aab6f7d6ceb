/*
 * Keeps the title, See all button, category image, product scroll and product row of one
 * search-category row, so SearchCategoryAdapter can rebind them without searching the layout
 * again.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.widgets.CustomImageView;

final class SearchCategoryViewHolder {

	TextView titleView;
	TextView seeAllButton;
	CustomImageView categoryImage;
	HorizontalScrollView productScroll;
	LinearLayout productRow;
	
	public SearchCategoryViewHolder(SearchCategoryAdapter searchCategoryAdapter, View convertView) {
		
		titleView = (TextView) convertView.findViewById(R.id.categoryTitle);
		seeAllButton = (TextView) convertView.findViewById(R.id.btnSeeAll);
		categoryImage = (CustomImageView) convertView.findViewById(R.id.category_image);
		// The scroll holds productRow; the adapter shows or hides it together with See all.
		productScroll = (HorizontalScrollView) convertView.findViewById(R.id.sacroll_view);
		productRow = (LinearLayout) convertView.findViewById(R.id.product_row);
		
	}
	
}
