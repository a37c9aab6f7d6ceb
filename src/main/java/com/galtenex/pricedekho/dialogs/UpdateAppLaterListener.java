/*
 * Handles the update dialog's Later button: it logs an "upgradeApp" event with the Later string as
 * actionType, then dismisses the dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class UpdateAppLaterListener implements View.OnClickListener
{
    private UpdateAppDialog owner;

    UpdateAppLaterListener(UpdateAppDialog updateAppDialog)
    {
        this.owner = updateAppDialog;
    }

    @Override
    public final void onClick(View view)
    {
        TrackerUtil.trackEvent("upgradeApp",
                Utils.toParamMap(new String[] {"pageType", Utils.resolvePageType(owner.activity.getScreenName(), owner.activity), "actionType", owner.activity.getResources().getString(R.string.update_app_later_string)}));

        // dismiss() rather than cancel(), so UpdateAppCancelListener does not log a second event.
        owner.dialog.dismiss();
    }
}
