/*
 * Shows or hides the discount slider at the top of the exclusive-deals list, flipping the
 * fragment's sliderVisible flag and the toggle's label each time. Showing inflates the slider,
 * seeds it with the current discountStep, scrolls the page, inserts the slider at index 0 of
 * container2 and hands its seek bar to a DiscountSeekListener. Hiding animates the first child of
 * container2 out and removes it.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.fonts.typeface.util.TypefaceApplier;

final class ExclusiveToggleListener implements View.OnClickListener {
    private ExclusiveProductsFragment fragment;

    ExclusiveToggleListener(ExclusiveProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.sliderVisible) {
            fragment.sliderVisible = false;
            // Showing always inserts the slider at index 0, so the first child is treated as the
            // slider to hide.
            View view = (fragment.container2.getChildCount() > 0) ? fragment.container2.getChildAt(0) : null;
            Animation slideUp = AnimationUtils.loadAnimation(fragment.activity, R.anim.abc_slide_out_top);
            slideUp.setStartOffset(0L);
            if (view != null) {
                view.startAnimation(slideUp);
            }
            if (fragment.container2 != null && fragment.container2.getChildCount() > 0) {
                fragment.container2.removeViewAt(0);
            }
            fragment.discountToggle.setText(
                    fragment.getResources().getString(R.string.label_show_discount_slider));
        } else {
            fragment.sliderVisible = true;
            if (fragment.container2 != null) {
                View sliderView = fragment.activity.getLayoutInflater().
                        inflate(R.layout.exclusive_products_discount_slider, null);
                ((LinearLayout) sliderView.findViewById(R.id.ll2)).setVisibility(View.VISIBLE);

                SeekBar seekBar = (SeekBar) sliderView.findViewById(R.id.seekBar1);
                // The seek bar uses the same step units as discountStep, so step 3 puts the thumb
                // at 3 and the label below reads "30%".
                seekBar.setProgress(fragment.discountStep);
                TextView minDiscount = (TextView) sliderView.findViewById(R.id.minDiscount);
                TextView leftLabel = (TextView) sliderView.findViewById(R.id.leftLabel);
                TextView rightLabel = (TextView) sliderView.findViewById(R.id.rightLabel);
                minDiscount.setText((fragment.discountStep * 10) + "%");
                rightLabel.setText("100%");
                TypefaceApplier.apply(fragment.activity, minDiscount);
                TypefaceApplier.apply(fragment.activity, leftLabel);
                TypefaceApplier.apply(fragment.activity, rightLabel);
                if (fragment.scrollView != null) {
                    fragment.scrollView.scrollTo(0, fragment.scrollView.getTop());
                }
                // Inserted at index 0 so the slider sits above the category sections, where the
                // hide branch expects to find it.
                fragment.container2.addView(sliderView, 0);
                fragment.discountToggle.setText(
                        fragment.getResources().getString(R.string.label_hide_discount_slider));

                Animation slideDown = AnimationUtils.loadAnimation(fragment.activity, R.anim.dynamic_slide_in_top);
                slideDown.setStartOffset(0L);
                sliderView.startAnimation(slideDown);
                // The listener is attached after setProgress, so seeding the thumb does not fire
                // onProgressChanged.
                seekBar.setOnSeekBarChangeListener(new DiscountSeekListener(fragment, minDiscount));
            }
        }
    }
}
