/*
 * Supplies ViewPager pages for a list of offers, inflating one pager_offer view per position. Each
 * page loads its offer image with the activity's image loader and default display options. It also
 * gets an OfferClickListener2 that tracks and opens the offer on a tap. Pages are added to and
 * removed from the ViewPager directly, and each page view is its own key object, which is why
 * isViewFromObject compares by identity.
 */
package com.galtenex.pricedekho.adapters;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.List;

public final class OfferPagerAdapter
        extends PagerAdapter {
    /**
     * Package-visible so that OfferClickListener2 can read the screen name and open offers through
     * it.
     */
    BaseActivity activity;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private List<Offer> offers;

    public OfferPagerAdapter(List<Offer> offers, BaseActivity activity) {
        this.offers = offers;
        this.activity = activity;
        this.imageLoader = activity.getImageLoader();
        this.displayOptions = Utils.defaultImageOptions();
    }

    @Override
    public final int getCount() {
        if (this.offers != null) {
            return this.offers.size();
        }
        return 4;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = this.activity.getLayoutInflater().inflate(R.layout.pager_offer, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // With a null or empty offer list the page is still added to the pager, but with no image
        // and no click listener.
        if ((this.offers != null) && (this.offers.size() > 0)) {
            Offer offer = this.offers.get(position);
            UiHelper.loadImage(this.imageLoader, this.displayOptions, offer.getImageUrl(), imageView);
            view.setOnClickListener(new OfferClickListener2(this, offer));
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public final Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Titles are only the index, so position 2 gives "page 2".
        return "page " + position;
    }
}
