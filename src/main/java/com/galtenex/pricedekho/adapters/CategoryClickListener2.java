/*
 * Click handler for a category page's shop button: it opens the offers list for the category's
 * link rewrite through Utils.openAllOffers and records a "Top Offers By Categories" home-widget
 * event.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

final class CategoryClickListener2 implements View.OnClickListener {
    private VCategory category;
    private TextView titleView;
    private CategoryPagerAdapter adapter;

    CategoryClickListener2(CategoryPagerAdapter adapter, VCategory category, TextView titleView) {
        this.adapter = adapter;
        this.category = category;
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View view) {
        String linkRewrite = this.category.getLinkRewrite();
        Utils.openAllOffers(this.adapter.activity, linkRewrite);
        // The last label is read from the button's text at click time and follows the category
        // name in the event.
        Utils.trackHomeWidgets(this.adapter.activity, "Top Offers By Categories",
                this.category.getName(), this.titleView.getText().toString());
    }
}
