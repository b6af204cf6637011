// Stand-in for the ExoPlayer media player that renders nothing.
// The mapping track selector and its mapped track information.
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector {
    /** The mapped track information. */
    public static final class MappedTrackInfo {
        /** The renderers support none of the tracks of the type. */
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;

        /**
         * Returns how the renderers support the tracks of a type (2 video, 1 audio): 0 no tracks,
         * 1 unsupported, 2 beyond the device's capabilities, 3 playable. The stand-in takes every
         * track as playable.
         */
        public int getTrackTypeRendererSupport(int trackType) {
            return 3;
        }
    }

    /** Returns the current mapped track information. */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return new MappedTrackInfo();
    }
}
