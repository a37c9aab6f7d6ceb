/*
 * Opens a price-alert popup for one product directly from its constructor, with a title naming the
 * product, an email field pre-filled from the app config, a terms checkbox with a tappable terms
 * text, and confirm and cancel buttons. The package-visible fields are the state shared with the
 * listeners: the confirm listener reads the email, the checkbox and the product and stores its
 * task in alertTask.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Product;

public final class PriceAlertDialog {
    BaseActivity activity;
    Product product;
    /**
     * May be null; each listener checks for null before re-enabling it.
     */
    View anchorView;

    Dialog dialog;
    EditText emailInput;
    CheckBox termsCheckBox;
    private TextView titleView;

    AlertRequestTask alertTask;

    public PriceAlertDialog(Context context, Product product, View anchorView) {
        // The context must be a BaseActivity, or this cast throws ClassCastException; product must
        // be non-null because its name fills the title.
        this.activity = (BaseActivity) context;
        this.product = product;
        this.anchorView = anchorView;

        // Setup the dialog
        dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_price_alert);
        dialog.setCancelable(true);
        // Only the back key cancels, not an outside touch, and that cancel goes through the
        // CancelListener set at the end.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_from_top_slide;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.7f;
        dialog.show();
        // The copied attributes are applied after show(), widening the window to full screen width
        // with content height and a 0.7 dim.
        dialog.getWindow().setAttributes(lp);
        titleView = (TextView) dialog.findViewById(R.id.title);
        termsCheckBox = (CheckBox) dialog.findViewById(R.id.checkboxTerms);
        emailInput = (EditText) dialog.findViewById(R.id.inputField);

        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, titleView);
        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, emailInput);

        // The title string is a format pattern whose placeholder receives the product name.
        titleView.setText(String.format(this.activity.getResources().getString(R.string.price_alert_title), this.product.getName()));

        // The user email from the config wins, the plain email is only a fallback, and with
        // neither the field stays empty.
        if (AppConfig.getInstance().getUseremail() != null) {
            emailInput.setText(AppConfig.getInstance().getUseremail());
        } else if (AppConfig.getInstance().getEmail() != null) {
            emailInput.setText(AppConfig.getInstance().getEmail());
        }

        TextView tv = (TextView) dialog.findViewById(R.id.textTerms);
        // The terms text joins a prefix with a bold dark-blue label as HTML, and the whole text
        // view receives the terms click listener.
        tv.setText(Html.fromHtml(this.activity.getResources().getString(R.string.price_alert_terms_prefix) + " <font color=\"#00008B\">" + "<b>" + this.activity.getResources().getString(R.string.price_alert_terms_link) + "</b></font>"));

        tv.setOnClickListener(new TermsClickListener(this));

        TextView cancelButton = (TextView) dialog.findViewById(R.id.buttonCancel);
        TextView confirmButton = (TextView) dialog.findViewById(R.id.buttonConfirm);
        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, cancelButton);
        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, confirmButton);

        confirmButton.setOnClickListener(new ConfirmClickListener2(this));

        cancelButton.setOnClickListener(new DismissClickListener2(this));

        dialog.setOnCancelListener(new CancelListener(this));
    }
}
