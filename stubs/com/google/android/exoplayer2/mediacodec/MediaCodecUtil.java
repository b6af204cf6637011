// Stand-in for the ExoPlayer media player that renders nothing.
// The codec lookup; only its query exception is named by the player screen.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {
    private MediaCodecUtil() {
    }

    /** A failed decoder query. */
    public static class DecoderQueryException extends Exception {
    }
}
