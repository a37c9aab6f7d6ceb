/*
 * Grows a view's height linearly from zero toward a given height, then lets the view size itself
 * to its content.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {

    private View view;
    private int initialHeight;

    ExpandAnimation(View view, int initialHeight) {
        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // At time 0.5 with a 300-pixel target the height is 150; the last frame uses WRAP_CONTENT,
        // so the view ends at its natural size.
        view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (initialHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
