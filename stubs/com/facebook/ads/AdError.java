// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// The error type of the listeners; the stand-in's loads never fail.
package com.facebook.ads;

public class AdError {
}
