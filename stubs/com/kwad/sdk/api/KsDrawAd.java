/*
 * Stand-in, not the real thing: a KS ad SDK draw (vertical video) ad, made by the host.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import standin.DrawPlayback;

/**
 * Passes clicks on a dark gray frame, and the show and playback events of DrawPlayback, to the
 * interaction listener; this stub never calls onVideoPlayError, whereas the KS SDK reports a
 * playback failure through it.
 */
public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final long durationMs;
    private FrameLayout drawView;
    private AdInteractionListener listener;

    public KsDrawAd(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Made on the first call, from its context; later calls give the same view. */
    public View getDrawView(Context context) {
        if (drawView != null) {
            return drawView;
        }
        drawView = new FrameLayout(context);
        drawView.setBackgroundColor(Color.DKGRAY);
        drawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        new DrawPlayback(drawView, durationMs, new DrawPlayback.Events() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void started() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }

            @Override
            public void paused() {
                if (listener != null) {
                    listener.onVideoPlayPause();
                }
            }

            @Override
            public void resumed() {
                if (listener != null) {
                    listener.onVideoPlayResume();
                }
            }

            @Override
            public void completed() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }
        });
        return drawView;
    }
}
