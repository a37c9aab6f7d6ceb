package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;

/**
 * Holds image, title and subtitle views; the image reads R.id.supplier_logo. Title and subtitle go
 * through TypefaceApplier.apply once here, not on each bind.
 */
final class ImageTextViewHolder {
  ImageView image;
  TextView subtitle;
  TextView title;

  public ImageTextViewHolder(BaseActivity activity, View view) {
    this.image = ((ImageView) view.findViewById(R.id.supplier_logo));
    this.title = ((TextView) view.findViewById(R.id.title));
    this.subtitle = ((TextView) view.findViewById(R.id.subtitle));
    activity.getFontHelper();
    TypefaceApplier.apply(activity, this.title);
    activity.getFontHelper();
    TypefaceApplier.apply(activity, this.subtitle);
  }
}
