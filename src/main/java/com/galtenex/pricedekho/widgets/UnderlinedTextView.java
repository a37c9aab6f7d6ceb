package com.galtenex.pricedekho.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Section header with a line under its text, drawn in the text colour.
 */
public class UnderlinedTextView extends TextView {

	private Paint linePaint = new Paint();
	private float lineHeight;

	public UnderlinedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lineHeight = 2 * context.getResources().getDisplayMetrics().density;
		// Room below the text for the line.
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) (2 * lineHeight));
	}

	public UnderlinedTextView(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line spans the first line of text, wherever the gravity puts it.
		float left = getCompoundPaddingLeft();
		float right = getWidth() - getCompoundPaddingRight();
		if (getLayout() != null && getLineCount() > 0) {
			right = left + getLayout().getLineRight(0);
			left += getLayout().getLineLeft(0);
		}
		linePaint.setColor(getCurrentTextColor());
		canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), linePaint);
	}
}
