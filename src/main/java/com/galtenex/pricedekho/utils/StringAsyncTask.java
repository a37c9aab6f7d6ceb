/*
 * Fixes WebServiceTask's type arguments to String, Void and String, and only forwards the context
 * to its parent.
 */
package com.galtenex.pricedekho.utils;

import android.content.Context;

public final class StringAsyncTask extends WebServiceTask<String, Void, String> {
    
    public StringAsyncTask(final Context context) {
        super(context);
    }

}
