// Stand-in for the ExoPlayer media player that renders nothing.
// The player's listener type.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** A player listener whose methods do nothing until overridden. */
    abstract class DefaultEventListener {
        /** The player state changed to one of the STATE_ values. */
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        /** The position jumped. */
        public void onPositionDiscontinuity(int reason) {
        }

        /** Playback failed. */
        public void onPlayerError(ExoPlaybackException error) {
        }

        /** The tracks changed. */
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }
    }
}
