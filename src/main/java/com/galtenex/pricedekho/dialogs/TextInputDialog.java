/*
 * Shows a promo-code entry popup from its constructor and sends the entered code with the user's
 * email through an ApplyPromoTask. The submit and close buttons get listeners holding this object,
 * and submitInput keeps at most one request active by checking requestTask. The callback, progress
 * dialog and input field are package-visible for those collaborators.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.widgets.CustomImageView;

public final class TextInputDialog {
    BaseActivity activity;
    ResultCallback2 callback;

    private CustomImageView closeButton;
    EditText inputField;
    private TextView titleView;
    private TextView submitButton;

    AsyncTask<String, Void, String> requestTask;
    ProgressDialog progressDialog;
    Dialog dialog;

    // Starts the request for the entered text unless one is still running.
    void submitInput(String input) {
        // Only a missing or FINISHED task allows a new request, so a submit during a pending or
        // running one does nothing.
        if (requestTask == null || requestTask.getStatus() == AsyncTask.Status.FINISHED) {
            // Request params are the user's email plus the entered text as the promo code.
            requestTask = new ApplyPromoTask(this, activity, Utils.buildEmailPromoParams(Utils.getUserEmail((PriceDekho) activity.getApplication()), input));
            // The task runs on the thread-pool executor with an empty argument array, since its
            // parameters were passed to its constructor.
            requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    /**
     * Creating the object is enough to show the dialog; the activity's application must be a
     * PriceDekho, because submitInput casts it.
     */
    public TextInputDialog(BaseActivity activity, ResultCallback2 callback) {
        this.activity = activity;
        this.callback = callback;
        // Setup the dialog
        dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_promo_code);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_from_center_slide;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Unlike the full-width dialogs, this window wraps its content in both directions, with a
        // 0.9 dim behind it.
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.9f;
        dialog.show();
        dialog.getWindow().setAttributes(lp);

        // Reference views
        titleView = (TextView) dialog.findViewById(R.id.title);
        submitButton = (TextView) dialog.findViewById(R.id.buttonSubmit);
        inputField = (EditText) dialog.findViewById(R.id.edPromoCode);

        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, titleView);
        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, submitButton);
        this.activity.getFontHelper();
        TypefaceApplier.apply(this.activity, inputField);

        // The promo layout must contain this close view, because listeners are attached to it
        // next.
        closeButton = (CustomImageView) dialog.findViewById(R.id.close);

        // Add dismiss listener
        closeButton.setOnClickListener(new PromoCancelClickListener(this));
        // Add submit listener
        submitButton.setOnClickListener(new PromoApplyClickListener(this));
    }
}
