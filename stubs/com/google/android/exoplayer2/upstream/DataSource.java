// Stand-in for the ExoPlayer media player that renders nothing.
// A data source: opens a media URI (nothing is read from it).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    /** Opens the URI; throws when it cannot be opened. Returns the length, or -1 when unknown. */
    long open(Uri uri) throws IOException;

    /** Closes the source. */
    void close();

    /** A data source factory. */
    interface Factory {
        DataSource createDataSource();
    }
}
