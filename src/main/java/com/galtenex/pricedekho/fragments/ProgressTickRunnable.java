package com.galtenex.pricedekho.fragments;

// Advances the score progress by one step and reschedules itself on the host's handler.
final class ProgressTickRunnable implements Runnable {
    final ProductDetailFragment host;

    ProgressTickRunnable(ProductDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ProductDetailFragment hostFragment = this.host;
        // currentProgress is the progress counter. The bar is updated on the UI thread, and the
        // step reposted, only while the counter does not exceed productScore.
        ++hostFragment.currentProgress;
        if(this.host.currentProgress <= this.host.productScore) {
            this.host.activity.runOnUiThread(new ProgressUpdateRunnable(this));
            this.host.handler.post(this);
        }
    }
}
