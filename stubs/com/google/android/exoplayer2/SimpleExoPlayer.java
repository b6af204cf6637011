// Stand-in for the ExoPlayer media player that renders nothing.
// The player. Preparing it opens the media URL once on a background thread (with the headers of
// the source's data-source factory): an answer moves it to ready, a failure is reported as a
// source error. Nothing is decoded or drawn; the position stays where it was set.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.DefaultEventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    // The current preparation; callbacks of any other one are dropped.
    private Object preparation;
    private Thread loader;

    SimpleExoPlayer() {
    }

    /** Adds a listener. */
    public void addListener(Player.DefaultEventListener listener) {
        listeners.add(listener);
    }

    /** Seeks to a window and position. */
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /** Prepares the player with a media source. */
    public void prepare(MergingMediaSource mediaSource, boolean resetPosition, boolean resetState) {
        stopWork();
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        final Object token = new Object();
        preparation = token;
        post(token, listener -> listener.onPlayerStateChanged(playWhenReady, Player.STATE_BUFFERING));
        loader = new Thread(() -> {
            try {
                mediaSource.open();
                post(token, listener -> {
                    listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
                    listener.onPlayerStateChanged(playWhenReady, Player.STATE_READY);
                });
            } catch (IOException e) {
                ExoPlaybackException error = new ExoPlaybackException(e);
                post(token, listener -> listener.onPlayerError(error));
            }
        });
        loader.setDaemon(true);
        loader.start();
    }

    /** Sets play-when-ready. */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Returns play-when-ready. */
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Returns the current window index. */
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /** Returns the current position in ms. */
    public long getCurrentPosition() {
        return positionMs;
    }

    /** Stops playback. */
    public void stop() {
        stopWork();
    }

    /** Releases the player. */
    public void release() {
        stopWork();
    }

    private void stopWork() {
        preparation = null;
        mainHandler.removeCallbacksAndMessages(null);
        if (loader != null) {
            loader.interrupt();
            loader = null;
        }
    }

    private interface Event {
        void send(Player.DefaultEventListener listener);
    }

    // Runs the event on the main thread for each listener while the preparation is current.
    private void post(Object token, Event event) {
        mainHandler.post(() -> {
            for (Player.DefaultEventListener listener : listeners) {
                if (preparation != token) {
                    return;
                }
                event.send(listener);
            }
        });
    }
}
