package com.galtenex.pricedekho.utils;

import android.util.Log;

final class ImageLoadErrorListener extends com.a.a.b.f.a_2 {

    @Override
    public final void a(String imageUri, com.a.a.b.a.b failReason) {
        Log.e("Error", "Error in loading Image for Uri : " + imageUri);
        Log.e("Error", "Reason : " + failReason.a());
    }
}
