// Stand-in for StartApp (com.startapp.android.publish): no network, shows nothing.
// An ad object, as handed to the listeners.
package com.startapp.android.publish.adsCommon;

public interface Ad {
}
