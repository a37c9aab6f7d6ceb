package com.galtenex.pricedekho.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

/**
 * Two-thumb range slider of the price filter. The thumbs move in steps from the minimum, the lower
 * one never passes the upper one, and every move is reported to the range listener.
 */
public class MultiSlider extends View {

	private LinkedList<PriceRangeSlider> thumbs = new LinkedList<PriceRangeSlider>();
	private int min;
	private int max;
	private int step = 1;
	private RangeChangeListener rangeListener;
	private PriceRangeSlider draggedThumb;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;

	public MultiSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 12 * context.getResources().getDisplayMetrics().density;
	}

	public MultiSlider(Context context) {
		this(context, null);
	}

	/**
	 * Spans min to max with one thumb at each end. scaleMax is the upper end when max does not lie
	 * above min, so the slider always has a range to move in.
	 */
	public void init(Context context, int scaleMax, int min, int max) {
		this.min = min;
		this.max = max > min ? max : Math.max(scaleMax, min);
		radius = 12 * context.getResources().getDisplayMetrics().density;
		thumbs.clear();
		thumbs.add(new PriceRangeSlider(this, this.min));
		thumbs.add(new PriceRangeSlider(this, this.max));
		invalidate();
	}

	public void setStep(int step) {
		this.step = step > 0 ? step : 1;
	}

	public LinkedList<PriceRangeSlider> getThumbs() {
		return thumbs;
	}

	public void setRangeListener(RangeChangeListener rangeListener) {
		this.rangeListener = rangeListener;
	}

	final int clamp(int value) {
		return Math.max(min, Math.min(max, value));
	}

	private float trackStart() {
		return getPaddingLeft() + radius;
	}

	private float trackWidth() {
		return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius);
	}

	private float xOf(int value) {
		return max > min ? trackStart() + (value - min) * trackWidth() / (max - min) : trackStart();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStrokeWidth(radius / 3);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, paint);
		if (thumbs.size() > 0) {
			paint.setColor(0xFF1E88E5);
			canvas.drawLine(xOf(thumbs.getFirst().value), y, xOf(thumbs.getLast().value), y, paint);
			for (PriceRangeSlider thumb : thumbs) {
				paint.setColor(thumb == draggedThumb ? 0xFF0D47A1 : 0xFF1E88E5);
				canvas.drawCircle(xOf(thumb.value), y, radius, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || thumbs.isEmpty()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The thumb nearest to the touch is taken; on a tie the upper one, so two thumbs
				// resting at the minimum can still be pulled apart.
				draggedThumb = Math.abs(x - xOf(thumbs.getFirst().value)) < Math.abs(x - xOf(thumbs.getLast().value))
						? thumbs.getFirst() : thumbs.getLast();
				getParent().requestDisallowInterceptTouchEvent(true);
				moveThumb(x);
				return true;
			case MotionEvent.ACTION_MOVE:
				moveThumb(x);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				draggedThumb = null;
				invalidate();
				return true;
		}
		return false;
	}

	private void moveThumb(float x) {
		if (draggedThumb == null) {
			return;
		}
		float exact = min + (x - trackStart()) * (max - min) / trackWidth();
		int value = clamp(min + Math.round((exact - min) / step) * step);
		value = thumbs.indexOf(draggedThumb) == 0 ? Math.min(value, thumbs.getLast().value) : Math.max(value, thumbs.getFirst().value);
		moveTo(draggedThumb, value);
	}

	final void moveTo(PriceRangeSlider thumb, int value) {
		if (value != thumb.value) {
			thumb.value = value;
			if (rangeListener != null) {
				rangeListener.onRangeChanged(thumbs.indexOf(thumb), value);
			}
		}
		invalidate();
	}
}
