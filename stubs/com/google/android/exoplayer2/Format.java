// Stand-in for the ExoPlayer media player that renders nothing.
// A media format; here only the text (subtitle) format the player screen builds.
package com.google.android.exoplayer2;

public final class Format {
    /** A value that is not set. */
    public static final int NO_VALUE = -1;

    private final String id;
    private final String sampleMimeType;
    private final int selectionFlags;
    private final String language;

    private Format(String id, String sampleMimeType, int selectionFlags, String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.selectionFlags = selectionFlags;
        this.language = language;
    }

    /** Creates a text sample format. */
    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
        return new Format(id, sampleMimeType, selectionFlags, language);
    }
}
