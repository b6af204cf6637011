// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// A banner that stays empty; a load succeeds later on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    // Reports to the listener set by the time the load completes.
    public void loadAd() {
        handler.post(() -> {
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
