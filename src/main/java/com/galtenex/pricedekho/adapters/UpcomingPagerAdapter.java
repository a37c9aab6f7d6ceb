/*
 * Builds one ViewPager page per category of upcoming products from the pager_home_slide_upcoming
 * layout. Each page shows the category name and a view-all link that opens the category through
 * UpcomingCategoryClickListener. It also lists one view per product from
 * UiHelper.inflateUpcomingProduct, and each of those opens its product through
 * UpcomingProductClickListener. Pages are added to and removed from the pager directly, and each
 * page view serves as its own key.
 */
package com.galtenex.pricedekho.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.Iterator;
import java.util.List;

public final class UpcomingPagerAdapter extends PagerAdapter {

  /**
   * Package-visible so that both upcoming click listeners can open screens and track events
   * through it.
   */
  BaseActivity activity;
  private List<HomePageCatTabWrapper.ProductsWithCatInfo> categories;

  public UpcomingPagerAdapter(BaseActivity activity,
                              List<HomePageCatTabWrapper.ProductsWithCatInfo> categories) {
    this.activity = activity;
    activity.getImageLoader();
    Utils.defaultImageOptions();
    this.categories = categories;
  }

  @Override
  public final int getCount() {
    if (this.categories != null) {
      return this.categories.size();
    }
    return 0;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    View view = this.activity.getLayoutInflater().inflate(R.layout.pager_home_slide_upcoming,
        container, false);
    view.setTag(Integer.valueOf(position));
    HomePageCatTabWrapper.ProductsWithCatInfo info = this.categories.get(position);
    TextView titleView = (TextView) view.findViewById(R.id.category_name);
    this.activity.getFontHelper();
    TypefaceApplier.apply(this.activity, titleView);
    TextView viewAllView = (TextView) view.findViewById(R.id.view_all_upcoming_products);
    this.activity.getFontHelper();
    TypefaceApplier.apply(this.activity, viewAllView);
    titleView.setText(info.getCategoryName());
    // The view_all_categories_products string is a format pattern that String.format fills with
    // the category name.
    viewAllView.setText(String.format(this.activity.getResources().getString(R.string.view_all_categories_products),
        info.getCategoryName()));
    viewAllView.setOnClickListener(new UpcomingCategoryClickListener(this, info, viewAllView));
    LinearLayout upcomingList = (LinearLayout) view.findViewById(R.id.upcoming_list);
    // Unlike the trending pages, every product is added with no cap; getProducts must not return
    // null, and each element is cast to Product.
    Iterator iterator = info.getProducts().iterator();
    while (iterator.hasNext()) {
      upcomingList.addView(UiHelper.inflateUpcomingProduct(this.activity,
          (Product) iterator.next(), new UpcomingProductClickListener(this, info)));
    }
    ((ViewPager) container).addView(view);
    return view;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    ((ViewPager) container).removeView((View) object);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
