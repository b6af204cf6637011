// Stand-in for the ExoPlayer media player that renders nothing.
// The mapping track selector and its mapped track information.
package com.google.android.exoplayer2.trackselection;

public abstract class d {
    /** The mapped track information. */
    public static final class a_2 {
        /**
         * Returns how the renderers support the tracks of a type (2 video, 1 audio): 0 no tracks,
         * 1 unsupported, 2 beyond the device's capabilities, 3 playable. The stand-in takes every
         * track as playable.
         */
        public int d(int trackType) {
            return 3;
        }
    }

    /** Returns the current mapped track information. */
    public final a_2 c() {
        return new a_2();
    }
}
