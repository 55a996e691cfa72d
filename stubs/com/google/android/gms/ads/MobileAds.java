// Stand-in for Google Mobile Ads' MobileAds (the library is not served here), written for this
// project: it only records the calls; no network.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * SDK entry point stand-in.
 */
public class MobileAds {

    private static boolean initialized;
    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
