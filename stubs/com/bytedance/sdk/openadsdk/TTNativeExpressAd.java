/*
 * Stand-in, not the real thing: a TT ad SDK express draw ad, made by the host.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import standin.DrawPlayback;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final FrameLayout expressView;
    private final int interactionType;
    private final long durationMs;
    private boolean canInterrupt;
    private DrawPlayback playback;
    private ExpressAdInteractionListener adListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    public TTNativeExpressAd(Context context, int interactionType, long durationMs) {
        this.interactionType = interactionType;
        this.durationMs = durationMs;
        expressView = new FrameLayout(context);
        expressView.setBackgroundColor(Color.DKGRAY);
        expressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(v, interactionType);
                }
                if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    TTNativeAd.download(downloadListener, null);
                }
                if (canInterrupt && playback != null) {
                    playback.toggle();
                }
            }
        });
    }

    public View getExpressAdView() {
        return expressView;
    }

    /** When true, a tap also pauses a playing video and resumes a paused one. */
    public void setCanInterruptVideoPlay(boolean can) {
        canInterrupt = can;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        adListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void render() {
        if (adListener != null) {
            // Reports success at once, with the view's current size (0×0 before layout), and never
            // calls onRenderFail; the TT SDK renders the express view before calling back.
            adListener.onRenderSuccess(expressView, expressView.getWidth(), expressView.getHeight());
        }
        playback = new DrawPlayback(expressView, durationMs, new DrawPlayback.Events() {
            @Override
            public void shown() {
                if (adListener != null) {
                    adListener.onAdShow(expressView, interactionType);
                }
            }

            @Override
            public void started() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoLoad();
                    videoAdListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void paused() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdPaused();
                }
            }

            @Override
            public void resumed() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void completed() {
                if (videoAdListener != null) {
                    // As in the feed stub, progress comes only once, at the end.
                    videoAdListener.onProgressUpdate(durationMs, durationMs);
                    videoAdListener.onVideoAdComplete();
                }
            }
        });
    }

    public void destroy() {
        if (playback != null) {
            playback.release();
        }
        adListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
