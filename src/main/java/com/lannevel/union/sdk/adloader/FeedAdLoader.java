/*
 * Loads a single feed ad for a slot, picking the platform from an internal key. load marks the
 * loader started and forwards the opposite of its key to loadPlatform. loadPlatform sets the
 * slot's unit id, and for gdt also the app id, then calls the platform loader with the listener
 * and a null loader argument. All event callbacks are empty.
 */
package com.lannevel.union.sdk.adloader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdReporter;
import com.lannevel.union.sdk.platform.GdtAds;
import com.lannevel.union.sdk.platform.SspAds;

import java.util.List;

public final class FeedAdLoader implements AdLoader {

    private boolean started;

    private UnionAdSlot slot;
    private UnionFeedAd.UnionFeedAdListener listener;

    public FeedAdLoader(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener) {
        this.slot = slot;
        this.listener = listener;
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
        // Without a slot or listener nothing is requested, though isDone still turns true after
        // load.
        if (slot == null || listener == null) {
            return;
        }
        slot.setAdCount(1);

        if ("__sdk__gdt".equals(adKey)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt");
            slot.setUnitId(adId);
            // Slot type 1 takes a separate gdt feed call; every other type uses the plain one.
            if (slot.getSlotType() == 1) {
                GdtAds.loadTypeOneFeed(slot, listener, null, "", false);
            } else {
                GdtAds.loadFeed(slot, listener, null, "", false);
            }
        } else if ("__sdk__ssp".equals(adKey)){
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp");
            slot.setUnitId(adId);
            SspAds.loadFeed(slot, listener, null, sdkName, false);
        }else {
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt");
            slot.setUnitId(adId);
            AdReporter.loadFeed(slot, listener, null, sdkName,false);
        }
    }

    @Override
    public void onAdFailed(String error) {
    }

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
