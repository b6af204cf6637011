// Stand-in for the ExoPlayer media player that renders nothing.
// The track groups of a prepared source.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
