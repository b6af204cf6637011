// Stand-in for the ExoPlayer media player that renders nothing.
// The player. Preparing it opens the media URL once on a background thread (with the headers of
// the source's data-source factory): an answer moves it to ready, a failure is reported as a
// source error. Nothing is decoded or drawn; the position stays where it was set.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.f;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ae {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<x.a_2> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    // The current preparation; callbacks of any other one are dropped.
    private Object preparation;
    private Thread loader;

    ae() {
    }

    /** Adds a listener. */
    public void a(x.a_2 listener) {
        listeners.add(listener);
    }

    /** Seeks to a window and position. */
    public void a(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    /** Prepares the player with a media source. */
    public void a(com.google.android.exoplayer2.source.p mediaSource, boolean resetPosition,
            boolean resetState) {
        stopWork();
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        final Object token = new Object();
        preparation = token;
        post(token, listener -> listener.a(playWhenReady, 2));
        loader = new Thread(() -> {
            try {
                mediaSource.open();
                post(token, listener -> {
                    listener.a(new TrackGroupArray(), new f());
                    listener.a(playWhenReady, 3);
                });
            } catch (IOException e) {
                h_2 error = new h_2(e);
                post(token, listener -> listener.a(error));
            }
        });
        loader.setDaemon(true);
        loader.start();
    }

    /** Sets play-when-ready. */
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Returns play-when-ready. */
    public boolean e() {
        return playWhenReady;
    }

    /** Returns the current window index. */
    public int l() {
        return windowIndex;
    }

    /** Returns the current position in ms. */
    public long v() {
        return positionMs;
    }

    /** Stops playback. */
    public void A() {
        stopWork();
    }

    /** Releases the player. */
    public void j() {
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
        void send(x.a_2 listener);
    }

    // Runs the event on the main thread for each listener while the preparation is current.
    private void post(Object token, Event event) {
        mainHandler.post(() -> {
            for (x.a_2 listener : listeners) {
                if (preparation != token) {
                    return;
                }
                event.send(listener);
            }
        });
    }
}
