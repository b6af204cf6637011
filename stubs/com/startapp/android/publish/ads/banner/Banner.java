// Stand-in for StartApp (com.startapp.android.publish): no network, shows nothing.
// A banner placed from XML that stays empty; its load starts when it is created and succeeds
// later on the main thread.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerListener listener;

    public Banner(Context context) {
        super(context);
        load();
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        load();
    }

    // Reports to the listener set by the time the load completes.
    private void load() {
        handler.post(() -> {
            if (listener != null) listener.onReceiveAd(this);
        });
    }

    public void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    public void showBanner() {
        setVisibility(VISIBLE);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }
}
