// Stand-in for the ExoPlayer media player that renders nothing.
// The default bandwidth meter.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements TransferListener<Object> {
}
