/*
 * Loads each ad kind from the TT SDK registry TTAdSdk.ADS with source "tt". Splash, banner, feed
 * and full-screen loads go through the shared Loads helpers. Draw ads are wrapped here in
 * UnionDrawVideoAdImpl and handed to the AdLoader.
 */
package com.lannevel.union.sdk.platform;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.AdLoader;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.fullscreen.FullScreenAdRequest;
import com.lannevel.union.sdk.model.AdInfo;

/**
 * Loads from the TT SDK. The splash timeout and preferBidding are not used: the SDK answers at
 * once.
 */
public final class AdReporter {

    private AdReporter() {
    }

    /**
     * On an SDK failure, Loads passes sdkName back to the loader if the loader is not done;
     * otherwise the listener gets the error.
     */
    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                  String sdkName, long timeout, boolean preferBidding) {
        Loads.splash(TTAdSdk.ADS, "tt", slot, listener, loader, sdkName);
    }

    public static void loadBanner(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener, AdLoader loader,
                                  String sdkName, boolean preferBidding) {
        Loads.banner(TTAdSdk.ADS, "tt", slot, listener, loader, sdkName);
    }

    public static void loadFeed(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader,
                                String sdkName, boolean preferBidding) {
        Loads.feed(TTAdSdk.ADS, "feed", "tt", slot, listener, loader, sdkName);
    }

    public static void loadFullScreen(UnionAdSlot slot, FullScreenAdRequest request) {
        Loads.fullScreen(TTAdSdk.ADS, "tt", slot, request);
    }

    /**
     * Slot type 1 loads a draw feed ad, any other an express draw ad.
     */
    public static void loadDraw(final UnionAdSlot slot, AdLoader loader) {
        if (slot.getSlotType() == 1) {
            // ToLoader builds the AdInfo from the slot (unit, cpm, wf sort, valid time), and make
            // adds the ad's own details before the result goes to loader.onAdLoaded.
            TTAdSdk.ADS.load("draw", slot.getUnitId(), TTDrawFeedAd.class, new Loads.ToLoader<TTDrawFeedAd>(slot, "tt", loader) {
                @Override
                Object make(TTDrawFeedAd ad, AdInfo info) {
                    info.title = ad.getTitle();
                    // The title is also used as the app name.
                    info.appName = ad.getTitle();
                    // A missing icon leaves iconUrl null instead of failing.
                    info.iconUrl = ad.getIcon() == null ? null : ad.getIcon().getImageUrl();
                    // Converted for AdInfo's ms field: 15.5 becomes 15500. The cast drops any
                    // fraction of a millisecond.
                    info.videoDuration = (long) (ad.getVideoDuration() * 1000);
                    return new UnionDrawVideoAdImpl(ad, info, slot);
                }
            });
        } else {
            // The express path fills in no title, icon or duration, so AdInfo keeps only the
            // slot's values.
            TTAdSdk.ADS.load("express", slot.getUnitId(), TTNativeExpressAd.class, new Loads.ToLoader<TTNativeExpressAd>(slot, "tt", loader) {
                @Override
                Object make(TTNativeExpressAd ad, AdInfo info) {
                    return new UnionDrawVideoAdImpl(ad, info, slot);
                }
            });
        }
    }
}
