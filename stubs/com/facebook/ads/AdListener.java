// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// b and c are the only names the callers use for the click and impression callbacks.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
