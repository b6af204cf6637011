// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// The standard banner size, 50dp high.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
