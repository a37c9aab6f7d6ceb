/*
 * Holds the child views of one offer grid cell. They are looked up once when the cell is inflated,
 * so OfferGridAdapter can rebind recycled cells without searching again. The constructor finds
 * each view by id and applies the activity's font helper to every text view it keeps.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.widgets.CustomImageView;

final class OfferViewHolder {
    CustomImageView detailsButton;
    CustomImageView likeButton;
    CustomImageView shareButton;
    TextView likeCountView;
    /**
     * dealLayout is a TextView; OfferGridAdapter only toggles its visibility.
     */
    TextView cashbackView, dealLayout, couponCodeView;
    LinearLayout couponLayout, storeLayout;
    TextView categoriesView, titleView;
    ImageView imageView;
    /**
     * Only styled here, since nothing outside the constructor reads it.
     */
    private TextView storeLabel;
    TextView storeNameView;

    @SuppressWarnings("deprecation")
    public OfferViewHolder(final BaseActivity activity, final View view) {
        // Each cast assumes the cell layout's view with that id has the matching type; a mismatch
        // throws ClassCastException when the holder is built.
        this.imageView = (ImageView) view.findViewById(R.id.img);
        this.detailsButton = (CustomImageView) view.findViewById(R.id.btn_details);
        this.likeButton = (CustomImageView) view.findViewById(R.id.btn_icon_like);
        this.shareButton = (CustomImageView) view.findViewById(R.id.btn_icon_comment);
        this.couponLayout = (LinearLayout) view.findViewById(R.id.rl_coupon_offer_panel);
        this.storeLayout = (LinearLayout) view.findViewById(R.id.rl_store);
        this.titleView = (TextView) view.findViewById(R.id.tv_offer);
        this.cashbackView = (TextView) view.findViewById(R.id.tv_price_off);
        this.dealLayout = (TextView) view.findViewById(R.id.tv_deal);
        this.couponCodeView = (TextView) view.findViewById(R.id.stroke_textview);
        this.storeLabel = (TextView) view.findViewById(R.id.tv_store);
        this.storeNameView = (TextView) view.findViewById(R.id.tv_store2);
        this.likeCountView = (TextView) view.findViewById(R.id.tv_icon_like);
        this.categoriesView = (TextView) view.findViewById(R.id.tv_categories_title);

        activity.getFontHelper().apply(activity, this.titleView);
        activity.getFontHelper().apply(activity, this.cashbackView);
        activity.getFontHelper().apply(activity, this.dealLayout);
        activity.getFontHelper().apply(activity, this.couponCodeView);
        activity.getFontHelper().apply(activity, this.storeLabel);
        activity.getFontHelper().apply(activity, this.storeNameView);
        activity.getFontHelper().apply(activity, this.likeCountView);
        activity.getFontHelper().apply(activity, this.categoriesView);
    }
}
