// Stand-in for the ExoPlayer media player that renders nothing.
// The adaptive track selection; only its factory is created by the player screen.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public abstract class AdaptiveTrackSelection {
    /** The adaptive track selection factory. */
    public static final class Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
