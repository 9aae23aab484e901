/*
 * Loads splash, full-screen and draw ads from the KS SDK registry KsAdSdk.ADS with source "ks".
 * Draw ads go to the AdLoader, and splash failures go back to the loader or to the listener.
 */
package com.lannevel.union.sdk.platform;

import com.kwad.sdk.api.KsAdSdk;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.AdLoader;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.fullscreen.FullScreenAdRequest;
import com.lannevel.union.sdk.model.AdInfo;

/**
 * Loads from the KS SDK. preferBidding is not used.
 */
public final class KsAds {

    private KsAds() {
    }

    /**
     * Unlike the other platforms' splash loads, this one takes no timeout parameter.
     */
    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                  String sdkName, boolean preferBidding) {
        Loads.splash(KsAdSdk.ADS, "ks", slot, listener, loader, sdkName);
    }

    public static void loadFullScreen(UnionAdSlot slot, FullScreenAdRequest request) {
        Loads.fullScreen(KsAdSdk.ADS, "ks", slot, request);
    }

    public static void loadDraw(final UnionAdSlot slot, AdLoader loader) {
        KsAdSdk.ADS.load("draw", slot.getUnitId(), KsDrawAd.class, new Loads.ToLoader<KsDrawAd>(slot, "ks", loader) {
            @Override
            Object make(KsDrawAd ad, AdInfo info) {
                // Only the scene and slot are passed on, so title, icon and duration stay unset in
                // AdInfo.
                return new UnionDrawVideoAdImpl(ad, info, slot.getScene(), slot);
            }
        });
    }
}
