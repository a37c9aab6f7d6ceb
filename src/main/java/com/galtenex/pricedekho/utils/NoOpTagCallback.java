/*
 * Accepts calls for the registered "custom_tag" function tag and ignores its name and parameters.
 */
package com.galtenex.pricedekho.utils;

import com.google.android.gms.tagmanager.Container.FunctionCallTagCallback;

import java.util.Map;

final class NoOpTagCallback implements FunctionCallTagCallback {

    @Override
    public final void execute(String tagName, Map<String, Object> parameters) {
    }
}
