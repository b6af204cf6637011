// Stand-in for the ExoPlayer media player that renders nothing.
// The subtitle view of the player view; it keeps its caption style and draws nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.text.CaptionStyleCompat;

public final class SubtitleView extends View {
    private CaptionStyleCompat style;

    public SubtitleView(Context context) {
        super(context);
    }

    /** Sets the caption style. */
    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
    }
}
