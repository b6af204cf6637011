// Stand-in for the ExoPlayer media player that renders nothing.
// A playback error. The stand-in only raises source errors (type 0), whose cause is the
// IOException met while opening the media.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class h_2 extends Exception {
    /** The error type: 0 source, 1 renderer. */
    public final int a;

    h_2(IOException cause) {
        super(cause);
        this.a = 0;
    }

    /** The source error (the IOException cause). */
    public IOException a() {
        return (IOException) getCause();
    }

    /** The renderer error. */
    public Exception b() {
        return (Exception) getCause();
    }
}
