/*
 * Gives every tab the same color, the blue color resource, whatever the position.
 */
package com.galtenex.pricedekho.activities;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.widgets.TabColorProvider;

final class SignInTabColorProvider implements TabColorProvider {

	private SignInSignUpActivity activity;

	SignInTabColorProvider(SignInSignUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getTabColor(int position) {
		return activity.getResources().getColor(R.color.blue);
	}

}
