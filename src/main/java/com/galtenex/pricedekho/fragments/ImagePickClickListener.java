/*
 * Opens the system picker for images in external storage, starting it from the fragment. Request
 * code 2 sends the result to AccountFragment2.onActivityResult, which checks for that code.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class ImagePickClickListener implements View.OnClickListener {
    private AccountFragment2 fragment;

    ImagePickClickListener(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(i, 2);
    }
}
