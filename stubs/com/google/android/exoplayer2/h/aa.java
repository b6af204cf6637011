// Stand-in for the ExoPlayer media player that renders nothing.
// Utilities: the SDK level and the user agent.
package com.google.android.exoplayer2.h;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class aa {
    /** The SDK level of the device. */
    public static final int a = Build.VERSION.SDK_INT;

    private aa() {
    }

    /** Returns a user agent naming the application, its version and the Android release. */
    public static String a(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
