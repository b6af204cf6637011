// Stand-in for the ExoPlayer media player that renders nothing.
// The default track selector.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends d {
    // Written out in full: the simple name a_2 here means the inherited d.a_2.
    public DefaultTrackSelector(
            com.google.android.exoplayer2.trackselection.a_2.a_3 trackSelectionFactory) {
    }
}
