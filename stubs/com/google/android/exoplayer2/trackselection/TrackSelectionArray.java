// Stand-in for the ExoPlayer media player that renders nothing.
// The selected tracks.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
