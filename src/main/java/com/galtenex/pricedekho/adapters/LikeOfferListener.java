/*
 * Likes an offer optimistically. The offer's count and liked flag change locally and the grid
 * rebinds at once, then the like URL is sent through a StringAsyncTask held on the adapter and
 * shared by every like button of that grid.
 */
package com.galtenex.pricedekho.adapters;

import android.os.AsyncTask;
import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.StringAsyncTask;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

final class LikeOfferListener implements View.OnClickListener {
    private OfferGridAdapter adapter;
    private Offer offer;

    LikeOfferListener(final OfferGridAdapter offerGridAdapter, final Offer offer) {
        this.adapter = offerGridAdapter;
        this.offer = offer;
    }

    @Override
    public void onClick(final View v) {
        offer.setLikeCount(offer.getLikeCount() + 1);
        offer.setLiked(true);
        this.adapter.notifyDataSetChanged();

        Utils.trackIconOfferClick(this.adapter.activity, offer, "Like");

        // Reuse the running task; only create a new one once the previous has finished
        if (this.adapter.likeTask == null
                || this.adapter.likeTask.getStatus() == AsyncTask.Status.FINISHED) {
            // An AsyncTask can be executed only once, so a finished task has to be replaced before
            // the next request.
            this.adapter.likeTask = new StringAsyncTask(this.adapter.activity);
        }

        final String likeUrl = UiHelper.getOfferLikeUrl(offer.getId());
        // If a request is still running, this click sends none, though the local count has already
        // gone up.
        if (this.adapter.likeTask.getStatus() != AsyncTask.Status.RUNNING) {
            this.adapter.likeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, likeUrl);
        }
    }
}
