// Stand-in for the ExoPlayer media player that renders nothing.
// The codec renderer; only its decoder initialization exception is named by the player screen.
package com.google.android.exoplayer2.e;

public abstract class b_2 {
    /** A decoder that could not be initialized. */
    public static class a_2 extends Exception {
        /** The mime type. */
        public final String a;
        /** Whether a secure decoder was required. */
        public final boolean b;
        /** The decoder name, or null. */
        public final String c;

        public a_2(String message, Throwable cause, String a, boolean b, String c) {
            super(message, cause);
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}
