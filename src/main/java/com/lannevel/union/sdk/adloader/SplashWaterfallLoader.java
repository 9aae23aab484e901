/*
 * Loads a splash ad by stepping through a waterfall of sources, one per load call. Each call takes
 * the head entry, copies its position, valid time and cpm onto the shared slot, and removes it
 * from the list. It then posts a main-thread task that sets the unit id and app id and calls the
 * matching platform, passing this loader along. isDone turns true once the list is empty.
 * loadPlatform is a separate path that picks gdt, ks or tt by key and looks the unit id up instead
 * of taking it from the waterfall.
 */
package com.lannevel.union.sdk.adloader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.AdReporter;
import com.lannevel.union.sdk.platform.GdtAds;
import com.lannevel.union.sdk.platform.KsAds;
import com.lannevel.union.sdk.platform.NoahAds;
import com.lannevel.union.sdk.platform.SmbAds;
import com.lannevel.union.sdk.platform.SspAds;

import java.util.List;

public final class SplashWaterfallLoader implements AdLoader {

    long timeout;

    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Set to true in the constructor and passed to every platform call.
     */
    boolean preferBidding;

    /**
     * Consumed in place from the front by load, so each entry is handed out once.
     */
    private List<AdSetting.Data.As.Wf.So> waterfall;
    private Handler handler;

    public SplashWaterfallLoader(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfall, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.waterfall = waterfall;
        this.preferBidding = true;
        this.timeout = timeout;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void load(final String adKey) {
        if (slot == null || listener == null || waterfall == null) {
            return;
        }
        if(waterfall.size() == 0){
            return;
        }

        // sdkName and adId are read before removal, so the posted task keeps the head entry's
        // values.
        final String sdkName = waterfall.get(0).getId();
        final String adId = waterfall.get(0).getSi();

        slot.setAdCount(1);
        // The slot is shared across attempts, so these fields are overwritten on every call;
        // wf_switch is always "1" on this path.
        slot.setWf_sort(""+waterfall.get(0).getPos());
        slot.setWf_switch("1");
        slot.setValid_time(waterfall.get(0).getVt());
        slot.setCpm(waterfall.get(0).getCpm());
        waterfall.remove(0);

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The unit id comes straight from the entry's si value rather than from the ad
                // manager.
                slot.setUnitId(adId);
                // An id that matches none of these names consumes the entry without starting any
                // request.
                if ("gdt".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAds.loadSplash(slot, listener, SplashWaterfallLoader.this,
                            adKey, timeout, preferBidding);
                } else if ("tt".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdReporter.loadSplash(slot, listener, SplashWaterfallLoader.this,
                            adKey, timeout, preferBidding);
                } else if("ks".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    // The ks call takes no timeout, unlike the others.
                    KsAds.loadSplash(slot,listener,SplashWaterfallLoader.this,adKey, preferBidding);
                } else if("noah".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAds.loadSplash(slot,listener,SplashWaterfallLoader.this,adKey,timeout, preferBidding);
                } else if("ssp".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAds.loadSplash(slot,listener,SplashWaterfallLoader.this,adKey,timeout, preferBidding);
                } else if("smb".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SmbAds.loadSplash(slot,listener,SplashWaterfallLoader.this,adKey,timeout, preferBidding);
                }
            }
        });
    }

    @Override
    public void loadPlatform(String adKey, String sdkName) {
        if (slot == null || listener == null) {
            return;
        }
        slot.setAdCount(1);

        // Here the unit id is fetched from the ad manager per platform and a null loader is
        // passed; keys other than gdt and ks load from tt, and only gdt gets an app id.
        if ("__sdk__gdt".equals(adKey)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt");
            slot.setUnitId(adId);
            GdtAds.loadSplash(slot, listener, null, sdkName, timeout, preferBidding);
        }  else if("__sdk__ks".equals(adKey)) {
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks");
            slot.setUnitId(adId);
            KsAds.loadSplash(slot,listener,null,sdkName, preferBidding);
        } else {
            String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt");
            slot.setUnitId(adId);
            AdReporter.loadSplash(slot, listener, null, sdkName, timeout, preferBidding);
        }
    }

    @Override
    public void onAdLoaded(Object ad) {}

    @Override
    public void onRewardVideoCached(List<String> adIdList, UnionRewardVideoAd ad) {}

    @Override
    public void onAdFailed(String error) {}

    @Override
    public boolean isDone() {
        // True when there is nothing left to try, or when slot, listener or waterfall is missing.
        return slot == null || listener == null
                || waterfall == null || waterfall.size() == 0;
    }

    @Override
    public boolean handleError(int code, String message) {
        return false;
    }

    @Override
    public void onAdDismissed() {}
}
