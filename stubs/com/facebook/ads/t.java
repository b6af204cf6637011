// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// The rendered native banner (name t is all the callers know): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class t extends FrameLayout {
    public t(Context context, w ad, u.a_2 type) {
        super(context);
    }
}
