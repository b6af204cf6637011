// Stand-in for the ExoPlayer media player that renders nothing.
// The subtitle view of the player view; it keeps its caption style and draws nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.f.a_2;

public final class SubtitleView extends View {
    private a_2 style;

    public SubtitleView(Context context) {
        super(context);
    }

    /** Sets the caption style. */
    public void setStyle(a_2 style) {
        this.style = style;
    }
}
