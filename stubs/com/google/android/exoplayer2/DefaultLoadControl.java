// Stand-in for the ExoPlayer media player that renders nothing.
// The default load control.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
