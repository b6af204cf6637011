// Stand-in for the ExoPlayer media player that renders nothing.
// The timeline; only its window holder is created by the player screen.
package com.google.android.exoplayer2;

public abstract class af {
    /** A timeline window. */
    public static final class b_2 {
    }
}
