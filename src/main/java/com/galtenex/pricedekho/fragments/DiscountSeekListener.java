/*
 * Keeps the exclusive-deals fragment's minimum-discount step in sync with a seek bar. Dragging
 * updates discountStep and its percentage label as the thumb moves. Releasing the thumb shows a
 * loading dialog that cannot be cancelled, marks the slider hidden and reloads the deals through
 * the fragment's bindData.
 */
package com.galtenex.pricedekho.fragments;

import android.app.ProgressDialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galtenex.pricedekho.R;

final class DiscountSeekListener implements SeekBar.OnSeekBarChangeListener {
    private ExclusiveProductsFragment fragment;
    private TextView label;

    DiscountSeekListener(ExclusiveProductsFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        fragment.discountStep = seekBar.getProgress();
        // Progress counts steps of ten percent, so a progress of 4 is shown as "40%".
        label.setText((fragment.discountStep * 10) + "%");
        fragment.progressDialog = ProgressDialog.show(fragment.activity, null,
                fragment.getResources().getString(R.string.loading_exclusive_deals));
        fragment.progressDialog.setCanceledOnTouchOutside(false);
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.show();
        // Only the flag and the toggle text change here; the slider view itself leaves container2
        // when showProducts clears it after the reload.
        fragment.sliderVisible = false;
        fragment.discountToggle.setText(fragment.getResources().getString(R.string.label_show_discount_slider));
        fragment.bindData();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every change, including changes made in code, so the label follows the thumb
        // while dragging; nothing is reloaded until the thumb is released.
        fragment.discountStep = seekBar.getProgress();
        label.setText((fragment.discountStep * 10) + "%");
    }
}
