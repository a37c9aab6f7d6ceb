/*
 * Handles a tap on a home-page category's view-all link. It rebuilds a VCategory from the id, name
 * and link rewrite carried by the category info and opens that category through Utils, then
 * records the tap as a Popular Products widget event.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper.ProductsWithCatInfo;
import com.galtenex.pricedekho.utils.Utils;

final class CategoryClickListener implements View.OnClickListener {

    private HomePageCategoryAdapter adapter;
    private ProductsWithCatInfo categoryInfo;
    private TextView titleView;

    CategoryClickListener(final HomePageCategoryAdapter homePageCategoryAdapter,
            final ProductsWithCatInfo category, final TextView title) {
        this.adapter = homePageCategoryAdapter;
        this.categoryInfo = category;
        this.titleView = title;

    }

    @Override
    public void onClick(final View view) {
        VCategory vCategory = new VCategory();
        vCategory.setId(categoryInfo.getIdCategory());
        vCategory.setName(categoryInfo.getCategoryName());
        vCategory.setLinkRewrite(categoryInfo.getCategoryLinkRewrite());

        Utils.openCategory(this.adapter.activity, vCategory, null, false);
        // The last label is read from the text view at click time, so it is whatever text that
        // view shows when tapped.
        Utils.trackHomeWidgets(this.adapter.activity, "Popular Products",
                categoryInfo.getCategoryName(), titleView.getText().toString());

    }

}
