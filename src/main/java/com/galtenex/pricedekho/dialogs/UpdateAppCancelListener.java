/*
 * When the update dialog is cancelled, this cancels it through the owner and logs an "upgradeApp"
 * tracking event whose actionType is the cancel string.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.DialogInterface;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class UpdateAppCancelListener implements DialogInterface.OnCancelListener
{
	private UpdateAppDialog owner;

	UpdateAppCancelListener(UpdateAppDialog updateAppDialog)
	{
		this.owner = updateAppDialog;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface)
	{
		owner.dialog.cancel();
		// The array alternates keys and values: pageType, then actionType.
		TrackerUtil.trackEvent("upgradeApp",
				Utils.toParamMap(new String[] { "pageType", Utils.resolvePageType(this.owner.activity.getScreenName(), this.owner.activity), "actionType", this.owner.activity.getResources().getString(R.string.update_app_cancel_string) }));
	}
}
