/*
 * Loads a single banner ad for a slot from one of two platforms, chosen as the opposite of the key
 * given to load. load marks the loader started and calls loadPlatform, which fills the slot's unit
 * id, and for gdt also its app id, before handing slot and listener to the platform call; the
 * event callbacks do nothing.
 */
package com.lannevel.union.sdk.adloader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdReporter;
import com.lannevel.union.sdk.platform.GdtAds;

import java.util.List;

public final class BannerAdLoader implements AdLoader {

    private boolean started;

    private UnionAdSlot slot;
    private UnionBannerAd.UnionBannerAdListener listener;

    public BannerAdLoader(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void load(String adKey) {
        // isDone reports true as soon as this is set, even if loadPlatform then returns early.
        started = true;
        // Fall back to the SDK other than the one given
        String fallbackKey = "tt".equalsIgnoreCase(adKey) ? "__sdk__gdt" : "__sdk__tt";
        loadPlatform(fallbackKey, adKey);
    }

    @Override
    public void loadPlatform(String adKey, String sdkName) {
        if (slot == null || listener == null) {
            return;
        }
        slot.setAdCount(1);

        // Any key other than "__sdk__gdt" falls to the tt branch, which sets only the unit id and
        // passes sdkName on, while the gdt call gets an empty name.
        if ("__sdk__gdt".equals(adKey)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt");
            slot.setUnitId(adId);
            GdtAds.loadBanner(slot, listener, null, "", false);
        } else {
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt");
            slot.setUnitId(adId);
            AdReporter.loadBanner(slot, listener, null, sdkName, false);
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
    public void onAdDismissed() {

    }

}
