package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.model.AdInfo;

/**
 * A loaded full-screen video ad: the SDK's view and its AdInfo (source included).
 */
public final class UnionRewardVideoAd {

    private final View view;
    private final AdInfo adInfo;

    public UnionRewardVideoAd(View view, AdInfo adInfo) {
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
