/*
 * Stand-in, not the real thing: the TT (Pangle) ad SDK entry; it only holds the ads the host places.
 */
package com.bytedance.sdk.openadsdk;

import standin.PlacedAds;

public final class TTAdSdk {
    /** The one place where the host puts TT ads; the platform code loads from it. */
    public static final PlacedAds ADS = new PlacedAds(20001);

    private TTAdSdk() {
    }
}
