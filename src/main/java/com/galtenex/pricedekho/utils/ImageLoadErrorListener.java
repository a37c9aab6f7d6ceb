/*
 * Logs the URI and the failure type when an image fails to load; every other loading callback
 * keeps the empty behaviour inherited from SimpleImageLoadingListener.
 */
package com.galtenex.pricedekho.utils;

import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadErrorListener extends SimpleImageLoadingListener {

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Log.e("Error", "Error in loading Image for Uri : " + imageUri);
        Log.e("Error", "Reason : " + failReason.getType());
    }
}
