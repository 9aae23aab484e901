package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.model.AdInfo;

/**
 * A loaded banner ad: the SDK's view, shown where the app puts it, and its AdInfo (source included).
 */
public final class UnionBannerAd {

    public interface UnionBannerAdListener {
        void onAdLoad(UnionBannerAd ad);

        void onError(int code, String message);
    }

    private final View view;
    private final AdInfo adInfo;

    public UnionBannerAd(View view, AdInfo adInfo) {
        this.view = view;
        this.adInfo = adInfo;
    }

    public View getView() {
        return view;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
