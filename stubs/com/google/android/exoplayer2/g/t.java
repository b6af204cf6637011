// Stand-in for the ExoPlayer media player that renders nothing.
// A transfer listener.
package com.google.android.exoplayer2.g;

public interface t<S> {
}
