/*
 * Confirms the pick on the country selection screen. With nothing picked it only shows a toast.
 * Otherwise it writes the country's ISO code, two version values and language "EN" into the shared
 * AppConfig, saves it, resets app data, clears a session left from a logged-in user, and opens
 * home.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

final class CountrySelectClickListener implements android.view.View.OnClickListener {

    private SelectCountryActivity activity;

    CountrySelectClickListener(SelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedCountry == null) {
            UiHelper.showToast(activity, "Please select country.");
        } else {
            // AppConfig is a single shared instance, so these setters change the config the rest
            // of the app reads, even before saveAppConfig runs.
            final AppConfig appConfig = AppConfig.getInstance();
            appConfig.setCountryCode(activity.selectedCountry.getIsoCode());
            appConfig.setVcVersion(activity.selectedCountry.getVcVersion());
            appConfig.setLangVersion(activity.selectedCountry.getLangVersion());
            appConfig.setLanguage("EN");
            activity.dbService.saveAppConfig(appConfig);
            activity.app.resetData();
            activity.app.setCountry(activity.selectedCountry.getIsoCode());
            //Clearing session
            if (AppConfig.getInstance().getUsername() != null && !AppConfig.getInstance().getUsername().isEmpty()) {
                //It has loggedin in previous ISO,so clearing..
                Utils.clearUserSession(activity, activity.dbService, activity.facebookManager);
            }
            // Home opens only after the config is saved and any old session is cleared, so it
            // starts under the newly chosen country.
            activity.openHome();
        }
    }
    
}
