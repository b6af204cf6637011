// Stand-in for StartApp (com.startapp.android.publish): no network, shows nothing.
// An interstitial: a load succeeds later; showAd reports displayed, then hidden, later on the
// main thread (not displayed when no ad is loaded).
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode adMode, AdEventListener adEventListener) {
        handler.post(() -> {
            ready = true;
            adEventListener.onReceiveAd(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    // The shown ad is used up.
    public void showAd(AdDisplayListener adDisplayListener) {
        boolean shown = ready;
        ready = false;
        handler.post(() -> {
            if (shown) {
                adDisplayListener.adDisplayed(this);
                adDisplayListener.adHidden(this);
            } else {
                adDisplayListener.adNotDisplayed(this);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }
}
