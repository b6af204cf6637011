// Stand-in for the ExoPlayer media player that renders nothing.
// An HTTP data source.
package com.google.android.exoplayer2.g;

public interface q extends g {
    /** An HTTP data source factory. */
    interface b_2 extends g.a_2 {
    }
}
