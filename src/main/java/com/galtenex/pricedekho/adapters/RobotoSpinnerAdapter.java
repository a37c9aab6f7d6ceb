/*
 * Spinner adapter that shows each string in a single text view with the app's typeface. The closed
 * spinner and its dropdown rows both use the platform dropdown item layout. The closed view is
 * also held to one line, with horizontal padding taken from dimension resources.
 */
package com.galtenex.pricedekho.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.fonts.typeface.util.TypefaceApplier;

import java.util.List;

public final class RobotoSpinnerAdapter extends ArrayAdapter<String> {

	private List<String> items;
	private Activity context;

	public RobotoSpinnerAdapter(Activity context, int textViewResourceId,
			List<String> objects) {
		super(context, android.R.layout.simple_spinner_item, objects);
		this.context = context;
		this.items = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;

		// A recycled row is reused as is; the cast below relies on the platform dropdown item
		// layout having a TextView as its root.
		if (row == null) {

			row = context.getLayoutInflater().inflate(
					android.R.layout.simple_spinner_dropdown_item, parent,
					false);

		}
		TextView txtRow = (TextView) row;

		// Text comes from the list passed in, so positions follow that list's order.
		txtRow.setText(items.get(position));
		txtRow.setTag("ROBOTO_REGULAR");
		((BaseActivity)context).getFontHelper();
		TypefaceApplier.apply(context,txtRow);

		txtRow.setSingleLine(true);
		// Dimensions are truncated to whole pixels, and vertical padding is set to zero.
		txtRow.setPadding((int) context.getResources().getDimension(R.dimen.spinner_textview_leftmargin), 0, (int) context.getResources().getDimension(R.dimen.spinner_textview_rightmargin), 0);

		return txtRow;

	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {

			row = context.getLayoutInflater().inflate(
					android.R.layout.simple_spinner_dropdown_item, parent,
					false);

		}

		TextView txtRow = (TextView) row;

		txtRow.setText(items.get(position));
		txtRow.setTag("ROBOTO_REGULAR");
		((BaseActivity)context).getFontHelper();
		TypefaceApplier.apply(context,txtRow);

		return txtRow;

	}

}
