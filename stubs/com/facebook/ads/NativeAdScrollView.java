// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// The scroll view of the native ads a NativeAdsManager loaded: an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdScrollView extends FrameLayout {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
