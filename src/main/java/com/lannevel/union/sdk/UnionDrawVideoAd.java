package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.model.AdInfo;

/**
 * A draw-video ad (a full-screen video in a vertical feed), whichever SDK gave it.
 * setInteractionListener renders it; getDrawView then gives the view to show.
 */
public interface UnionDrawVideoAd {

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onProgressUpdate(long current, long duration);
    }

    /**
     * The app's own items of the layout: the download confirmation's buttons and the title.
     */
    interface CustomItemClickListener {
        void onCancel();

        void onDownload();

        void onTitleClick(int type);
    }

    String getSource();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    String getId();

    String getTitle();

    View getDrawView();

    /** In seconds. */
    double getVideoDuration();

    /** Whole seconds since the ad was loaded. */
    String getCacheTime();

    String getWfSort();

    String source();

    String getCpm();

    void render();

    void destroy();

    void release();

    int getProType();

    void resume();

    void setInteractionListener(InteractionListener listener);

    boolean isValid();

    void setVideoListener(VideoListener listener);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);
}
