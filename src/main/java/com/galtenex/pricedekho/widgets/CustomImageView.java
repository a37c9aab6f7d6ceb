package com.galtenex.pricedekho.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView drawn with the icon font. On layout it shrinks the text until it fits the view height,
 * not below minTextSize, then ellipsizes whatever still overflows.
 */
public class CustomImageView extends TextView{
  // Static cache for Font Icon Typeface
	private static Typeface iconTypeface = null;

  // Minimum Text Size
  private float minTextSize = 20f;

  // Set when the text has to be fitted again on the next layout
  private boolean needsRefit = false; 

  // Text size that is set from code. This acts as a starting point for resizing
  private float configuredTextSize; 

  // Text size restored on the last text change; caps the starting size for resizing
  private float requestedTextSize = 0.0f; 

  // Line spacing values, reapplied after resizing
  private float lineSpacingMultiplier = 1.0f;
  private float lineSpacingExtra = 0.0f;

  // Add elipsis if even single line doesn't fit.
  private boolean ellipsizeEnabled = true;

  public CustomImageView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    applyIconFont(context);
  }

  public CustomImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    applyIconFont(context);
  }

  public CustomImageView(final Context context) {
    super(context);
    applyIconFont(context);
  }

  private void applyIconFont(final Context context) {
    setTypeface(loadIconTypeface(context));
  }

  /**
   * The font is loaded once and kept in a static field. A failed load returns Typeface.DEFAULT
   * without caching, so the next call tries again.
   */
  private static Typeface loadIconTypeface(final Context context) {
    Typeface type = null;
    try{
    if (iconTypeface == null) {
    	iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/common_icons.ttf");
      }
      type = iconTypeface;
    }catch(Exception e){
    	Log.e("com.galtenex.pricedekho.utils.CustomImageView",e+"");
		type = Typeface.DEFAULT;
		
	}    
    return type;
  }
  
  @Override
  protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
      needsRefit = true;
      // Restore the configured size and remember it as the requested size for the next fit
      if (configuredTextSize > 0) {
          super.setTextSize(TypedValue.COMPLEX_UNIT_PX, configuredTextSize);
          requestedTextSize = configuredTextSize;
      }
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
      // Only an actual change in size forces a refit.
      if (w != oldw || h != oldh) {
          needsRefit = true;
      }
  }

  // Text size setters also remember the size as the configured size

  @Override
    public void setTextSize(float size) {
        super.setTextSize(size);       
        // getTextSize is in pixels, so configuredTextSize is in px whatever unit was passed.
        configuredTextSize = getTextSize();      
    }

  @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit,size);
        configuredTextSize = getTextSize();
    }

  @Override
    public void setLineSpacing(float add, float multiply) {
        lineSpacingMultiplier = multiply;
        lineSpacingExtra = add;
        super.setLineSpacing(add, multiply);
    }

  // Handle View Layout Changes
   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      if (changed || needsRefit) {
          // Get the inner width for the view - this is the view's dimensions less it's padding
          int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
          // Get the inner height for the view - this is the view's dimensions less it's padding
          int height = bottom - top - getCompoundPaddingBottom() - getCompoundPaddingTop();
          // Requires knowledge of the calling Text View size and layout dimensions
          if (getText() == null || getText().length() == 0 || height <= 0 || width <= 0 || configuredTextSize == 0 ) {
              // Fit check not possible. Bail.
              super.onLayout(changed, left, top, right, bottom);
              // needsRefit stays set here, so the next layout tries the fit again.
              return;
          }
          CharSequence text = getText();
          // Account for trandformed text, ie ALL CAPS
          if (getTransformationMethod() != null) {
              text = getTransformationMethod().getTransformation(text, this);
          }
          
          // Prepare to fit
          // Get the static text paint
          TextPaint textPaint = getPaint();
          textPaint.getTextSize();
          // Start fitting with the configured size
          float workingTextSize = configuredTextSize;
          // If a size was requested before, start with the smaller of requested and configured
          if (requestedTextSize > 0) {
              // Applying the fitted size bypasses the setTextSize override, so
              // configuredTextSize stays the size set from code. E.g. from 27px with
              // minTextSize 20, the loop tries 25, 23, 21, then 20.
              workingTextSize = Math.min(configuredTextSize, requestedTextSize);
          }
          // Measure Initial Layout
          int measuredHeight = measureLayoutHeight(text, textPaint, width, workingTextSize);
          // Measure Fit
          // Measure against height using the initial working size
          while (measuredHeight > height && workingTextSize > minTextSize) {
              // Knock 2px off each iteration, but not below the minimum size
              workingTextSize = Math.max(workingTextSize - 2, minTextSize);
              // Measure with new size
              measuredHeight =  measureLayoutHeight(text, textPaint, width, workingTextSize);
          }
          // Text still taller than the view at the minimum size - ellipsize
          if ( ellipsizeEnabled && workingTextSize == minTextSize &&  measuredHeight > height ) {
              // The specified item will not fit in the given dimensions - truncate
              TextPaint paint = new TextPaint(textPaint);
              paint.setTextSize(workingTextSize);
              StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
              // if there are lines to fit
              if (layout.getLineCount() > 0) {
                  // Last line that still fits is the one before the line at the view's height
                  int lastLine = layout.getLineForVertical(height) - 1;
                  // If lastLine is negative, line is not on the screen and text should not be visible - clear out the text
                  if(lastLine < 0) {
                      setText("");
                  } else {
                      // Get character start and end points for the targeted number of lines 
                      int start = layout.getLineStart(lastLine);
                      int end = layout.getLineEnd(lastLine);
                      // Measure the width for the last line
                      float lineWidth = layout.getLineWidth(lastLine);
                      // Reduce the width to accomodate for ellipsize 
                      float ellipseWidth = paint.measureText("...");
                      // Incremental character truncation until the line and the ellipsis fit
                      while (width < lineWidth + ellipseWidth) {
                          // E.g. width 100 and ellipsis 12 means characters are dropped until the
                          // line is at most 88 wide.
                          end--;
                          lineWidth = paint.measureText(text.subSequence(start, end + 1).toString());
                      }
                      // Set the text so the new ellipsize truncated text is visible to the TextView
                      setText(text.subSequence(0, end) + "...");
                  }
              }
          }
          // Apply the fitted size and reapply the line spacing
          super.setTextSize(TypedValue.COMPLEX_UNIT_PX, workingTextSize);
          // The setText calls above go through onTextChanged, which sets needsRefit and restores
          // the configured size. needsRefit is cleared after them so the next layout does not
          // refit again.
          setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
          // Reset force fit to false
          needsRefit = false;
      }
      super.onLayout(changed, left, top, right, bottom);
  }
  /**
    Measures the text layout height given the target size
  **/
  private int measureLayoutHeight(CharSequence text, TextPaint textPaint, int width, float size) {
      // Create a copy of the provided paint to avoid polluting it
      TextPaint paint = new TextPaint(textPaint);
      // Set the measured text size
      paint.setTextSize(size);
      // Get a static layout object based on the parameters
      StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
      // Return the height for the static layout
      return layout.getHeight();
  }
}
