/*
 * Answers two tag-manager macros by name: a running counter, and the remainder of one parameter
 * divided by another.
 */
package com.galtenex.pricedekho.utils;

import com.google.android.gms.tagmanager.Container.FunctionCallMacroCallback;

import java.util.Map;

final class CounterMacroCallback implements FunctionCallMacroCallback {

    // Simple variable that increments every time we access it.
    private int counter;

    @Override
    public final Object getValue(String name, Map<String, Object> parameters) {
        if ("increment".equals(name))
            return ++counter;
        else if ("mod".equals(name)) {
            String mod = (String) parameters.get("key2");
            long num = ((Long) parameters.get("key1")).longValue();
            // Example: key1 = 17L and key2 = "5" give 2; key1 must be a Long and key2 a numeric
            // string, and "0" throws ArithmeticException.
            return num % Integer.valueOf(mod).intValue();
        } else
            throw new IllegalArgumentException("Custom macro name: " + name
                    + " is not supported.");
    }
}
