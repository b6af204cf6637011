// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// u and a_2 are the only names the callers use; HEIGHT_300 is the view type given to t.
package com.facebook.ads;

public class u {
    public enum a_2 {
        HEIGHT_300
    }
}
