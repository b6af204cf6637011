// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// A load succeeds later; show() reports displayed, then dismissed, later on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    // The shown ad is used up; the callbacks go to the listener set by then.
    public void show() {
        loaded = false;
        handler.post(() -> {
            InterstitialAdListener current = listener;
            if (current != null) {
                current.onInterstitialDisplayed(this);
                current.onInterstitialDismissed(this);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
