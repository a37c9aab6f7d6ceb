package com.galtenex.pricedekho.widgets;

/**
 * Told by DetailPageScrollView after every scroll position change.
 */
public interface TabScrollListener {
  void updateTabForScroll();
}
