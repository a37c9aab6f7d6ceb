/*
 * Handles a tap on a page's view-all link for upcoming products. It builds a VCategory from the
 * info's id, name and link rewrite, then opens that category with the comingsoon string as the
 * last argument and null or false for the others. Finally it records an "Upcoming Products" event.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.utils.Utils;

final class UpcomingCategoryClickListener
    implements View.OnClickListener {
  private UpcomingPagerAdapter adapter;
  private HomePageCatTabWrapper.ProductsWithCatInfo info;
  private TextView label;

  UpcomingCategoryClickListener(UpcomingPagerAdapter adapter,
                                HomePageCatTabWrapper.ProductsWithCatInfo info, TextView label) {
    this.adapter = adapter;
    this.info = info;
    this.label = label;
  }

  @Override
  public final void onClick(View View) {
    VCategory category = new VCategory();
    category.setId(this.info.getIdCategory());
    category.setName(this.info.getCategoryName());
    category.setLinkRewrite(this.info.getCategoryLinkRewrite());
    Utils.openCategoryWithFilters(this.adapter.activity, category, null, false, null,
        adapter.activity.getResources().getString(R.string.comingsoon));
    // The label text is read at click time, so the event carries whatever the view-all view shows
    // then, which here is the formatted view-all text.
    Utils.trackHomeWidgets(adapter.activity, "Upcoming Products",
        info.getCategoryName(), label.getText().toString());
  }
}
