/*
 * Binds Offer entities into offer grid cells and recycles each cell through an OfferViewHolder
 * kept in its tag. getView fills in the image, title, like count, store, coupon or deal panel,
 * cashback and categories. It then gives the store, like, share and details controls per-offer
 * listeners, and the whole cell opens the offer. The likeTask field is shared state that
 * LikeOfferListener creates and reuses across all cells.
 */
package com.galtenex.pricedekho.adapters;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

public final class OfferGridAdapter extends AbstractEntityAdapter {

    /**
     * Fixed at construction; true hides the store row in every cell.
     */
    private boolean compact;
    /**
     * Created and reused by LikeOfferListener; null until the first like.
     */
    AsyncTask<String, Void, String> likeTask;

    public OfferGridAdapter(final BaseActivity activity, final List<Entity> list,
            final boolean compact) {
        super(activity, list);
        this.compact = compact;
    }

    @Override
    public final View getView(final int position, final View v, final ViewGroup parent) {
        OfferViewHolder grdHolder = null;
        View gridView = v;
        Offer offer;
        if (gridView != null) {
            // A recycled cell already carries its holder, so no view lookups are repeated.
            grdHolder = (OfferViewHolder) gridView.getTag();
        } else {
            final LayoutInflater inflator = this.activity.getLayoutInflater();
            gridView = inflator.inflate(R.layout.cell_offer, null);
            grdHolder = new OfferViewHolder(this.activity, gridView);
            gridView.setTag(grdHolder);
        }

        // Assumes every entity in the list is an Offer; any other subtype throws
        // ClassCastException here, outside the try.
        offer = (Offer) this.entities.get(position);

        try {
            UiHelper.loadImage(this.imageCache, Utils.defaultImageOptionsWithPlaceholder(),
                    offer.getImageUrl(), grdHolder.imageView);

            grdHolder.titleView.setText(offer.getTitle());
            grdHolder.likeCountView.setText(offer.getLikeCount() + "");

            // Because compact never changes for an adapter, a recycled cell is never switched
            // between modes, and the store row needs no reset to visible in the other branch.
            if (this.compact) {
                grdHolder.storeLayout.setVisibility(View.INVISIBLE);
            } else {
                grdHolder.storeNameView.setText(" "
                        + String.format(this.activity.getResources().getString(R.string.fmt_store),
                                offer.getStoreName()));
                grdHolder.storeLayout.setOnClickListener(new StoreVisitListener(this, offer));
            }

            // The type decides which panel shows, ignoring case: coupon shows the coupon code,
            // deal shows the deal label, and anything else hides both.
            if (offer.getType().equalsIgnoreCase("coupon")) {
                grdHolder.dealLayout.setVisibility(View.GONE);
                grdHolder.couponLayout.setVisibility(View.VISIBLE);
                grdHolder.couponCodeView.setText(offer.getCouponCode());
            } else {
                if (offer.getType().equalsIgnoreCase("deal")) {
                    grdHolder.dealLayout.setVisibility(View.VISIBLE);
                    grdHolder.couponLayout.setVisibility(View.GONE);
                } else {
                    grdHolder.dealLayout.setVisibility(View.GONE);
                    grdHolder.couponLayout.setVisibility(View.GONE);
                }
            }

            // Null and empty cashback text both hide the view, and a recycled cell needs the
            // explicit VISIBLE in the other branch.
            if (offer.getCashbackDesc() == null || offer.getCashbackDesc().equals("")) {
                grdHolder.cashbackView.setVisibility(View.GONE);
            } else {
                grdHolder.cashbackView.setVisibility(View.VISIBLE);
                grdHolder.cashbackView.setText(offer.getCashbackDesc());
            }

            final String categories = Utils.joinCategoryNames(offer.getCategories());
            if (categories == null || categories.equals("")) {
                grdHolder.categoriesView.setVisibility(View.GONE);
            } else {
                grdHolder.categoriesView.setVisibility(View.VISIBLE);
                // Drop the trailing separator
                grdHolder.categoriesView.setText(categories.substring(0, categories.length() - 2));
            }

            // An offer already liked gets a lighter colour and a disabled button, which blocks a
            // second like from this cell.
            if (offer.isLiked()) {
                grdHolder.likeButton.setTextColor(this.activity.getResources().getColor(
                        R.color.abs__holo_blue_light_pressed));
                grdHolder.likeButton.setEnabled(false);
            } else {
                grdHolder.likeButton.setTextColor(this.activity.getResources().getColor(
                        R.color.abs__holo_blue_dark_focused));
                grdHolder.likeButton.setEnabled(true);
            }
            grdHolder.likeButton.setTag(grdHolder.likeCountView);
            grdHolder.likeButton.setOnClickListener(new LikeOfferListener(this, offer));
            grdHolder.shareButton.setOnClickListener(new ShareOfferListener(this, offer));
            grdHolder.detailsButton.setOnClickListener(new DetailsOfferListener(this, offer));

        } catch (final Exception e) {
            // If binding fails part way, the cell ends with both deal and coupon panels hidden and
            // its store, like, share and details listeners cleared, so a recycled cell cannot act
            // for the offer it showed before.
            e.printStackTrace();
            grdHolder.dealLayout.setVisibility(View.GONE);
            grdHolder.couponLayout.setVisibility(View.GONE);
            grdHolder.storeLayout.setOnClickListener(null);
            grdHolder.likeButton.setOnClickListener(null);
            grdHolder.shareButton.setOnClickListener(null);
            grdHolder.detailsButton.setOnClickListener(null);
        }

        // Set outside the try, so tapping the cell opens the offer even when binding failed.
        gridView.setOnClickListener(new OpenOfferListener(this, offer));

        return gridView;
    }

    @Override
    public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2,
            final long arg3) {

    }
}
