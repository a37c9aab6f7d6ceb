/*
 * Builds one ViewPager page per category, showing the category image, its name twice, a shop
 * button and up to three child-category rows. Clicks go to CategoryClickListener2 and
 * ChildCategoryClickListener, which read the package-visible activity field to open offers and log
 * the home-widget event. The activity's shared image loader supplies the pictures.
 */
package com.galtenex.pricedekho.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.List;

public final class CategoryPagerAdapter extends PagerAdapter {
	/**
	 * Package-private so the click listeners in this package can reach the activity.
	 */
	BaseActivity activity;
	private List<VCategory> categories;

	public CategoryPagerAdapter(BaseActivity activity, List<VCategory> items) {
		this.activity = activity;
		// Called for its side effect: the activity's loader is configured before any page loads an
		// image.
		this.activity.getImageLoader();
		Utils.defaultImageOptions();
		this.categories = items;
	}

	@Override
	public final int getCount() {
		// With a null list the pager reports no pages. Otherwise the count is the list
		// size.
		if (categories != null)
			return categories.size();
		else
			return 0;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = activity.getLayoutInflater().inflate(R.layout.pager_category, container, false);
		view.setTag(position);
		VCategory category = categories.get(position);
		ImageView imageView = (ImageView) view.findViewById(R.id.img_category);
		UiHelper.loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), category.getImageUrl(), imageView);
		TextView titleView = (TextView) view.findViewById(R.id.text_category_title);
		activity.getFontHelper().apply(activity, titleView);
		titleView.setText(category.getName());
		TextView subTitleView = (TextView) view.findViewById(R.id.text_subtitle);
		activity.getFontHelper().apply(activity, subTitleView);
		subTitleView.setText(category.getName());
		TextView shopOnButton = (TextView) view.findViewById(R.id.btn_shop_on);
		activity.getFontHelper().apply(activity, shopOnButton);
		shopOnButton.setOnClickListener(new CategoryClickListener2(this, category, shopOnButton));
		LinearLayout brandsLayout = (LinearLayout) view.findViewById(R.id.layout_brands);
		if (category.getChildCategories() != null) {
			int count = 0;
			for (final VCategory m : category.getChildCategories()) {
				// The check runs before each add, so counts 0, 1 and 2 pass and the loop stops at
				// the fourth child, giving at most three rows.
				if (count > 2)
					break;
				View bView = activity.getLayoutInflater().inflate(R.layout.view_brand, null);
				TextView brandName = (TextView) bView.findViewById(R.id.txt_brand_name);
				activity.getFontHelper().apply(activity, brandName);
				brandName.setText(m.getName());
				bView.setOnClickListener(new ChildCategoryClickListener(this, m, category));
				brandsLayout.addView(bView);
				++count;
			}
		}
		((ViewPager) container).addView(view);
		// The page is added to the pager above and returned as its key; destroyItem later removes
		// that same view.
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so the key matches only that very view.
		return view == ((View) object);
	}
}
