/*
 * Tries backup platforms for a full-screen ad, one per attempt, after a master SDK. The list is
 * fetched once in the constructor and consumed from the front: load takes the first entry,
 * skipping one that repeats the master, and each onAdFailed takes the next. Every pick is posted
 * to the main thread, where the slot gets its unit id for the "fs" format and the matching
 * platform loader gets the shared request. Once the list is empty, handleError forwards the error
 * to the request's listener.
 */
package com.lannevel.union.sdk.adloader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.fullscreen.FullScreenAdRequest;
import com.lannevel.union.sdk.platform.AdReporter;
import com.lannevel.union.sdk.platform.GdtAds;
import com.lannevel.union.sdk.platform.KsAds;
import com.lannevel.union.sdk.platform.SspAds;

import java.util.List;

public final class FullScreenBackupLoader implements AdLoader {

    UnionAdSlot slot;
    FullScreenAdRequest request;
    /**
     * Shrunk in place by load and onAdFailed; its size decides isDone, handleError and whether
     * onAdFailed tries again.
     */
    private List<String> backupPlatforms;
    private Handler handler;

    private int attemptCount = 0;

    public FullScreenBackupLoader(UnionAdSlot slot, FullScreenAdRequest request, String masterSdkKey) {
        this.slot = slot;
        this.request = request;
        this.backupPlatforms = AdTool.getAdTool().getAdxManager().getFullScreenBackupSdkList(masterSdkKey);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void load(String masterSdkKey) {
        if (request == null || slot == null || request.adListener == null) {
            return;
        }
        if (backupPlatforms == null || backupPlatforms.size() == 0) {
            return;
        }

        // The entry is removed before it is tried, so this loader does not hand out the same entry
        // twice.
        String platform = backupPlatforms.get(0);
        backupPlatforms.remove(0);
        // Skip a backup that is the same SDK as the master one
        if (("__sdk__tt".equalsIgnoreCase(platform)
                && "tt".equals(masterSdkKey)
                && backupPlatforms.size() > 0)
                || ("__sdk__gdt".equalsIgnoreCase(platform)
                && "gdt".equals(masterSdkKey)
                && backupPlatforms.size() > 0)) {
            // Example: with master "gdt" and list [__sdk__gdt, __sdk__ks], the gdt entry is
            // dropped and ks is loaded; if gdt were the only entry it would still be loaded, since
            // nothing remains to replace it.
            platform = backupPlatforms.get(0);
            backupPlatforms.remove(0);
        }

        attemptCount++;

        slot.setAdCount(1);

        // Records the master key on the shared request before the platform call is posted.
        request.masterSdk = masterSdkKey;
        loadOnMainThread(platform);
    }

    @Override
    public void loadPlatform(String masterSdkKey, String sdkName) {}

    @Override
    public boolean isDone() {
        // Expects a non-null request; true once the backups are used up or the slot or listener is
        // missing.
        return slot == null || request.adListener == null
                || backupPlatforms == null || backupPlatforms.size() == 0;
    }

    @Override
    public boolean handleError(int code, String message) {
        // Returns true only when no backup remains, after forwarding code and message to the
        // listener's onError; otherwise returns false and forwards nothing.
        if (slot == null || request.adListener == null
                || backupPlatforms == null || backupPlatforms.size() == 0) {
            if (request.adListener != null) {
                request.adListener.onError(code, message);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onAdLoaded(Object ad) {
        if (request != null && request.loadCallback != null) {
            // The loaded object is cast to UnionRewardVideoAd, so any other type throws
            // ClassCastException here.
            request.loadCallback.onLoad((UnionRewardVideoAd) ad);
        }
    }

    @Override
    public void onRewardVideoCached(List<String> adIdList, UnionRewardVideoAd ad) {}

    @Override
    public void onAdFailed(String error) {
        if (slot == null || request.adListener == null
                || backupPlatforms == null || backupPlatforms.size() == 0) {
            return;
        }

        String platform = backupPlatforms.get(0);
        backupPlatforms.remove(0);

        attemptCount++;

        slot.setAdCount(1);

        // Unlike load, this does not skip an entry matching the master SDK or reset
        // request.masterSdk.
        loadOnMainThread(platform);
    }

    @Override
    public void onAdDismissed() {}

    private void loadOnMainThread(final String platform) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("__sdk__gdt".equals(platform)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt", "fs");
                    slot.setUnitId(adId);
                    GdtAds.loadFullScreen(slot, request);
                } else if ("__sdk__ssp".equals(platform)) {
                    String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp", "fs");
                    slot.setUnitId(adId);
                    SspAds.loadFullScreen(slot, request);
                } else if ("__sdk__ks".equals(platform)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks", "fs");
                    slot.setUnitId(adId);
                    KsAds.loadFullScreen(slot, request);
                } else {
                    String adId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "fs");
                    slot.setUnitId(adId);
                    AdReporter.loadFullScreen(slot, request);
                }
            }
        });
    }
}
