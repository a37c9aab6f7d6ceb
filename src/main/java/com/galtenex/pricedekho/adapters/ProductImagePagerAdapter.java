package com.galtenex.pricedekho.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

/**
 * One page per product photo. In the full-screen gallery the big image is shown; inline on the
 * detail page the normal one, and a tap opens the gallery at that photo.
 */
public final class ProductImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

	private List<Product.Photo> photos;
	private BaseActivity activity;
	private boolean fullScreen;

	public ProductImagePagerAdapter(List<Product.Photo> photos, BaseActivity activity, boolean fullScreen) {
		this.photos = photos;
		this.activity = activity;
		this.fullScreen = fullScreen;
	}

	@Override
	public int getCount() {
		return photos != null ? photos.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Product.Photo photo = photos.get(position);
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A photo without a big image shows its normal one in the gallery too.
		String url = fullScreen && photo.getBigImage() != null ? photo.getBigImage() : photo.getImageUrl();
		UiHelper.loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), url, imageView);
		if (!fullScreen) {
			imageView.setTag(position);
			imageView.setOnClickListener(this);
		}
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onClick(View view) {
		UiHelper.showPhotoGallery(activity, photos, (Integer) view.getTag());
	}
}
