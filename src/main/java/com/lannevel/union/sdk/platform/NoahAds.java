package com.lannevel.union.sdk.platform;

import com.noah.sdk.NoahAdSdk;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.AdLoader;

/**
 * Loads splash ads from the Noah SDK. The timeout and preferBidding are not used: the SDK answers
 * at once.
 */
public final class NoahAds {

    private NoahAds() {
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                  String sdkName, long timeout, boolean preferBidding) {
        Loads.splash(NoahAdSdk.ADS, "noah", slot, listener, loader, sdkName);
    }
}
