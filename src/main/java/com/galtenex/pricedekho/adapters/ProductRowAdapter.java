package com.galtenex.pricedekho.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galtenex.pricedekho.activities.BaseActivity;

/**
 * Lays out the views of an entity adapter in rows of a fixed number of columns, so one ListView
 * shows either a list (1 column) or a grid (2 columns). Changes of the inner adapter show at once.
 */
public final class ProductRowAdapter extends BaseAdapter {

	private BaseActivity activity;
	private AbstractEntityAdapter adapter;
	private int columns;
	private int spacing;

	public ProductRowAdapter(BaseActivity activity, AbstractEntityAdapter adapter, int columns, int spacing) {
		this.activity = activity;
		this.adapter = adapter;
		this.columns = Math.max(1, columns);
		this.spacing = spacing;
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	@Override
	public int getCount() {
		return (adapter.getCount() + columns - 1) / columns;
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position * columns);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
		}
		for (int column = 0; column < columns; column++) {
			int index = position * columns + column;
			View oldCell = row.getChildAt(column);
			if (index < adapter.getCount()) {
				// The cell of a recycled row is handed back to the inner adapter for reuse; a filler
				// (tagged with this adapter) is not one of its views.
				boolean filler = oldCell != null && oldCell.getTag() == this;
				View cell = adapter.getView(index, filler ? null : oldCell, row);
				if (cell != oldCell) {
					if (oldCell != null) {
						row.removeViewAt(column);
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					params.leftMargin = column > 0 ? spacing : 0;
					row.addView(cell, column, params);
				}
				cell.setVisibility(View.VISIBLE);
			} else if (oldCell != null) {
				// A short last row keeps its empty cells' space so the others keep their width.
				oldCell.setVisibility(View.INVISIBLE);
			} else {
				View filler = new View(activity);
				filler.setTag(this);
				row.addView(filler, column, new LinearLayout.LayoutParams(0, 0, 1f));
				filler.setVisibility(View.INVISIBLE);
			}
		}
		return row;
	}
}
