/*
 * Loads from the ADX SDK registry AdTool.ADS. Splash, feed and full-screen ads are tagged with
 * source "ssp" and go through the shared Loads helpers. Draw ads are LiquidDrawVideoAd instances
 * tagged "adx" and handed to the AdLoader.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.AdLoader;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.fullscreen.FullScreenAdRequest;
import com.lannevel.union.sdk.model.AdInfo;

/**
 * Loads from the ADX SDK: its SSP ads and its draw ads. The splash timeout and preferBidding are
 * not used: the SDK answers at once.
 */
public final class SspAds {

    private SspAds() {
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                  String sdkName, long timeout, boolean preferBidding) {
        Loads.splash(AdTool.ADS, "ssp", slot, listener, loader, sdkName);
    }

    public static void loadFeed(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader,
                                String sdkName, boolean preferBidding) {
        // Uses the ordinary "feed" kind; there is no type-one variant here.
        Loads.feed(AdTool.ADS, "feed", "ssp", slot, listener, loader, sdkName);
    }

    public static void loadFullScreen(UnionAdSlot slot, FullScreenAdRequest request) {
        Loads.fullScreen(AdTool.ADS, "ssp", slot, request);
    }

    public static void loadDraw(final UnionAdSlot slot, AdLoader loader) {
        // The source here is "adx", not "ssp", so AdInfo tells this SDK's draw ads apart from its
        // other ads.
        AdTool.ADS.load("draw", slot.getUnitId(), LiquidDrawVideoAd.class, new Loads.ToLoader<LiquidDrawVideoAd>(slot, "adx", loader) {
            @Override
            Object make(LiquidDrawVideoAd ad, AdInfo info) {
                // Only the slot's values reach AdInfo; no title, icon or duration is copied from
                // the ad.
                return new UnionDrawVideoAdImpl(ad, info, slot);
            }
        });
    }
}
