// Stand-in for the ExoPlayer media player that renders nothing.
// The player view: a FrameLayout holding an empty subtitle view; it shows no video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {
    private final SubtitleView subtitleView;
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Returns the subtitle view. */
    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    /** Sets the player shown by this view. */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }
}
