// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// c is the only name the callers use for the standard 50dp banner size.
package com.facebook.ads;

public class AdSize {
    public static final AdSize c = new AdSize();

    private AdSize() {
    }
}
