/*
 * Turns the form-details response into a claim form inside the fragment. onPostExecute parses the
 * JSON into MissingTicketFormDetailsWrapper and inflates the claim_field layout. It fills a
 * retailer spinner that has a placeholder first entry, wires the receipt image picker and a date
 * picker limited to today, and attaches ClaimSubmitClickListener to the submit button. It also
 * sets fragment.receiptImage, which onActivityResult needs before it can show a picked receipt.
 * The inflated form replaces whatever formLayout held.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Context;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.adapters.EntitySpinnerAdapter;
import com.galtenex.pricedekho.json.objects.BrandModel;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.wrappers.MissingTicketFormDetailsWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class FormFetchAsyncTask extends WebServiceTask {
    private AccountFragment2 fragment;

    public FormFetchAsyncTask(AccountFragment2 fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onPostExecute(Object result) {
        String jsonText = (String) result;
        if (jsonText != null) {
            // Parse failures inside this block are printed and leave the form layout as it was.
            if (jsonText != null) {
                try {
                    MissingTicketFormDetailsWrapper formDetails = Utils.parseJson(jsonText, MissingTicketFormDetailsWrapper.class);
                    // An empty parse result returns without calling super.onPostExecute.
                    if (formDetails == null) {
                        return;
                    }
                    if (fragment.formLayout != null && formDetails != null) {

                        View view = fragment.activity.getLayoutInflater().inflate(R.layout.claim_field, null);
                        TextView formTitle = (TextView) view.findViewById(R.id.claim_form_title);
                        TextView retailerTitle = (TextView) view.findViewById(R.id.retailer_title);
                        TextView transactionDateTitle = (TextView) view.findViewById(R.id.txn_date_title);
                        TextView referralTitle = (TextView) view.findViewById(R.id.referral_title);
                        TextView transactionIdTitle = (TextView) view.findViewById(R.id.transaction_id_title);
                        TextView orderIdTitle = (TextView) view.findViewById(R.id.order_id_title);
                        TextView picTitle = (TextView) view.findViewById(R.id.pic_title);
                        TextView totalAmountTitle = (TextView) view.findViewById(R.id.total_amount_title);
                        TextView trackClaim = (TextView) view.findViewById(R.id.track_claim_link);
                        TextView claimSubmit = (TextView) view.findViewById(R.id.claim_submit_button);

                        TypefaceApplier.apply(fragment.activity, formTitle);
                        TypefaceApplier.apply(fragment.activity, retailerTitle);
                        TypefaceApplier.apply(fragment.activity, transactionDateTitle);
                        TypefaceApplier.apply(fragment.activity, referralTitle);
                        TypefaceApplier.apply(fragment.activity, transactionIdTitle);
                        TypefaceApplier.apply(fragment.activity, orderIdTitle);
                        TypefaceApplier.apply(fragment.activity, picTitle);
                        TypefaceApplier.apply(fragment.activity, totalAmountTitle);
                        TypefaceApplier.apply(fragment.activity, trackClaim);
                        TypefaceApplier.apply(fragment.activity, claimSubmit);

                        Spinner spinner = null;
                        EntitySpinnerAdapter adapter = null;

                        List<Entity> list = new ArrayList<Entity>();
                        // Retailers are copied into a list of Entity so the spinner adapter can
                        // take them alongside the placeholder.
                        for (BrandModel brand : formDetails.getRetailers()) {
                            list.add(brand);
                        }
                        // The placeholder goes in at index 0, so it is the initial selection. It
                        // carries id "0", which ClaimSubmitClickListener rejects until a real
                        // retailer is picked.
                        list.add(0, new BrandModel("0", "-- Select Retailer --"));
                        spinner = ((Spinner) view.findViewById(R.id.brandSpinner));
                        adapter = new EntitySpinnerAdapter(fragment.activity, android.R.layout.simple_spinner_item, list, true);
                        spinner.setAdapter(adapter);
                        spinner.setOnItemSelectedListener(new BrandSelectedListener(fragment, spinner));

                        LinearLayout imageHolder = (LinearLayout) view.findViewById(R.id.default_upload_img_hld);
                        // Shared with the fragment. onActivityResult draws the picked receipt here
                        // and stores its Base64 text only when this is set.
                        fragment.receiptImage = (ImageView) view.findViewById(R.id.select_image);


                        imageHolder.setOnClickListener(new ImagePickClickListener(fragment));

                        // These views are handed to ClaimSubmitClickListener, which reads their
                        // text at the moment submit is tapped.
                        final TextView transactionDate = (TextView) view.findViewById(R.id.edit_transaction_date);
                        final EditText referralId = (EditText) view.findViewById(R.id.reference_id);
                        final EditText txnId = (EditText) view.findViewById(R.id.txn_Id);
                        EditText orderId = (EditText) view.findViewById(R.id.order_id);
                        EditText totalAmount = (EditText) view.findViewById(R.id.order_amount);
                        TypefaceApplier.apply(fragment.activity, transactionDate);
                        TypefaceApplier.apply(fragment.activity, referralId);
                        TypefaceApplier.apply(fragment.activity, txnId);
                        TypefaceApplier.apply(fragment.activity, orderId);
                        TypefaceApplier.apply(fragment.activity, totalAmount);

                        // Latest selectable date is the start of today
                        Date date = new Date();
                        final Calendar cal = Calendar.getInstance();
                        // Only the date, hour and minute are set, so seconds and milliseconds keep
                        // their current values. At 14:35:20, for example, the result is today at
                        // 00:00:20. That still falls within today, so today stays selectable.
                        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0);
                        date.setTime(cal.getTimeInMillis());
                        // yyyy-MM-dd is the text DateSetListener writes into the date field, and
                        // the submit listener sends it as entered.
                        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // The picker opens on today, with the zero-based month taken straight from
                        // Calendar.
                        DatePickerDialog datePicker = new DatePickerDialog(fragment.activity, new DateSetListener(fragment, transactionDate, dateFormat), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                        datePicker.getDatePicker().setMaxDate(date.getTime());
                        transactionDate.setOnClickListener(new ShowDatePickerListener(fragment, datePicker));
                        claimSubmit.setOnClickListener(new ClaimSubmitClickListener(fragment, transactionDate, referralId, txnId, orderId, totalAmount));
                        // Existing children are cleared first, so a repeated fetch replaces the
                        // form instead of stacking a second copy.
                        fragment.formLayout.removeAllViews();
                        fragment.formLayout.addView(view);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onPostExecute(result);
    }

}
