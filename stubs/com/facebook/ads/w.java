// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// The native banner ad, known to the callers only by the names w, a_2 and a; a load succeeds
// later on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class w {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 listener;

    public w(Context context, String placementId, int unused) {
    }

    // Sets the listener.
    public void a(a_2 adListener) {
        listener = adListener;
    }

    // Loads; reports to the listener set by then.
    public void a(r.b_2 cacheFlag) {
        handler.post(() -> {
            if (listener != null) listener.a();
        });
    }

    // Releases the ad: no report is delivered after this.
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public interface a_2 {
        // loaded
        void a();

        // failed
        void a(AdError adError);
    }
}
