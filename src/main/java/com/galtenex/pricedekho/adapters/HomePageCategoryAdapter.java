/*
 * Pages a ViewPager through home-page categories, one card per category holding a heading, a
 * view-all link and up to four compact product items. Each page is built in instantiateItem, added
 * to the pager by hand and matched back by identity in isViewFromObject, and destroyItem removes
 * it again. Taps go to small listener classes that read this adapter's activity field to open
 * screens and log events.
 */
package com.galtenex.pricedekho.adapters;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper.ProductsWithCatInfo;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

public final class HomePageCategoryAdapter extends PagerAdapter {

	private List<ProductsWithCatInfo> categories;
	/**
	 * Read directly by the category and product click listeners in this package.
	 */
	BaseActivity activity;

	public HomePageCategoryAdapter(final BaseActivity activity,
			final List<ProductsWithCatInfo> categiry) {
		this.activity = activity;
		this.activity.getImageLoader();
		Utils.defaultImageOptions();

		this.categories = categiry;
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public int getCount() {
		return categories != null ? categories.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager drop and rebuild every page whenever
		// notifyDataSetChanged is called, so no page keeps old category data.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(final ViewGroup collection,
			final int position) {
		// Inflated without attaching to the pager because the page is added to the pager
		// explicitly further down.
		View view = activity.getLayoutInflater().inflate(
				R.layout.card_browse_category, collection, false);
		view.setTag(Integer.valueOf(position));

		ProductsWithCatInfo category = categories.get(position);

		TextView title = (TextView) view
				.findViewById(R.id.tv_category_heading_product);
		activity.getFontHelper().apply(activity, title);
		TextView more = (TextView) view.findViewById(R.id.tv_view_all_product);
		activity.getFontHelper().apply(activity, more);

		title.setText(category.getCategoryName());
		more.setText(String.format(activity.getResources().getString(
				R.string.fmt_widget_view_all), category.getCategoryName()));
		// The view-all text view is passed as the title, so the tracked label is the formatted
		// view-all text rather than the bare heading.
		more.setOnClickListener(new CategoryClickListener(this, category, more));

		LinearLayout layout1 = (LinearLayout) view
				.findViewById(R.id.layout_product1);
		LinearLayout layout2 = (LinearLayout) view
				.findViewById(R.id.layout_product2);
		LinearLayout layout3 = (LinearLayout) view
				.findViewById(R.id.layout_product3);
		LinearLayout layout4 = (LinearLayout) view
				.findViewById(R.id.layout_product4);

		List<Product> products = category.getProducts();
		// Up to the first four products are placed in order. Slots without a product, or a null
		// list, stay empty.
		if (products != null) {
			if (products.size() > 0) {
			// Each slot gets its own listener class, and all four read the product from the
			// clicked view's tag.
			layout1.addView(UiHelper.inflateProductCompactItem(activity,
					products.get(0), new FirstProductClickListener(this,
							category)));
			}
			if (products.size() > 1) {
			layout2.addView(UiHelper.inflateProductCompactItem(activity,
					products.get(1), new SecondProductClickListener(this,
							category)));
			}
			if (products.size() > 2) {
			layout3.addView(UiHelper.inflateProductCompactItem(activity,
					products.get(2),
					new ThirdProductClickListener(this, category)));
			}
			if (products.size() > 3) {
			layout4.addView(UiHelper.inflateProductCompactItem(activity,
					products.get(3), new FourthProductClickListener(this,
							category)));
			}
		}

		((ViewPager) collection).addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by reference, since instantiateItem returns the very view it added.
		return view == ((View) object);
	}
}
