/*
 * Stand-in, not the real thing: a GDT ad SDK unified native ad, made by the host.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

import standin.DrawPlayback;

/**
 * Holds a host-made GDT unified native ad: bindAdToView routes taps on the given views to the
 * click listener and starts a DrawPlayback on the container that fires the exposure and video
 * callbacks, while listeners are read only when events fire, so they can be set before or after
 * binding, and destroy drops them.
 */
public class NativeUnifiedADData {
    private final String title, iconUrl;
    private final NativeUnifiedADAppMiitInfo appMiitInfo;
    private final boolean appAd;
    private final int adPatternType;
    private final long durationMs;
    private int appStatus, progress;
    private DrawPlayback playback;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    public NativeUnifiedADData(String title, String appName, String iconUrl, boolean appAd, int adPatternType,
                               long durationMs) {
        this.title = title;
        this.appMiitInfo = appName == null ? null : new NativeUnifiedADAppMiitInfo(appName);
        this.iconUrl = iconUrl;
        this.appAd = appAd;
        this.adPatternType = adPatternType;
        this.durationMs = durationMs;
    }

    public String getTitle() {
        return title;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    /** In milliseconds. */
    public long getVideoDuration() {
        return durationMs;
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> creativeViews) {
        View.OnClickListener tap = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
                if (appAd) {
                    appStatus = 4;
                    progress = 50;
                    statusChanged();
                    progress = 100;
                    appStatus = 8;
                    statusChanged();
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(tap);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(tap);
        }
        playback = new DrawPlayback(container, durationMs, new DrawPlayback.Events() {
            @Override
            public void shown() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }

            @Override
            public void started() {
                if (mediaListener != null) {
                    mediaListener.onVideoLoaded((int) durationMs);
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void paused() {
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void resumed() {
                if (mediaListener != null) {
                    mediaListener.onVideoResume();
                }
            }

            @Override
            public void completed() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompleted();
                }
            }
        });
    }

    private void statusChanged() {
        if (eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }

    /**
     * Only stores the listener; mediaView and option are ignored, so nothing is drawn there,
     * whereas the real SDK plays the video inside the given media view.
     */
    public void bindMediaView(ViewGroup mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void resume() {
        if (playback != null) {
            playback.resume();
        }
    }

    public void destroy() {
        if (playback != null) {
            playback.release();
        }
        eventListener = null;
        mediaListener = null;
    }
}
