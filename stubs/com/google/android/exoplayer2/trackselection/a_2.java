// Stand-in for the ExoPlayer media player that renders nothing.
// The adaptive track selection; only its factory is created by the player screen.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.g.k;

public abstract class a_2 {
    /** The adaptive track selection factory. */
    public static final class a_3 {
        public a_3(k bandwidthMeter) {
        }
    }
}
