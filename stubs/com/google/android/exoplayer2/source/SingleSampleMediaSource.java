// Stand-in for the ExoPlayer media player that renders nothing.
// A single-sample (subtitle) media source; the stand-in shows no subtitles, so it loads nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

public class SingleSampleMediaSource {
    public SingleSampleMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Format format, long durationUs,
            int minLoadableRetryCount) {
    }
}
