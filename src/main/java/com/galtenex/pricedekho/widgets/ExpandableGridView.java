package com.galtenex.pricedekho.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandableGridView extends GridView {
	public ExpandableGridView(android.content.Context context,
			android.util.AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableGridView(Context context) {
		super(context);
	}

	public ExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Expanded GridView
	 * Grid view that can be used within scroll view
	 * Add gridview tag in Xml layout
	 */

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside the mode bits. AT_MOST lets
		// every row be measured, so the grid takes its full height inside a scroll view.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
