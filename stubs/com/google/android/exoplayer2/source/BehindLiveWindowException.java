// Stand-in for the ExoPlayer media player that renders nothing.
// The error of a position behind a live window (never raised by the stand-in).
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}
