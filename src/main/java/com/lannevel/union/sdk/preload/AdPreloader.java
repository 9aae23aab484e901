package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adloader.AdLoader;
import com.lannevel.union.sdk.platform.AdReporter;
import com.lannevel.union.sdk.platform.GdtAds;
import com.lannevel.union.sdk.platform.KsAds;
import com.lannevel.union.sdk.platform.SspAds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one draw ad per slot, loaded ahead through the slot's draw waterfall, until the app takes
 * it.
 */
public final class AdPreloader {

    private static final AdPreloader INSTANCE = new AdPreloader();

    private final Map<Long, UnionDrawVideoAd> drawAds = new HashMap<>();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    /**
     * Unless a valid draw ad is already held for the slot, walks the slot's waterfall from the
     * ADX setting until one SDK loads, and holds that ad.
     */
    public void preloadDrawAdWf(UnionAdSlot slot) {
        UnionDrawVideoAd held = drawAds.get(slot.getSlotId());
        if (held != null && held.isValid()) {
            return;
        }
        new DrawWaterfall(slot, AdTool.getAdTool().getAdxManager().getWaterfall(slot.getSlotId())).load(null);
    }

    /**
     * Hands the held draw ad of the slot out, or null when none is held or it has expired.
     */
    public UnionDrawVideoAd takeDrawAd(Long slotId) {
        UnionDrawVideoAd ad = drawAds.remove(slotId);
        return ad != null && ad.isValid() ? ad : null;
    }

    /**
     * Each load takes the first entry, copies it into the slot as SplashWaterfallLoader does,
     * removes it and asks that SDK; a failure loads the next entry.
     */
    private final class DrawWaterfall implements AdLoader {

        private final UnionAdSlot slot;
        private final List<AdSetting.Data.As.Wf.So> waterfall;

        DrawWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfall) {
            this.slot = slot;
            this.waterfall = waterfall;
        }

        @Override
        public void load(String adKey) {
            if (waterfall.isEmpty()) {
                return;
            }
            AdSetting.Data.As.Wf.So so = waterfall.remove(0);
            String sdkName = so.getId();
            slot.setAdCount(1);
            slot.setWf_sort("" + so.getPos());
            slot.setWf_switch("1");
            slot.setValid_time(so.getVt());
            slot.setCpm(so.getCpm());
            slot.setUnitId(so.getSi());
            slot.setAppId(AdUnionTool.getAdTool().getAppId(sdkName));
            if ("tt".equals(sdkName)) {
                AdReporter.loadDraw(slot, this);
            } else if ("ks".equals(sdkName)) {
                KsAds.loadDraw(slot, this);
            } else if ("gdt".equals(sdkName)) {
                GdtAds.loadDraw(slot, this);
            } else if ("adx".equals(sdkName)) {
                SspAds.loadDraw(slot, this);
            } else {
                onAdFailed("no draw ads from " + sdkName);
            }
        }

        @Override
        public void loadPlatform(String adKey, String sdkName) {
        }

        @Override
        public void onAdFailed(String error) {
            load(null);
        }

        @Override
        public boolean isDone() {
            return waterfall.isEmpty();
        }

        @Override
        public boolean handleError(int code, String message) {
            return false;
        }

        @Override
        public void onAdLoaded(Object ad) {
            drawAds.put(slot.getSlotId(), (UnionDrawVideoAd) ad);
        }

        @Override
        public void onRewardVideoCached(List<String> adIdList, UnionRewardVideoAd ad) {
        }

        @Override
        public void onAdDismissed() {
        }
    }
}
