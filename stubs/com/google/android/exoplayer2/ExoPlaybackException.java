// Stand-in for the ExoPlayer media player that renders nothing.
// A playback error. The stand-in only raises source errors, whose cause is the
// IOException met while opening the media.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
    /** The error comes from a media source. */
    public static final int TYPE_SOURCE = 0;
    /** The error comes from a renderer. */
    public static final int TYPE_RENDERER = 1;

    /** The error type. */
    public final int type;

    ExoPlaybackException(IOException cause) {
        super(cause);
        this.type = TYPE_SOURCE;
    }

    /** The source error (the IOException cause). */
    public IOException getSourceException() {
        return (IOException) getCause();
    }

    /** The renderer error. */
    public Exception getRendererException() {
        return (Exception) getCause();
    }
}
