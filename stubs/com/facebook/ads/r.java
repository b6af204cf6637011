// Stand-in for Facebook Audience Network (com.facebook.ads): no network, shows nothing.
// r and b_2 are the only names the callers use; ALL is the cache flag passed to w's load.
package com.facebook.ads;

public class r {
    public enum b_2 {
        ALL
    }
}
