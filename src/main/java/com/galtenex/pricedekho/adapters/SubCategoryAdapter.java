/*
 * Shows each child category as a brand-layout cell holding just its name, read back by position
 * through getEntity. A tap records the parent and child names, then opens the child's offers by
 * the child's link rewrite.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

/**
 * Grid cells of the child categories of one offer category. A tap opens the child's offers and is
 * tracked with the parent's name.
 */
public final class SubCategoryAdapter extends AbstractEntityAdapter {

	private String parentName;

	public SubCategoryAdapter(BaseActivity activity, List<Entity> children, String parentName) {
		super(activity, children);
		this.parentName = parentName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no view to recycle; attachToRoot false lets the list add the
		// view itself.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.view_brand, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.txt_brand_name);
		TypefaceApplier.apply(activity, nameView);
		nameView.setText(getEntity(position).getName());
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast needs every child to be a VCategory; any other Entity type throws here.
		VCategory child = (VCategory) getEntity(position);
		Utils.trackOfferCategoryClick(activity, parentName, child.getName());
		Utils.openAllOffers(activity, child.getLinkRewrite());
	}
}
