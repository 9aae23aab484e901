package com.lannevel.union.sdk.fullscreen;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adloader.AdLoader;
import com.lannevel.union.sdk.adloader.FullScreenBackupLoader;

/**
 * One request for a full-screen video ad, served by the backup SDKs of a master SDK. The platform
 * loads report to its loader.
 */
public final class FullScreenAdRequest {

    public interface AdListener {
        void onError(int code, String message);
    }

    public interface LoadCallback {
        void onLoad(UnionRewardVideoAd ad);
    }

    public final AdListener adListener;
    public final LoadCallback loadCallback;
    public String masterSdk;
    public AdLoader loader;

    public FullScreenAdRequest(AdListener adListener, LoadCallback loadCallback) {
        this.adListener = adListener;
        this.loadCallback = loadCallback;
    }

    /**
     * Tries the backups listed for masterSdk ("tt", "gdt", ...) until one loads.
     */
    public void load(UnionAdSlot slot, String masterSdk) {
        loader = new FullScreenBackupLoader(slot, this, masterSdk);
        loader.load(masterSdk);
    }
}
