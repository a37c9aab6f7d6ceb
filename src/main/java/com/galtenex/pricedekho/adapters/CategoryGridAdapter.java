package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

/**
 * Tiles of the home "shop by category" grid: the category image over its name. A tap opens the
 * category's products.
 */
public final class CategoryGridAdapter extends AbstractEntityAdapter implements View.OnClickListener {

	public CategoryGridAdapter(BaseActivity activity, List<Entity> categories) {
		super(activity, categories);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VCategory category = (VCategory) getEntity(position);
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.category_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image_category);
		UiHelper.loadImage(imageCache, displayOptions, category.getImageUrl(), imageView);
		TextView nameView = (TextView) convertView.findViewById(R.id.text_category_name);
		TypefaceApplier.apply(activity, nameView);
		nameView.setText(category.getName());
		// The click reads the category back from the tag, so a recycled tile opens its current one.
		convertView.setTag(category);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		Utils.openCategory(activity, (VCategory) view.getTag(), null, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Utils.openCategory(activity, (VCategory) getEntity(position), null, false);
	}
}
