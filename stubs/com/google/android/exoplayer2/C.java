// Stand-in for the ExoPlayer media player that renders nothing.
// Constants the player screen passes.
package com.google.android.exoplayer2;

public final class C {
    /** A time that is not set. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;

    private C() {
    }
}
