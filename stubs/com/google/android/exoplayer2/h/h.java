// Stand-in for the ExoPlayer media player that renders nothing.
// The event logger.
package com.google.android.exoplayer2.h;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class h {
    public h(DefaultTrackSelector trackSelector) {
    }
}
