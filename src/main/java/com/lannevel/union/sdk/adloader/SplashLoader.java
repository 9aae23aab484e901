/*
 * Loads one splash ad with a caller-given timeout from the platform opposite to the key passed to
 * load. load marks the loader started and calls loadPlatform, which sets the slot's unit id, and
 * for gdt its app id. It then hands slot, listener, the original key as sdk name and the timeout
 * to the platform call, with a null loader argument. Event callbacks are empty.
 */
package com.lannevel.union.sdk.adloader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.AdReporter;
import com.lannevel.union.sdk.platform.GdtAds;

import java.util.List;

public final class SplashLoader implements AdLoader {

    private boolean started;

    private UnionAdSlot slot;
    private UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Passed unchanged to both platform splash calls.
     */
    private long timeout;

    public SplashLoader(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.timeout = timeout;
    }

    @Override
    public void load(String adKey) {
        started = true;
        // Fall back to the SDK other than the one given
        String fallbackKey = "tt".equalsIgnoreCase(adKey) ? "__sdk__gdt" : "__sdk__tt";
        loadPlatform(fallbackKey, adKey);
    }

    @Override
    public void loadPlatform(String adKey, String sdkName) {
        // A missing slot or listener ends the request quietly while isDone already reports true.
        if (slot == null || listener == null) {
            return;
        }
        slot.setAdCount(1);

        if ("__sdk__gdt".equals(adKey)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAds.loadSplash(slot, listener, null, sdkName, timeout, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdReporter.loadSplash(slot, listener, null, sdkName, timeout, false);
        }
    }

    @Override
    public void onAdFailed(String error) {}

    @Override
    public boolean isDone() {
        return started;
    }

    @Override
    public boolean handleError(int code, String message) {
        return false;
    }

    @Override
    public void onAdLoaded(Object ad) {}

    @Override
    public void onRewardVideoCached(List<String> adIdList, UnionRewardVideoAd ad) {}

    @Override
    public void onAdDismissed() {}

}
