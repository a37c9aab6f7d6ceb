/*
 * Timer task that releases a wake lock when it runs; showNotification schedules it ten seconds
 * after acquiring the lock, so the screen does not stay awake.
 */
package com.galtenex.pricedekho;

import android.os.PowerManager;

import java.util.TimerTask;

final class WakeLockReleaseTask extends TimerTask {
                private PowerManager.WakeLock wakeLock;
                WakeLockReleaseTask(GCMIntentService baseIntentService, PowerManager.WakeLock releaseWakeLock) {
                	this.wakeLock = releaseWakeLock;
                }
                @Override
                public final void run() {
                                wakeLock.release();
                }

}
