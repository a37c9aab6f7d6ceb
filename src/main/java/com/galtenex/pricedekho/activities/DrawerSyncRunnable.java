/*
 * Wraps the activity's drawerToggle.syncState() in a Runnable so the resync can be posted to run
 * later.
 */
package com.galtenex.pricedekho.activities;

final class DrawerSyncRunnable implements Runnable {

    private NavigationDrawerActivity activity;

    DrawerSyncRunnable(NavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.drawerToggle.syncState();
    }

}
