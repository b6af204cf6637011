// Stand-in for the ExoPlayer media player that renders nothing.
// A caption style (colours, edge type, typeface).
package com.google.android.exoplayer2.text;

import android.graphics.Typeface;

public final class CaptionStyleCompat {
    /** Edge type: a drop shadow. */
    public static final int EDGE_TYPE_DROP_SHADOW = 2;

    private final int foregroundColor;
    private final int backgroundColor;
    private final int windowColor;
    private final int edgeType;
    private final int edgeColor;
    private final Typeface typeface;

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType,
                              int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
