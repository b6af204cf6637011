// Stand-in for the ExoPlayer media player that renders nothing.
// A transfer listener.
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}
