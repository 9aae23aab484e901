package com.lannevel.union.sdk.model;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.report.AdReporter;

import java.util.UUID;

/**
 * What the SDK knows of one loaded ad, and the reports sent about it.
 */
public final class AdInfo {

    public String id;
    public String title;
    /** In ms. */
    public long videoDuration;
    public String appName;
    public String iconUrl;
    public String wfSort;
    /** The SDK that gave the ad: "tt", "gdt", "ks", "noah", "ssp", "smb", "adx". */
    public String source;
    public String cpm;
    public int proType;
    /** In ms; 0 leaves the ad's default. */
    public long validDuration;
    /** The SDK's unit id the ad was loaded under. */
    public String posId;
    /** The SDK's own ad. */
    public Object adObject;

    /**
     * An AdInfo for an ad that the SDK named source has just loaded for the slot.
     */
    public static AdInfo fromSlot(UnionAdSlot slot, String source, Object adObject) {
        AdInfo info = new AdInfo();
        info.id = UUID.randomUUID().toString();
        info.source = source;
        info.posId = slot.getUnitId();
        info.cpm = slot.getCpm();
        info.wfSort = slot.getWf_sort();
        info.validDuration = slot.getValid_time();
        info.adObject = adObject;
        return info;
    }

    public static void reportClick(AdInfo info) {
        AdReporter.send("click", info);
    }

    public static void reportShow(AdInfo info) {
        AdReporter.send("show", info);
    }

    public static void reportImpression(AdInfo info) {
        AdReporter.send("impression", info);
    }

    public static void reportVideoPause(AdInfo info, long playedMs) {
        AdReporter.send("video_pause", info, "played", playedMs);
    }

    public static void reportVideoComplete(AdInfo info) {
        AdReporter.send("video_complete", info);
    }

    public static void reportVideoError(String posId, String sdk, int code, String msg) {
        AdReporter.send("video_error", null, "posId", posId, "source", sdk, "code", code, "msg", msg);
    }

    public static void reportDownloadStart(AdInfo info) {
        AdReporter.send("download_start", info);
    }

    public static void reportDownloadFinish(AdInfo info) {
        AdReporter.send("download_finish", info);
    }
}
