/*
 * Binds a list of Entity objects to a spinner, showing each entity's name in one TextView for both
 * the closed spinner and its drop-down rows. Both views are inflated from the built-in spinner
 * drop-down item layout and are passed through TypefaceApplier with a "ROBOTO_REGULAR" tag. The
 * closed view is also kept to one line and gets its padding from the compact flag. The activity
 * passed in must be a BaseActivity, because both view methods cast it.
 */
package com.galtenex.pricedekho.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;

import java.util.List;

public final class EntitySpinnerAdapter extends ArrayAdapter<Entity> {

  private Activity activity;
  private List<Entity> items;
  /**
   * When true, the closed view drops all padding; when false it gets padding_14 on the left and
   * padding_16 on the right, with no vertical padding.
   */
  private boolean compact;

  public EntitySpinnerAdapter(Activity activity, int textViewResourceId, List<Entity> items,
                              boolean compact) {
    super(activity, android.R.layout.simple_spinner_item, items);
    this.activity = activity;
    this.items = items;
    this.compact = compact;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // A non-null convertView is reused as it is and only a null one is inflated, so every property
    // below has to be set again on each call.
    TextView textView = (TextView) convertView;
    if (textView == null) {
      textView =
          (TextView) activity.getLayoutInflater().inflate(
              android.R.layout.simple_spinner_dropdown_item, parent, false);
    }
    textView.setText(items.get(position).getName());
    textView.setTag("ROBOTO_REGULAR");
    ((BaseActivity) activity).getFontHelper();
    TypefaceApplier.apply(activity, textView);
    textView.setSingleLine(true);
    // Padding is set in both branches because a recycled view may still carry padding from an
    // earlier bind.
    if (!compact) {
      textView.setPadding((int) this.activity.getResources().getDimension(R.dimen.padding_14),
          0, (int) activity.getResources().getDimension(R.dimen.padding_16), 0);
    } else {
      textView.setPadding(0, 0, 0, 0);
    }
    return textView;
  }

  @Override
  public final View getDropDownView(int position, View convertView, ViewGroup parent) {
    TextView textView = (TextView) convertView;
    if (textView == null) {
      textView =
          (TextView) activity.getLayoutInflater().inflate(
              android.R.layout.simple_spinner_dropdown_item, parent, false);
    }
    textView.setText(items.get(position).getName());
    textView.setTag("ROBOTO_REGULAR");
    ((BaseActivity) activity).getFontHelper();
    TypefaceApplier.apply(activity, textView);
    return textView;
  }
}
