// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// Only its view type is named by the callers; HEIGHT_300 is given to NativeAdScrollView.
package com.facebook.ads;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }
}
