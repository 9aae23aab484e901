/*
 * Stand-in, not the real thing: the KS (Kuaishou) ad SDK; it only holds the ads the host places.
 */
package com.kwad.sdk.api;

import standin.PlacedAds;

public final class KsAdSdk {
    /** The one place where the host puts KS ads; the platform code loads from it. */
    public static final PlacedAds ADS = new PlacedAds(40003);

    private KsAdSdk() {
    }
}
