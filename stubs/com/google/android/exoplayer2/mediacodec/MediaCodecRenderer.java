// Stand-in for the ExoPlayer media player that renders nothing.
// The codec renderer; only its decoder initialization exception is named by the player screen.
package com.google.android.exoplayer2.mediacodec;

public abstract class MediaCodecRenderer {
    /** A decoder that could not be initialized. */
    public static class DecoderInitializationException extends Exception {
        /** The mime type. */
        public final String mimeType;
        /** Whether a secure decoder was required. */
        public final boolean secureDecoderRequired;
        /** The decoder name, or null. */
        public final String decoderName;

        public DecoderInitializationException(String message, Throwable cause, String mimeType,
                boolean secureDecoderRequired, String decoderName) {
            super(message, cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
        }
    }
}
