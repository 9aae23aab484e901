/*
 * Stand-in, not the real thing: a TT ad SDK native ad.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private static final long APK_BYTES = 8L * 1024 * 1024;

    private final String title, description, buttonText, iconUrl;
    private final int interactionType;
    private Bitmap adLogo;
    AdInteractionListener adListener;
    private TTAppDownloadListener downloadListener;

    TTNativeAd(String title, String description, String buttonText, String iconUrl, int interactionType) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.iconUrl = iconUrl;
        this.interactionType = interactionType;
    }

    static void download(TTAppDownloadListener listener, String appName) {
        if (listener == null) {
            return;
        }
        String fileName = appName + ".apk";
        // A tap reports a fixed 8 MiB file as half done and then finished, at once and with
        // nothing fetched; the TT SDK downloads the advertised app.
        listener.onDownloadActive(APK_BYTES, APK_BYTES / 2, fileName, appName);
        listener.onDownloadFinished(APK_BYTES, fileName, appName);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public TTImage getIcon() {
        return iconUrl == null ? null : new TTImage(iconUrl);
    }

    public Bitmap getAdLogo() {
        if (adLogo == null) {
            // A fixed gray 28×16 bitmap, not the platform's own ad logo.
            adLogo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
            adLogo.eraseColor(Color.GRAY);
        }
        return adLogo;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** A tap is a creative click and, for a download ad, a download. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        adListener = listener;
        View.OnClickListener tap = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdCreativeClick(v, TTNativeAd.this);
                }
                if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    download(downloadListener, title);
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(tap);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(tap);
        }
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void destroy() {
        adListener = null;
        downloadListener = null;
    }
}
