// Stand-in for the ExoPlayer media player that renders nothing.
// The player factory.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class j {
    private j() {
    }

    /** Creates a new player. */
    public static ae a(Context context, DefaultTrackSelector trackSelector, p loadControl) {
        return new ae();
    }
}
