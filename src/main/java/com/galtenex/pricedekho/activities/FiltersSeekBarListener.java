/*
 * Keeps the activity's minDiscount equal to the seek bar position and shows it as a percentage in
 * steps of ten, so progress 3 reads "30%".
 */
package com.galtenex.pricedekho.activities;

import android.widget.SeekBar;
import android.widget.TextView;

final class FiltersSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private TextView label;
	private FiltersActivity filtersActivity;

	FiltersSeekBarListener(FiltersActivity filtersActivity, TextView label) {
		this.filtersActivity = filtersActivity;
		this.label = label;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// On release the same update runs again and matches what onProgressChanged already set.
		filtersActivity.minDiscount = seekBar.getProgress();
		label.setText(filtersActivity.minDiscount * 10 + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// ignore
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		filtersActivity.minDiscount = seekBar.getProgress();
		label.setText(filtersActivity.minDiscount * 10 + "%");
	}

}
