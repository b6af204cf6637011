// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// An ad object, as handed to the listeners.
package com.facebook.ads;

public interface Ad {
}
