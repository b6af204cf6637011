// Stand-in for the ExoPlayer media player that renders nothing.
// The event logger.
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class EventLogger {
    public EventLogger(DefaultTrackSelector trackSelector) {
    }
}
