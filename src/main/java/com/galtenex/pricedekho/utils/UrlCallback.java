/*
 * Receives the address a URL task produced, which may be null.
 */
package com.galtenex.pricedekho.utils;

public interface UrlCallback {

    void onUrlReady(String url);
}
