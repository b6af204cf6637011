// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no network, shows nothing.
// Callers override what they need; the rest stays a no-op.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
