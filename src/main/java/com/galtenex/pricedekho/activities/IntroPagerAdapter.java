/*
 * Supplies the three intro slides to a ViewPager. Each page is inflated from one layout, and its
 * title and text get the activity's font. The position then picks which image and strings fill the
 * page. Pages are added to the container when created and removed when destroyed. The inflated
 * view itself serves as the page's key object.
 */
package com.galtenex.pricedekho.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenex.pricedekho.R;

public final class IntroPagerAdapter extends PagerAdapter {

    private PreLoginScreenActivity activity;

    private BaseActivity baseActivity;

    public IntroPagerAdapter(PreLoginScreenActivity activity, BaseActivity baseActivity) {
        this.activity = activity;
        this.baseActivity = baseActivity;
    }

    @Override
    public int getCount() {
        // Fixed at three pages. Both instantiateItem and IntroPageChangeListener handle only
        // positions 0 to 2.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its own key, so an identity comparison is
        // enough to match a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the result is the page view itself, which is then added
        // to the container explicitly below.
        final View view = baseActivity.getLayoutInflater().inflate(R.layout.page_view, container, false);
        final ImageView pageImage = (ImageView) view.findViewById(R.id.page_image);
        final TextView pageTitle = (TextView) view.findViewById(R.id.page_title);
        activity.getFontHelper().apply(baseActivity, pageTitle);
        final TextView pageText = (TextView) view.findViewById(R.id.page_text);
        activity.getFontHelper().apply(baseActivity, pageText);
        if (position == 0) {
            pageImage.setImageResource(R.drawable.intro_slide_1_image);
            pageTitle.setText(activity.getResources().getString(R.string.intro_slide_1_title));
            pageText.setText(activity.getResources().getString(R.string.intro_slide_1_text));
        } else if (position == 1) {
            pageImage.setImageResource(R.drawable.intro_slide_2_image);
            pageTitle.setText(activity.getResources().getString(R.string.intro_slide_2_title));
            pageText.setText(activity.getResources().getString(R.string.intro_slide_2_text));
        } else if (position == 2) {
            pageImage.setImageResource(R.drawable.intro_slide_3_image);
            pageTitle.setText(activity.getResources().getString(R.string.intro_slide_3_title));
            pageText.setText(activity.getResources().getString(R.string.intro_slide_3_text));
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Defers to PagerAdapter, whose default keeps no state and returns null.
        return super.saveState();
    }

}
