/*
 * Stand-in, not the real thing: the GDT (Tencent) ad SDK; it only holds the ads the host places.
 */
package com.qq.e.ads;

import standin.PlacedAds;

public final class GdtAdSdk {
    /** The one place where the host puts GDT ads; the platform code loads from it. */
    public static final PlacedAds ADS = new PlacedAds(5004);

    private GdtAdSdk() {
    }
}
