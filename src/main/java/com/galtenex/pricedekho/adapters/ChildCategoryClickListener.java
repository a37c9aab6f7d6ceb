/*
 * Click handler for a child-category row on a category page: it opens offers for the child's link
 * rewrite and logs a "Top Offers By Categories" event.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

final class ChildCategoryClickListener implements View.OnClickListener {
    private VCategory category1;
    private VCategory category2;
    private CategoryPagerAdapter adapter;

    ChildCategoryClickListener(CategoryPagerAdapter adapter, VCategory category1, VCategory category2) {
        this.adapter = adapter;
        this.category1 = category1;
        this.category2 = category2;
    }

    @Override
    public final void onClick(View view) {
        String linkRewrite = this.category1.getLinkRewrite();
        Utils.openAllOffers(this.adapter.activity, linkRewrite);
        // category2 is the page's parent category and category1 the clicked child, so the event
        // carries the parent name, then the child name.
        Utils.trackHomeWidgets(this.adapter.activity, "Top Offers By Categories",
                this.category2.getName(), this.category1.getName());
    }
}
