/*
 * Main screen: during layout it may offer an update dialog, then it fetches the tab data for
 * category 1. Once that data is parsed into a HomePageCatTabWrapper, it is shown in a
 * HomeFragment. Screen open and close are reported to TrackerUtil under the name Home.
 */
package com.galtenex.pricedekho.activities;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.dialogs.UpdateAppDialog;
import com.galtenex.pricedekho.fragments.HomeFragment;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.utils.ApiUrlTask;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.UrlCallback;
import com.galtenex.pricedekho.utils.Utils;

public class HomeActivity extends NavigationDrawerActivity implements UrlCallback {
    private HomePageCatTabWrapper homeWrapper;

    private ApiUrlTask loadTask;

    public HomeActivity() {
        super(new NoOpNavigation(), "VCG", TitleIcon.TITLE_NAME, true);
    }

    @Override
    protected final void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(true);
    }

    @Override
    protected final void setupLayout() {
        // The dialog is offered only when the config asks for it and both stored counters are
        // below the limits from TrackerUtil. The cancel counter is raised before each showing, so
        // with a limit of 3 and nothing else changing it, the dialog appears at most three times.
        // The session counter is read here but not changed.
        if (AppConfig.getInstance() != null && AppConfig.getInstance().showUpdateDialog) {
            final SharedPreferences prefs = getPreferences();
            long cancelCount = prefs.getLong("updateAppDialogCancelCount", 0);
            long sessionCount = prefs.getLong("updateAppSessionCount", 0);
            if(sessionCount < TrackerUtil.getContainerLong("updateAppSessionCount")
                    && cancelCount < TrackerUtil.getContainerLong("updateAppDialogCancelCount"))
            {
                Utils.incrementLongPref(prefs,"updateAppDialogCancelCount");
                new UpdateAppDialog(this,prefs);
            }
        }




        // A new request starts only when none exists or the last one has finished, so repeated
        // layouts do not stack requests.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new ApiUrlTask(this, this);
            if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                String requestApi = closeDrawer();
                System.out.println("Request Home is:" + requestApi);
                loadTask.startRequest(requestApi);
            }
        }
    }

    /**
     * Builds the GetCategoryTabDetail URL for id_category=1 with the shared parameters and no
     * extra pairs.
     */
    private String closeDrawer() {
        String requestApi = "https://api.shopping-app.example/WebService/GetCategoryTabDetail?id_category=1&" + Utils.buildApiParams(
                screenName,
                null, AppConfig.getInstance(), new String[0]);
        return requestApi;
    }

    @Override
    protected void onResume() {
        // trackScreens is cleared before super runs, and this class reports the Home screen
        // itself.
        trackScreens = false;
        TrackerUtil.trackScreenOpen(this, "Home");
        super.onResume();
    }

    @Override
    protected void onStop() {
        trackScreens = false;
        TrackerUtil.trackScreenClose(this, "Home");
        super.onStop();
    }


    @Override
    public final void onUrlReady(final String url) {
        // A null or unparsable response shows no fragment, and nothing else happens.
        if (url != null) {

            homeWrapper = Utils.parseJson(url, HomePageCatTabWrapper.class);
            if (homeWrapper != null) {
                System.out.println("LOAD HOME FRAGMENT");
                showFragment(new HomeFragment(homeWrapper));
            }
        }
    }
}
