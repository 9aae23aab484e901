package com.lannevel.union.sdk.platform;

import com.sigmob.sdk.SmbAdSdk;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.AdLoader;

/**
 * Loads splash ads from the Smb SDK. The timeout and preferBidding are not used: the SDK answers
 * at once.
 */
public final class SmbAds {

    private SmbAds() {
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                  String sdkName, long timeout, boolean preferBidding) {
        Loads.splash(SmbAdSdk.ADS, "smb", slot, listener, loader, sdkName);
    }
}
