// Stand-in for the ExoPlayer media player that renders nothing.
// The load control the player is built with.
package com.google.android.exoplayer2;

public interface LoadControl {
}
