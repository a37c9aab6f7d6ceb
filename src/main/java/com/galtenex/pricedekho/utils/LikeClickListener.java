/*
 * Records a like locally before telling the server. The offer's count and liked flag change first,
 * and the button is disabled so it cannot add a second like.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.widgets.CustomImageView;

final class LikeClickListener implements View.OnClickListener {

    private Offer offer;
    private CustomImageView likeButton;
    private BaseActivity activity;
    private TextView likeCountView;

    LikeClickListener(Offer offer, CustomImageView likeButton, BaseActivity activity,
                      TextView likeCountView) {
        this.offer = offer;
        this.likeButton = likeButton;
        this.activity = activity;
        this.likeCountView = likeCountView;
    }

    @Override
    public final void onClick(View view) {
        offer.setLikeCount(offer.getLikeCount() + 1);
        offer.setLiked(true);
        likeButton.setTextColor(activity.getResources().getColor(R.color.orange));
        likeButton.setEnabled(false);
        // Concatenating with an empty string passes text, so a count of 5 is shown as "5" rather
        // than read as a resource id.
        likeCountView.setText(offer.getLikeCount() + "");
        UiHelper.updateStoreLike(activity, offer.getStoreLinkRewrite());
    }
}
