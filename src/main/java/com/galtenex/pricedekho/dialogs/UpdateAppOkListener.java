/*
 * Handles the update dialog's OK button: it increments a stored counter, calls
 * UiHelper.openPlayStore, logs an "upgradeApp" event with the OK string as actionType, and
 * dismisses the dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

final class UpdateAppOkListener implements View.OnClickListener
{
    private UpdateAppDialog owner;

    UpdateAppOkListener(UpdateAppDialog updateAppDialog)
    {
        this.owner = updateAppDialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Adds one to the long stored under "updateAppSessionCount" in the dialog's preferences.
        Utils.incrementLongPref(owner.preferences, "updateAppSessionCount");
        UiHelper.openPlayStore(owner.activity);
        TrackerUtil.trackEvent("upgradeApp",
                Utils.toParamMap(new String[] {"pageType", Utils.resolvePageType(owner.activity.getScreenName(), owner.activity), "actionType", owner.activity.getResources().getString(R.string.update_app_ok_string)}));

        // dismiss() keeps UpdateAppCancelListener from logging a cancel event as well.
        owner.dialog.dismiss();
    }
}
