package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.model.AdInfo;

/**
 * A loaded feed ad: the SDK's view, shown where the app puts it, and its AdInfo (source included).
 */
public final class UnionFeedAd {

    public interface UnionFeedAdListener {
        void onAdLoad(UnionFeedAd ad);

        void onError(int code, String message);
    }

    private final View view;
    private final AdInfo adInfo;

    public UnionFeedAd(View view, AdInfo adInfo) {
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
