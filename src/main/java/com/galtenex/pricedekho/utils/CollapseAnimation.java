/*
 * Shrinks a view's height linearly from a given starting height to nothing, then removes it from
 * layout.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {

    private View view;
    private int initialHeight;

    CollapseAnimation(View view, int initialHeight) {
        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (interpolatedTime == 1)
            view.setVisibility(View.GONE);
        else {
            // For a 200-pixel start at time 0.25 the height becomes 200 - 50 = 150; the final
            // frame hides the view instead of setting the height to 0.
            view.getLayoutParams().height = initialHeight
                    - (int) (initialHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
