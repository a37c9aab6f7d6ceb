/*
 * Recolours a language radio button when its checked state changes, using the brand colour when
 * checked and black when not. The button captured at construction is recoloured, so buttonView is
 * not used.
 */
package com.galtenex.pricedekho.dialogs;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.galtenex.pricedekho.R;

final class LanguageCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	private LanguageDialog owner;
	private RadioButton button;
	
	LanguageCheckedListener(LanguageDialog container, RadioButton element) {
		owner = container;
		button = element;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
			button.setTextColor(owner.activity.getResources().getColor(R.color.brand_color));
		else
			button.setTextColor(owner.activity.getResources().getColor(R.color.black));
	}
}
