/*
 * Step that ProgressTickRunnable runs on the UI thread: it copies the host's current progress
 * counter into the score progress bar and does nothing while that bar is null.
 */
package com.galtenex.pricedekho.fragments;

final class ProgressUpdateRunnable implements Runnable {
    private ProgressTickRunnable ticker;

    ProgressUpdateRunnable(ProgressTickRunnable ticker) {
        this.ticker = ticker;
    }

    @Override
    public final void run() {
        if(this.ticker.host.scoreProgressBar != null) {
            this.ticker.host.scoreProgressBar.setProgress(this.ticker.host.currentProgress);
        }
    }
}
