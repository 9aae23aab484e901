/*
 * Stand-in, not the real thing: a TT ad SDK video feed ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import standin.DrawPlayback;

public class TTFeedAd extends TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    private final Context context;
    private final String coverUrl;
    private final long durationMs;
    private FrameLayout adView;
    private VideoAdListener videoAdListener;
    DrawPlayback playback;

    TTFeedAd(Context context, String title, String description, String buttonText, String iconUrl,
             int interactionType, String coverUrl, long durationMs) {
        super(title, description, buttonText, iconUrl, interactionType);
        this.context = context;
        this.coverUrl = coverUrl;
        this.durationMs = durationMs;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        super.registerViewForInteraction(container, clickViews, creativeViews, listener);
        playback = new DrawPlayback(container, durationMs, new DrawPlayback.Events() {
            @Override
            public void shown() {
                if (adListener != null) {
                    adListener.onAdShow(TTFeedAd.this);
                }
            }

            @Override
            public void started() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoLoad(TTFeedAd.this);
                    videoAdListener.onVideoAdStartPlay(TTFeedAd.this);
                }
            }

            @Override
            public void paused() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdPaused(TTFeedAd.this);
                }
            }

            @Override
            public void resumed() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdContinuePlay(TTFeedAd.this);
                }
            }

            @Override
            public void completed() {
                if (videoAdListener != null) {
                    // Progress is reported once, at completion, with current equal to duration;
                    // the TT SDK reports progress repeatedly while the video plays.
                    videoAdListener.onProgressUpdate(durationMs, durationMs);
                    videoAdListener.onVideoAdComplete(TTFeedAd.this);
                }
            }
        });
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    public View getAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
            adView.setBackgroundColor(Color.DKGRAY);
        }
        return adView;
    }

    /** In seconds. */
    public double getVideoDuration() {
        return durationMs / 1000d;
    }

    public TTImage getVideoCoverImage() {
        return coverUrl == null ? null : new TTImage(coverUrl);
    }

    @Override
    public void destroy() {
        if (playback != null) {
            playback.release();
        }
        videoAdListener = null;
        super.destroy();
    }
}
