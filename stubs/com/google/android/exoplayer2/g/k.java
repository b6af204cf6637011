// Stand-in for the ExoPlayer media player that renders nothing.
// The default bandwidth meter.
package com.google.android.exoplayer2.g;

public class k implements t<Object> {
}
