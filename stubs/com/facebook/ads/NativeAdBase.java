// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// Only its cache flag is named by the callers; ALL is passed to NativeAdsManager's load.
package com.facebook.ads;

public class NativeAdBase {
    public enum MediaCacheFlag {
        ALL
    }
}
