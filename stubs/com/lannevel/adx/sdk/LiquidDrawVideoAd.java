/*
 * Stand-in, not the real ADX SDK: its draw-video ad. The host makes one and places it in
 * AdTool.ADS under kind "draw". render() reports render success; after startVideo() the ad is
 * shown when its view is attached and plays like every draw-ad stand-in (standin.DrawPlayback); a
 * tap on its view is a click.
 */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import standin.DrawPlayback;

public final class LiquidDrawVideoAd {

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final String id;
    private final String title;
    private final double duration;
    private final FrameLayout view;
    private InteractionListener listener;
    private DrawPlayback playback;

    /** duration in seconds. */
    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, 0);
                }
            }
        });
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        }
    }

    public void startVideo() {
        if (playback != null) {
            return;
        }
        playback = new DrawPlayback(view, (long) (duration * 1000), new DrawPlayback.Events() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onAdShow(view, 0);
                }
            }

            @Override
            public void started() {
            }

            @Override
            public void paused() {
            }

            @Override
            public void resumed() {
            }

            @Override
            public void completed() {
            }
        });
    }

    public void destroy() {
        if (playback != null) {
            playback.release();
        }
        listener = null;
    }
}
