/*
 * Stand-in, not the real Noah ad SDK: the one place where the host puts Noah splash ads (a View
 * under kind "splash" and a unit id); platform.NoahAds loads from it.
 */
package com.noah.sdk;

import standin.PlacedAds;

public final class NoahAdSdk {

    public static final PlacedAds ADS = new PlacedAds(1001);

    private NoahAdSdk() {
    }
}
