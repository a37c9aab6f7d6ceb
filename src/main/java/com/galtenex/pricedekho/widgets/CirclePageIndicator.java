/*
 * Draws a row of dots, one per page of a bound ViewPager, and follows that pager's selections.
 * setViewPager registers the view as the pager's page-change listener and copies its current item.
 * onPageSelected moves the filled dot and redraws. onMeasure and onDraw both size the row from the
 * adapter's page count, so a pager without an adapter, or no pager at all, gives an empty row.
 */
package com.galtenex.pricedekho.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.galtenex.pricedekho.utils.PageChangeHandler;

/**
 * One dot per page of the bound pager, the current page filled and the others hollow.
 */
public class CirclePageIndicator extends View implements PageChangeHandler {

	private ViewPager viewPager;
	private int currentPage;
	/**
	 * One anti-aliased paint is shared by every dot; onDraw sets its style and colour again for
	 * each dot.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4dp in pixels: at density 2 it is 8 px.
		radius = 4 * context.getResources().getDisplayMetrics().density;
	}

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	/**
	 * Binds to the pager, following its page changes from now on. Binding again replaces the
	 * previous pager.
	 */
	public void setViewPager(ViewPager pager) {
		// Unregisters from the previous pager so that its page changes stop moving these dots.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = pager;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		// A new pager may have a different page count, and the width depends on it, so layout is
		// requested as well as a redraw.
		requestLayout();
		invalidate();
	}

	private int getPageCount() {
		return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Example: 3 pages at radius 8 gives 3*16 dot width plus 2*16 of gaps, 80 px before
		// padding; 0 pages gives 0.
		int width = (int) (count * 2 * radius + Math.max(0, count - 1) * 2 * radius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * radius) + 2 + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// Dots are 2 radii wide with 2 radii between them, centred in the view.
		float rowWidth = count * 2 * radius + (count - 1) * 2 * radius;
		// Starts at the row's left edge plus one radius, which is the centre of the first dot.
		float x = (getWidth() - rowWidth) / 2f + radius;
		float y = getHeight() / 2f;
		paint.setStrokeWidth(radius / 3);
		for (int i = 0; i < count; i++) {
			if (i == currentPage) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(0xFF1E88E5);
			} else {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.GRAY);
			}
			canvas.drawCircle(x, y, radius - 1, paint);
			// Each step is 4 radii: one dot's width plus one gap.
			x += 4 * radius;
		}
	}

	/**
	 * Scroll offsets are ignored, so the filled dot jumps only when a page is selected.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
