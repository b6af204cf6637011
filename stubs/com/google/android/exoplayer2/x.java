// Stand-in for the ExoPlayer media player that renders nothing.
// The player's listener type.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.f;

public interface x {
    /** A player listener whose methods do nothing until overridden. */
    abstract class a_2 {
        /** The player state changed (1 idle, 2 buffering, 3 ready, 4 ended). */
        public void a(boolean playWhenReady, int playbackState) {
        }

        /** The position jumped. */
        public void b_(int reason) {
        }

        /** Playback failed. */
        public void a(h_2 error) {
        }

        /** The tracks changed. */
        public void a(TrackGroupArray trackGroups, f trackSelections) {
        }
    }
}
