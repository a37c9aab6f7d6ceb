/*
 * Shows or hides a text view on each click and swaps the arrow icon to match: up when the text is
 * shown, down when it is hidden.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenex.pricedekho.R;

final class ToggleVisibilityListener implements View.OnClickListener {

    private TextView target;
    private ImageView indicator;

    ToggleVisibilityListener(TextView target, ImageView indicator) {
        this.target = target;
        this.indicator = indicator;
    }

    @Override
    public final void onClick(View view) {
        // Only GONE counts as hidden; a target that is INVISIBLE is treated as shown and is
        // collapsed to GONE.
        if (target.getVisibility() == View.GONE) {
            target.setVisibility(View.VISIBLE);
            indicator.setImageResource(R.drawable.ic_action_hardware_keyboard_arrow_up);
        } else {
            target.setVisibility(View.GONE);
            indicator.setImageResource(R.drawable.ic_action_hardware_keyboard_arrow_down);
        }
    }
}
