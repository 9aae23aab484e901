/*
 * Loads each ad kind from the GDT SDK registry GdtAdSdk.ADS with source "gdt". Splash, banner,
 * both feed kinds and full-screen go through the shared Loads helpers, which either send a failure
 * back to the loader or report it to the listener. Draw ads are built here from
 * NativeUnifiedADData and handed to the AdLoader.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.AdLoader;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.fullscreen.FullScreenAdRequest;
import com.lannevel.union.sdk.model.AdInfo;
import com.qq.e.ads.GdtAdSdk;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * Loads from the GDT SDK. The splash timeout and preferBidding are not used: the SDK answers at
 * once.
 */
public final class GdtAds {

    private GdtAds() {
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                  String sdkName, long timeout, boolean preferBidding) {
        Loads.splash(GdtAdSdk.ADS, "gdt", slot, listener, loader, sdkName);
    }

    public static void loadBanner(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener, AdLoader loader,
                                  String sdkName, boolean preferBidding) {
        Loads.banner(GdtAdSdk.ADS, "gdt", slot, listener, loader, sdkName);
    }

    public static void loadFeed(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader,
                                String sdkName, boolean preferBidding) {
        // Kind "feed" asks for the ordinary feed unit.
        Loads.feed(GdtAdSdk.ADS, "feed", "gdt", slot, listener, loader, sdkName);
    }

    public static void loadTypeOneFeed(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader,
                                       String sdkName, boolean preferBidding) {
        // Same path as loadFeed, but with kind "feed1", so only ads registered under that kind
        // match.
        Loads.feed(GdtAdSdk.ADS, "feed1", "gdt", slot, listener, loader, sdkName);
    }

    public static void loadFullScreen(UnionAdSlot slot, FullScreenAdRequest request) {
        Loads.fullScreen(GdtAdSdk.ADS, "gdt", slot, request);
    }

    public static void loadDraw(final UnionAdSlot slot, AdLoader loader) {
        GdtAdSdk.ADS.load("draw", slot.getUnitId(), NativeUnifiedADData.class, new Loads.ToLoader<NativeUnifiedADData>(slot, "gdt", loader) {
            @Override
            Object make(NativeUnifiedADData data, AdInfo info) {
                info.title = data.getTitle();
                info.appName = data.getTitle();
                info.iconUrl = data.getIconUrl();
                // Stored as given with no conversion, whereas the TT draw path multiplies by 1000.
                info.videoDuration = data.getVideoDuration();
                // Passes the slot's scene, which chooses the draw layout variant.
                return new UnionDrawVideoAdImpl(data, info, slot.getScene(), slot);
            }
        });
    }
}
