/*
 * The ring is drawn from fixed paints: a light grey track, a green arc and a 4 dp stroke. XML
 * attributes reach only View, while the library reads its own styled attributes for these values.
 */
package com.natasa.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.natasa.progressviews.utils.ProgressStartPoint;

/**
 * Small replacement for the ProgressViews CircleProgressBar: a grey ring with a coloured arc for the
 * progress (0 to 100) and a text in its centre.
 */
public class CircleProgressBar extends View {
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float progress;
	private int startAngle = ProgressStartPoint.DEFAULT.getValue();
	private String text = "";

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(stroke);
		backgroundPaint.setColor(Color.LTGRAY);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(stroke);
		progressPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setRoundEdgeProgress(boolean roundEdge) {
		progressPaint.setStrokeCap(roundEdge ? Paint.Cap.ROUND : Paint.Cap.BUTT);
		invalidate();
	}

	public void setStartPositionInDegrees(ProgressStartPoint startPoint) {
		startAngle = startPoint.getValue();
		invalidate();
	}

	// textSize is in sp.
	public void setText(String text, int textSize, int color) {
		this.text = text;
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
		textPaint.setColor(color);
		invalidate();
	}

	public void setProgress(float progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = progressPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
		canvas.drawOval(oval, backgroundPaint);
		canvas.drawArc(oval, startAngle, 360 * progress / 100, false, progressPaint);
		canvas.drawText(text, oval.centerX(), oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
