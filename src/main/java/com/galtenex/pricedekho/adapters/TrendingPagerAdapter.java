/*
 * Builds one ViewPager page per trending category from the pager_home_slide_latest_upcoming
 * layout. Each page shows the category name, hides the second product row, and fills up to four
 * product groups with views made by UiHelper.inflateTrendingProduct. Each product view gets its
 * own listener, which opens the product link and records a home-widget event for the category.
 * Pages are added to and removed from the pager directly, and each page view serves as its own
 * key.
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
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.List;

public final class TrendingPagerAdapter extends PagerAdapter {

  /**
   * Package-visible so that the four trending click listeners can open links and track events
   * through it.
   */
  BaseActivity activity;
  private List<HomePageCatTabWrapper.TrendingProductInfo> trendingInfos;

  public TrendingPagerAdapter(BaseActivity activity, List<HomePageCatTabWrapper.TrendingProductInfo> trendingInfos) {
    this.activity = activity;
    activity.getImageLoader();
    Utils.defaultImageOptions();
    this.trendingInfos = trendingInfos;
  }

  @Override
  public final int getCount() {
    if (this.trendingInfos != null) {
      return trendingInfos.size();
    }
    // A null list yields zero pages.
    return 0;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    View view = activity.getLayoutInflater().inflate(R.layout.pager_home_slide_latest_upcoming,
        container, false);
    view.setTag(Integer.valueOf(position));
    HomePageCatTabWrapper.TrendingProductInfo info = trendingInfos.get(position);
    TextView textView = (TextView) view.findViewById(R.id.category_name);
    this.activity.getFontHelper();
    TypefaceApplier.apply(this.activity, textView);
    textView.setText(info.getName());
    ((LinearLayout) view.findViewById(R.id.product_group_row2)).setVisibility(View.GONE);
    // The four group layouts go into an array so that product index i lands in groups[i]; for
    // example, a list of three products fills groups 0 to 2 and leaves group 3 empty.
    LinearLayout[] groups = new LinearLayout[4];
    groups[0] =
        (LinearLayout) view.findViewById(R.id.latest_upcoming_group_1);
    groups[1] =
        (LinearLayout) view.findViewById(R.id.latest_upcoming_group_2);
    groups[2] =
        (LinearLayout) view.findViewById(R.id.latest_upcoming_group_3);
    groups[3] =
        (LinearLayout) view.findViewById(R.id.latest_upcoming_group_4);

    List<HomePageCatTabWrapper.TrendingProduct> trendingProducts = info.getTrendingProducts();
    // Up to the first four products are added, one per group; groups without a product, or a
    // null list, stay empty.
    if (trendingProducts != null) {
      // Each index gets its own listener class, but all four read the product from the tapped
      // view's tag, so the view returned by inflateTrendingProduct must carry its TrendingProduct
      // as its tag.
      if (trendingProducts.size() > 0)
        groups[0].addView(UiHelper.inflateTrendingProduct(this.activity,
            trendingProducts.get(0), new TrendingProductClickListener1(this, info)));

      if (trendingProducts.size() > 1)
        groups[1].addView(UiHelper.inflateTrendingProduct(this.activity,
            trendingProducts.get(1), new TrendingProductClickListener2(this, info)));

      if (trendingProducts.size() > 2)
        groups[2].addView(UiHelper.inflateTrendingProduct(this.activity,
            trendingProducts.get(2), new TrendingProductClickListener3(this, info)));

      if (trendingProducts.size() > 3)
        groups[3].addView(UiHelper.inflateTrendingProduct(this.activity,
            trendingProducts.get(3), new TrendingProductClickListener4(this, info)));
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
