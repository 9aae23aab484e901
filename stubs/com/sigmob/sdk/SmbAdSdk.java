/*
 * Stand-in, not the real Sigmob ad SDK: the one place where the host puts Sigmob splash ads (a
 * View under kind "splash" and a unit id); platform.SmbAds loads from it.
 */
package com.sigmob.sdk;

import standin.PlacedAds;

public final class SmbAdSdk {

    public static final PlacedAds ADS = new PlacedAds(2001);

    private SmbAdSdk() {
    }
}
