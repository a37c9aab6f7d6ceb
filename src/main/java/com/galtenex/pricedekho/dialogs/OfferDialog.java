/*
 * Builds and shows an offer popup directly from its constructor: a title-less, centered,
 * full-width window over a strongly dimmed screen, with styled text views, an offer image and a
 * close button. No other call is needed; the Dialog is package-visible so the close listener can
 * cancel it.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

public final class OfferDialog {
    private BaseActivity activity;
    private Offer offer;
    private CustomImageView closeButton;
    private ImageView offerImage;
    private TextView titleView;
    private TextView subtitleView;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView discountView;
    private TextView storeView;
    private TextView expiryView;

    Dialog dialog;

    public OfferDialog(BaseActivity activity, Offer offer) {
        this.activity = activity;
        this.offer = offer;
        // Setup the dialog
        dialog = new Dialog(this.activity);
        // The no-title feature must be requested before setContentView, or Android rejects the
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_offer);
        dialog.setCancelable(true);
        // The back key cancels the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_from_center_slide;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes means only width, height and dim change; they are applied
        // after show(), giving full screen width, content height and a 0.9 dim on the 0 (none) to
        // 1 (opaque) scale.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.9f;
        dialog.show();
        dialog.getWindow().setAttributes(lp);

        // Reference views
        titleView = (TextView) dialog.findViewById(R.id.title);
        subtitleView = (TextView) dialog.findViewById(R.id.subtitle);
        priceView = (TextView) dialog.findViewById(R.id.text1);
        originalPriceView = (TextView) dialog.findViewById(R.id.text2);
        discountView = (TextView) dialog.findViewById(R.id.text3);
        storeView = (TextView) dialog.findViewById(R.id.text4);
        expiryView = (TextView) dialog.findViewById(R.id.text5);

        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, titleView);
        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, subtitleView);
        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, priceView);
        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, originalPriceView);
        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, discountView);
        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, storeView);
        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, expiryView);

        offerImage = (ImageView) dialog.findViewById(R.id.image);
        // The layout must contain a close view of type CustomImageView, because the listener is
        // attached to it at the end of the constructor.
        closeButton = (CustomImageView) dialog.findViewById(R.id.close);

        // Without an offer, no image is requested and the image view keeps whatever the layout
        // gives it.
        if (this.offer != null) {
            // Offer image.
            UiHelper.loadImage(this.activity.getImageLoader(), Utils.defaultImageOptions(), this.offer.getImageUrl(), offerImage);
        }

        // Add dismiss listener
        closeButton.setOnClickListener(new OfferCloseListener(this));
    }
}
