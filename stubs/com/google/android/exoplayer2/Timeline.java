// Stand-in for the ExoPlayer media player that renders nothing.
// The timeline; only its window holder is created by the player screen.
package com.google.android.exoplayer2;

public abstract class Timeline {
    /** A timeline window. */
    public static final class Window {
    }
}
