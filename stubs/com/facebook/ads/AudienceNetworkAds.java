// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    // Only records that the SDK was initialised.
    public static void initialize(Context context) {
        initialized = true;
    }
}
