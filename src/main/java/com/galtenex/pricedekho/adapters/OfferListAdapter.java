/*
 * Shows Offer entities as image-and-text rows in a list and recycles rows through an
 * ImageTextViewHolder stored in each row's tag. getView binds the image, the store name and a
 * title built from cashback text and offer count. It then slides the row in with a short animation
 * and attaches an OfferClickListener carrying the row's position.
 */
package com.galtenex.pricedekho.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

public final class OfferListAdapter extends AbstractEntityAdapter {

    String label;

    /**
     * Position of the last row bound; it starts at 0 and decides the slide direction of the next
     * row.
     */
    private int lastPosition;

    public OfferListAdapter(final BaseActivity activity, final List<Entity> list,
            final String label) {
        super(activity, list);
        this.label = label;
    }

    @Override
    public final View getView(final int position, final View v, final ViewGroup parent) {
        ImageTextViewHolder imgTxtHolder = null;
        View rowView = v;
        Offer offer;
        if (rowView != null) {
            imgTxtHolder = (ImageTextViewHolder) rowView.getTag();
        } else {
            final LayoutInflater inflator = this.activity.getLayoutInflater();
            rowView = inflator.inflate(R.layout.abs__card_imgtxt, null);
            imgTxtHolder = new ImageTextViewHolder(this.activity, rowView);
            rowView.setTag(imgTxtHolder);
        }

        // Every entity must be an Offer; this cast sits outside the try and is not caught.
        offer = (Offer) this.entities.get(position);

        try {
            UiHelper.loadImage(this.imageCache, Utils.defaultImageOptionsWithPlaceholder(),
                    offer.getImageUrl(), imgTxtHolder.image);
            imgTxtHolder.subtitle.setText(offer.getStoreName());

            // Title examples: empty cashback with 12 offers gives "12 Offers"; "5% cashback" with
            // 12 gives "5% cashback & 12 Offers"; "5% cashback" with a negative count gives just
            // "5% cashback".
            if (offer.getCashbackDesc() == null || offer.getCashbackDesc().equals("")) {
                imgTxtHolder.title.setText(offer.getItemCount() + " " + "Offers");
            } else {
                if (offer.getItemCount() >= 0) {
                    imgTxtHolder.title.setText(offer.getCashbackDesc() + " & "
                            + offer.getItemCount() + " Offers");
                } else {
                    imgTxtHolder.title.setText(offer.getCashbackDesc());
                }
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }

        // Rows slide in from below when scrolling down and from above when scrolling up
        rowView.setTranslationY(this.lastPosition <= position ? 300F : -300F);
        rowView.animate().setInterpolator(new DecelerateInterpolator(1F)).translationY(0F)
                .setDuration(500L).setListener(null);
        this.lastPosition = position;
        rowView.setOnClickListener(new OfferClickListener(this, offer, position));

        return rowView;
    }

    @Override
    public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2,
            final long arg3) {

    }
}
