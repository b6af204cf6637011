// Stand-in for the ExoPlayer media player that renders nothing.
// A merging media source of a video source and a subtitle source; preparing it opens the video.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public class MergingMediaSource {
    private final ExtractorMediaSource video;

    public MergingMediaSource(ExtractorMediaSource video, SingleSampleMediaSource subtitle) {
        this.video = video;
    }

    /** Opens the video source; throws when it cannot be opened. */
    public void open() throws IOException {
        video.open();
    }
}
