/*
 * Shows a modal list of sort options as radio buttons, checks the one matching the current sort
 * key, and picks which options appear from the calling screen's source name. Tapping an option
 * maps its displayed text to a sort key and passes the callback a two-item list of key and label,
 * then cancels the dialog. The anchor view is re-enabled on every exit: an option tap, the close
 * button, or any other cancel such as the back key.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.util.ArrayList;
import java.util.List;

public final class SortOptionsDialog
        implements View.OnClickListener
{
    /**
     * Package-private so SortDialogCancelListener can reach it; it may be null, and every use
     * checks for that.
     */
    View anchorView;
    Dialog dialog;
    private BaseActivity activity;
    private VCategory category;
    private ResultCallback2 callback;
    /**
     * sortKey holds the internal key, such as "popular" or "a-z"; sortLabel holds the text shown
     * on the chosen button. Both start as the passed selectedOption.
     */
    private String sortKey;
    private String sortLabel;
    /**
     * Compared with equals() against "ProductListing", "SearchResults", "AllStores" and
     * "AllOffers"; it must not be null, since the constructor calls source.equals.
     */
    private String source;
    private TextView titleText;

    private RadioButton popularOption;
    private RadioButton expensiveOption;
    private RadioButton cheapOption;
    private RadioButton top10Option;
    private RadioButton latestOption;
    private RadioButton upcomingOption;
    private RadioButton expiryOption;
    private RadioButton azOption;
    private RadioButton zaOption;


    /**
     * context must be a BaseActivity, since it is cast to one; the dialog is shown before its
     * views are looked up and configured.
     */
    public SortOptionsDialog(Context context, ResultCallback2 resultCallback, String selectedOption, VCategory category, View anchorView, String source)
    {
        activity = (BaseActivity) context;
        sortKey = selectedOption;
        sortLabel = selectedOption;
        this.category = category;
        this.anchorView = anchorView;
        this.source = source;
        callback = resultCallback;

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.sort_options_dialog);

        dialog.setCancelable(true);
        // Runs on every cancel, including the back key and the dialog.cancel() calls in this class
        // and in SortDialogCancelListener, so the anchor is re-enabled however the dialog is
        // cancelled.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialogInterface)
            {
                if (SortOptionsDialog.this.anchorView != null)
                {
                    SortOptionsDialog.this.anchorView.setEnabled(true);
                }
            }
        });
        // The back key cancels the dialog; touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SortOptionsDialog;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.7f;
        // lp is copied from the window before show() and applied after it, giving a wrap-content
        // window with a 0.7 dim.
        dialog.show();

        dialog.getWindow().setAttributes(lp);


        titleText = (TextView) dialog.findViewById(R.id.dailog_title);
        CustomImageView cancel = (CustomImageView) dialog.findViewById(R.id.dialog_close_button);
        cancel.setOnClickListener(new SortDialogCancelListener(this));

        dialog.findViewById(R.id.sort_options_container);

        popularOption = (RadioButton) dialog.findViewById(R.id.radio_btn_popular);
        expensiveOption = (RadioButton) dialog.findViewById(R.id.radio_btn_expensive);
        cheapOption = (RadioButton) dialog.findViewById(R.id.radio_btn_cheap);
        top10Option = (RadioButton) dialog.findViewById(R.id.radio_btn_top_10);
        latestOption = (RadioButton) dialog.findViewById(R.id.radio_btn_latest);
        upcomingOption = (RadioButton) dialog.findViewById(R.id.radio_btn_upcoming);
        expiryOption = (RadioButton) dialog.findViewById(R.id.radio_btn_expiry);
        azOption = (RadioButton) dialog.findViewById(R.id.radio_btn_az);
        zaOption = (RadioButton) dialog.findViewById(R.id.radio_btn_za);

        // Typefaces are applied to the title and to each of the nine option buttons.
        activity.getFontHelper();
        TypefaceApplier.apply(activity, titleText);
        activity.getFontHelper();
        TypefaceApplier.apply(activity, popularOption);
        activity.getFontHelper();
        TypefaceApplier.apply(activity, expensiveOption);
        activity.getFontHelper();
        TypefaceApplier.apply(activity, cheapOption);
        activity.getFontHelper();
        TypefaceApplier.apply(activity, top10Option);
        activity.getFontHelper();
        TypefaceApplier.apply(activity, latestOption);
        activity.getFontHelper();
        TypefaceApplier.apply(activity, upcomingOption);
        activity.getFontHelper();
        TypefaceApplier.apply(activity, expiryOption);
        activity.getFontHelper();
        TypefaceApplier.apply(activity, azOption);
        activity.getFontHelper();
        TypefaceApplier.apply(activity, zaOption);

        // A null or empty key falls back to "popular", so the popular button is checked by
        // default.
        if (sortKey == null || sortKey.isEmpty())
        {
            sortKey = "popular";
        }
        if (sortKey != null)
        {
            // Matching ignores case, so "Cheap" checks cheapOption; a key that matches none of the
            // nine checks no button here.
            if (sortKey.equalsIgnoreCase("popular"))
            {
                popularOption.setChecked(true);
            }
            else if (sortKey.equalsIgnoreCase("expensive"))
            {
                expensiveOption.setChecked(true);
            }
            else if (sortKey.equalsIgnoreCase("cheap"))
            {
                cheapOption.setChecked(true);
            }
            else if (sortKey.equalsIgnoreCase("top-10"))
            {
                top10Option.setChecked(true);
            }
            else if (sortKey.equalsIgnoreCase("latest"))
            {
                latestOption.setChecked(true);
            }
            else if (sortKey.equalsIgnoreCase("upcoming"))
            {
                upcomingOption.setChecked(true);
            }
            else if (sortKey.equalsIgnoreCase("expiry"))
            {
                expiryOption.setChecked(true);
            }
            else if (sortKey.equalsIgnoreCase("a-z"))
            {
                azOption.setChecked(true);
            }
            else if (sortKey.equalsIgnoreCase("z-a"))
            {
                zaOption.setChecked(true);
            }
        }

        // Only the options named for the given source are made visible; the rest keep the
        // visibility they have in the layout, and an unknown source changes nothing.
        if(source.equals("ProductListing")){
            popularOption.setVisibility(View.VISIBLE);
            expensiveOption.setVisibility(View.VISIBLE);
            cheapOption.setVisibility(View.VISIBLE);
            top10Option.setVisibility(View.VISIBLE);
            latestOption.setVisibility(View.VISIBLE);
            // Upcoming is shown only for a non-null category whose id is one of the eight listed;
            // for example, id 370 shows it, while id 4 or a null category hides it.
            if(category !=null && (category.getId() == 1 || category.getId() == 2 || category.getId() == 3 || category.getId() == 6 || category.getId() == 370
						|| category.getId() == 2100 || category.getId() == 2101 || category.getId() == 2109)){
                    upcomingOption.setVisibility(View.VISIBLE);
            }
            else{
                upcomingOption.setVisibility(View.GONE);
            }
        }
        else if(source.equals("SearchResults")){
            // SearchResults shows popular, expensive and cheap.
            popularOption.setVisibility(View.VISIBLE);
            expensiveOption.setVisibility(View.VISIBLE);
            cheapOption.setVisibility(View.VISIBLE);
        }
        else if(source.equals("AllStores")){
            // AllStores shows popular plus a-z and z-a.
            popularOption.setVisibility(View.VISIBLE);
            azOption.setVisibility(View.VISIBLE);
            zaOption.setVisibility(View.VISIBLE);
        }
        else if(source.equals("AllOffers")){
            // AllOffers shows popular, latest and expiry.
            popularOption.setVisibility(View.VISIBLE);
            latestOption.setVisibility(View.VISIBLE);
            expiryOption.setVisibility(View.VISIBLE);
        }

        // One handler, this.onClick, serves all nine buttons and tells them apart by their text.
        popularOption.setOnClickListener(this);
        expensiveOption.setOnClickListener(this);
        cheapOption.setOnClickListener(this);
        top10Option.setOnClickListener(this);
        latestOption.setOnClickListener(this);
        upcomingOption.setOnClickListener(this);
        expiryOption.setOnClickListener(this);
        azOption.setOnClickListener(this);
        zaOption.setOnClickListener(this);


    }


    @Override
    public final void onClick(View view)
    {
        // Clicks from views other than RadioButtons are ignored.
        if(view != null && view instanceof RadioButton){
            RadioButton button = (RadioButton)view;
            if(button != null) {
                // sortLabel keeps the displayed text while sortKey is rewritten below; text that
                // matches none of the nine strings is passed on unchanged as the key.
                sortKey = button.getText().toString();
                sortLabel = button.getText().toString();
                // Map the displayed label back to its sort key
                if (sortKey.equalsIgnoreCase(activity.getResources().getString(R.string.popular_text)))
                {
                    sortKey = "popular";
                }
                else if (sortKey.equalsIgnoreCase(activity.getResources().getString(R.string.expensive_text)))
                {
                    sortKey = "expensive";
                }
                else if (sortKey.equalsIgnoreCase(activity.getResources().getString(R.string.cheap_text)))
                {
                    sortKey = "cheap";
                }
                else if (sortKey.equalsIgnoreCase(activity.getResources().getString(R.string.top_ten_text)))
                {
                    sortKey = "top-10";
                }
                else if (sortKey.equalsIgnoreCase(activity.getResources().getString(R.string.latest_text)))
                {
                    sortKey = "latest";
                }
                else if (sortKey.equalsIgnoreCase(activity.getResources().getString(R.string.upcoming_text)))
                {
                    sortKey = "upcoming";
                }
                else if (sortKey.equalsIgnoreCase(activity.getResources().getString(R.string.expiry_text)))
                {
                    sortKey = "expiry";
                }
                else if (sortKey.equalsIgnoreCase(activity.getResources().getString(R.string.az_text)))
                {
                    sortKey = "a-z";
                }
                else if (sortKey.equalsIgnoreCase(activity.getResources().getString(R.string.za_text)))
                {
                    sortKey = "z-a";
                }
            }


            // The callback receives the key at index 0 and the label at index 1; a tap on the
            // button whose text equals R.string.cheap_text gives ["cheap", that text].
            List<Object> ret = new ArrayList<Object>();
            ret.add(sortKey);
            ret.add(sortLabel);
            callback.onResult(ret);
            // Cancelling also fires the OnCancelListener set in the constructor, which re-enables
            // the anchor as well.
            dialog.cancel();
            if (anchorView != null)
            {
                anchorView.setEnabled(true);
            }
        }
    }

}
