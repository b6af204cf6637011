// Stand-in for the ExoPlayer media player that renders nothing.
// An HTTP data source.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    /** An HTTP data source factory. */
    interface Factory extends DataSource.Factory {
    }
}
