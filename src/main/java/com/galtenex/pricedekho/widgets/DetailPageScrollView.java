package com.galtenex.pricedekho.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that calls one listener's updateTabForScroll after every scroll position change, passing no
 * offsets.
 */
public class DetailPageScrollView extends ScrollView {

  // Notified on every scroll change
  private TabScrollListener scrollListener;

  public DetailPageScrollView(Context context) {
    super(context);
  }

  public DetailPageScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DetailPageScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    // No listener is set until setScrollListener is called, so earlier scrolls notify nobody.
    if (scrollListener != null) {
      scrollListener.updateTabForScroll();
    }
  }

  /**
   * Replaces any earlier listener. Passing null stops the notifications.
   */
  public final void setScrollListener(TabScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }
}
