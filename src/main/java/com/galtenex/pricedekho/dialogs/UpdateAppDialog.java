/*
 * Builds the app-update prompt on top of LayoutDialog: an image whose URL comes from a TrackerUtil
 * container string, plus a title, a subtitle and an optional details text. The two buttons and the
 * cancel path each get their own listener, and each listener logs an "upgradeApp" event; the OK
 * listener also increments a preference counter and calls UiHelper.openPlayStore.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

public final class UpdateAppDialog extends LayoutDialog
{
    /**
     * Package-private so UpdateAppOkListener can increment its "updateAppSessionCount" entry.
     */
    SharedPreferences preferences;
    private String imageUrl;
    private ImageView iconView;
    private TextView detailsText;
    private TextView subtitleText;
    private TextView titleText;

    public UpdateAppDialog(Context context, SharedPreferences preferencesHandle)
    {
        super(context, R.layout.update_app_dialog, null);
        imageUrl = TrackerUtil.getContainerString("updateAppImageUrl");
        preferences = preferencesHandle;
        show(R.string.update_app_ok_string, R.string.update_app_later_string);
    }

    @Override
    protected final void populateData()
    {
        // show() comes before getButton so that the buttons exist; click listeners set on the
        // buttons themselves replace the default close-on-click, so each listener dismisses the
        // dialog itself.
        dialog.show();
        TypefaceApplier.applyToDialog(activity, dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new UpdateAppOkListener(this));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new UpdateAppLaterListener(this));
        // Only cancels reach UpdateAppCancelListener; the OK and Later paths use dismiss(), which
        // does not fire it, so they don't also log a cancel event.
        dialog.setOnCancelListener(new UpdateAppCancelListener(this));
    }

    @Override
    protected final void setupViews()
    {
        titleText = (TextView) dialog.findViewById(R.id.dailog_title);
        subtitleText = (TextView) dialog.findViewById(R.id.update_subtitle);
        detailsText = (TextView) dialog.findViewById(R.id.update_info);
        iconView = (ImageView) dialog.findViewById(R.id.update_image);
        UiHelper.loadImage(activity.getImageLoader(), Utils.defaultImageOptions(), imageUrl, iconView);
        TypefaceApplier.apply(activity, titleText);
        TypefaceApplier.apply(activity, subtitleText);
        TypefaceApplier.apply(activity, detailsText);
        // The details text shows only when Utils.isPricedekhoApp returns true for the application.
        if(Utils.isPricedekhoApp((PriceDekho) activity.getApplicationContext()))
        {
            detailsText.setVisibility(View.VISIBLE);
        }
        else
        {
            detailsText.setVisibility(View.GONE);
        }
    }
}
