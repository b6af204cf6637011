// Stand-in for the ExoPlayer media player that renders nothing.
// An extractor media source: a media URI opened through a data-source factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.d.c_2;
import com.google.android.exoplayer2.g.g;

import java.io.IOException;

public class k {
    private final Uri uri;
    private final g.a_2 dataSourceFactory;

    public k(Uri uri, g.a_2 dataSourceFactory, c_2 extractorsFactory, Handler eventHandler,
            Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** Opens the media once and closes it again; throws when it cannot be opened. */
    public void open() throws IOException {
        g dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(uri);
        } finally {
            dataSource.close();
        }
    }
}
