/*
 * Swaps two product-page layouts on a tap: the first fades out and is hidden, and the second fades
 * in and is shown.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.galtenex.pricedekho.R;

final class ToggleLayoutClickListener implements View.OnClickListener {
    private RelativeLayout fromLayout;
    private RelativeLayout toLayout;
    private ProductDetailFragment host;

    ToggleLayoutClickListener(ProductDetailFragment host, RelativeLayout fromLayout,
                              RelativeLayout toLayout) {
        this.host = host;
        this.fromLayout = fromLayout;
        this.toLayout = toLayout;
    }

    @Override
    public final void onClick(View v) {
        Animation fadeOut = AnimationUtils.loadAnimation(this.host
                .activity, R.anim.fade_out);
        // Zero start offsets make both fades begin together, so the two layouts cross-fade.
        fadeOut.setStartOffset(0L);
        this.fromLayout.startAnimation(fadeOut);

        Animation fadeIn = AnimationUtils.loadAnimation(this.host
                .activity, R.anim.fade_in);
        fadeIn.setStartOffset(0L);
        this.toLayout.startAnimation(fadeIn);

        // Visibility changes in the same call, right after both animations start. The direction is
        // fixed when the listener is built, so later clicks repeat the same swap rather than
        // reversing it.
        this.fromLayout.setVisibility(View.GONE);
        this.toLayout.setVisibility(View.VISIBLE);
    }
}
