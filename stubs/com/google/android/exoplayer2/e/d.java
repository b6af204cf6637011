// Stand-in for the ExoPlayer media player that renders nothing.
// The codec lookup; only its query exception is named by the player screen.
package com.google.android.exoplayer2.e;

public final class d {
    private d() {
    }

    /** A failed decoder query. */
    public static class b_2 extends Exception {
    }
}
