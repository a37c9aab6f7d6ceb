/*
 * Checks the code and name entered in the verify row. When both pass, it starts a WriteUsTask with
 * parameters from Utils.buildSupportParams and keeps it in fragment.verifyTask.
 */
package com.galtenex.pricedekho.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

final class VerifyClickListener implements View.OnClickListener {
    private EditText codeInput;
    private EditText nameInput;
    private AccountFragment2 fragment;

    VerifyClickListener(AccountFragment2 fragment, EditText codeInput, EditText nameInput) {
        this.fragment = fragment;
        this.codeInput = codeInput;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View view) {
        String code = codeInput.getText().toString();
        String name = nameInput.getText().toString();
        // The code must be non-empty and exactly the length in R.integer.shield_length, or a
        // shield_err toast is shown. The code is not trimmed, so spaces count toward that length.
        if(code!=null && !code.isEmpty() && code.length()== fragment.getResources().getInteger(R.integer.shield_length) ){
            // The name is checked only after the code passes. It is not trimmed either, so a name
            // of only spaces is accepted.
            if(name.equals("")) {
                UiHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.name_err));
            } else if(fragment.verifyTask==null || fragment.verifyTask.getStatus()== AsyncTask.Status.FINISHED){
                fragment.verifyTask = new WriteUsTask(fragment,fragment.activity,Utils.buildSupportParams(fragment.activity,code,name));
                fragment.verifyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            UiHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.shield_err));
        }
    }
}
