/*
 * Receives notice that a Facebook login ended with a valid session.
 */
package com.galtenex.pricedekho.services;

public interface LoginCallback {
    void onLoginSuccess();
}
