/*
 * Handles broadcasts carrying a referrer extra. The URL-decoded referrer is saved in default
 * shared preferences. If it holds several &-separated pairs, the value of the first pair
 * containing utm_term is also saved as promoCode. The intent is then passed on to Google
 * Analytics' CampaignTrackingReceiver, including when decoding or parsing failed.
 */
package com.galtenex.pricedekho.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.galtenex.pricedekho.PriceDekho;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.net.URLDecoder;

public class PDBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        final String intentRef = intent.getStringExtra("referrer");
        if (intentRef != null) {
            try {
                String refVal = URLDecoder.decode(intentRef, "UTF-8");
                // The application context must be PriceDekho; a cast failure falls into the catch
                // below and is only logged.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(((PriceDekho) context.getApplicationContext()).getBaseContext());
                prefs.edit().putString("referrer", refVal).commit();
                String sourceName = null;
                // A referrer without & is stored but yields no promo code. Example:
                // utm_source=x&utm_term=abc stores abc as promoCode.
                if (refVal != null && refVal.indexOf("&") != -1) {
                    String[] kvpPair = refVal.split("&");
                    for (String str : kvpPair) {
                        if (str != null && str.contains("utm_term")) {
                            // skip "utm_term=" to keep only the value
                            sourceName = str.substring(str.indexOf("utm_term") + 9);
                            break;
                        }
                    }
                }
                if (sourceName != null) {
                    prefs.edit().putString("promoCode", sourceName).commit();
                }
            } catch (Exception e) {
                Log.e("BroadcastReceiver", e.getMessage());
            }
        }
        CampaignTrackingReceiver campaignTrackingReceiver = new CampaignTrackingReceiver();
        campaignTrackingReceiver.onReceive(context, intent);
    }
}
