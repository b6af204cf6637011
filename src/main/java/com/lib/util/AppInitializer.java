package com.lib.util;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class AppInitializer {

    /**
     * Starts the ad SDK once for the whole app, before any screen builds its ad views.
     */
    public static void init(Context context) {
        AudienceNetworkAds.initialize(context);
    }
}
