// Stand-in for the ExoPlayer media player that renders nothing.
// The default extractors factory.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
