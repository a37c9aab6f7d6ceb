package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.a_2;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;

/**
 * Holds image, title and subtitle views; the image reads R.id.supplier_logo. Title and subtitle go
 * through a_2.a once here, not on each bind.
 */
final class ImageTextViewHolder {
  ImageView image;
  TextView subtitle;
  TextView title;

  public ImageTextViewHolder(BaseActivity activity, View view) {
    this.image = ((ImageView) view.findViewById(R.id.supplier_logo));
    this.title = ((TextView) view.findViewById(R.id.title));
    this.subtitle = ((TextView) view.findViewById(R.id.subtitle));
    activity.getTypefaceHelper();
    a_2.a(activity, this.title);
    activity.getTypefaceHelper();
    a_2.a(activity, this.subtitle);
  }
}
