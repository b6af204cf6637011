// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// A manager of native ads; a load succeeds later on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener adListener) {
        listener = adListener;
    }

    // Reports to the listener set by then.
    public void loadAds(NativeAdBase.MediaCacheFlag cacheFlag) {
        handler.post(() -> {
            if (listener != null) listener.onAdsLoaded();
        });
    }

    // Releases the ad: no report is delivered after this.
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
