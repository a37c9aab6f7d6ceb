/*
 * Receives the raw JSON text returned by the Facebook profile request.
 */
package com.galtenex.pricedekho.services;

public interface ProfileCallback {
    void onProfileFetched(String resultJson);
}
