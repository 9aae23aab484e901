/*
 * Checks how each loader picks an SDK and what it does when that SDK has no ad. It covers banner,
 * feed and splash loaders given a preferred SDK, the splash waterfall walking a slot's ADX
 * waterfall, and full-screen requests that pass over the given SDK for a backup. Each test places
 * ads for given kinds and position ids and runs a loader with a Got as its callback. It then
 * checks the view, ad info or error code that arrived.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSdk;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.adloader.BannerAdLoader;
import com.lannevel.union.sdk.adloader.FeedAdLoader;
import com.lannevel.union.sdk.adloader.SplashLoader;
import com.lannevel.union.sdk.adloader.SplashWaterfallLoader;
import com.lannevel.union.sdk.fullscreen.FullScreenAdRequest;
import com.noah.sdk.NoahAdSdk;
import com.qq.e.ads.GdtAdSdk;

import org.junit.Test;

public class LoaderTest extends SdkTestBase {

    @Test
    public void bannerFallsBackToTheOtherSdkAndReportsItsNoFill() {
        View banner = view();
        GdtAdSdk.ADS.place("banner", "gdt-1", banner);
        UnionAdSlot slot = new UnionAdSlot(1L);
        Got got = new Got();
        // Only GDT has a banner, so asking for TT falls back to it, and the slot's app id becomes
        // GDT's.
        new BannerAdLoader(slot, got).load("tt");
        assertSame(banner, got.view);
        assertEquals("gdt", got.info.source);
        assertEquals("gdt-1", got.info.posId);
        assertEquals("gdt-app", slot.getAppId());

        Got none = new Got();
        // With no banner left for either SDK, the no-fill arrives as code 20001.
        new BannerAdLoader(new UnionAdSlot(1L), none).load("gdt");
        assertNull(none.view);
        assertEquals(20001, none.code);
    }

    @Test
    public void feedTakesTheTypeOneFeedForSlotTypeOneAndSspDirectly() {
        View typeOne = view();
        View ssp = view();
        GdtAdSdk.ADS.place("feed", "gdt-2", view());
        GdtAdSdk.ADS.place("feed1", "gdt-2", typeOne);
        AdTool.ADS.place("feed", "ssp-1", ssp);
        UnionAdSlot slot = new UnionAdSlot(2L);
        slot.setSlotType(1);
        Got got = new Got();
        // Slot type 1 makes GDT serve its "feed1" ad rather than the plain "feed" ad placed beside
        // it.
        new FeedAdLoader(slot, got).load("tt");
        assertSame(typeOne, got.view);

        Got direct = new Got();
        // loadPlatform with an SDK name skips the fallback and asks SSP directly.
        new FeedAdLoader(new UnionAdSlot(1L), direct).loadPlatform("__sdk__ssp", "ssp");
        assertSame(ssp, direct.view);
        assertEquals("ssp", direct.info.source);
    }

    @Test
    public void splashFallsBackToTt() {
        View splash = view();
        TTAdSdk.ADS.place("splash", "tt-2", splash);
        Got got = new Got();
        // Asking GDT, which has no splash placed, ends with TT's splash.
        new SplashLoader(new UnionAdSlot(2L), got, 3000).load("gdt");
        assertSame(splash, got.view);
        assertEquals("tt", got.info.source);
    }

    @Test
    public void splashWaterfallMovesOnUntilAnEntryLoadsWithItsValues() {
        View splash = view();
        NoahAdSdk.ADS.place("splash", "noah-wf-3", splash);
        UnionAdSlot slot = new UnionAdSlot(3L);
        Got got = new Got();
        // Slot 3's waterfall is walked past failing entries to its noah entry. That entry's
        // position, cpm and valid time end up in the info as "3", "15" and 90000.
        new SplashWaterfallLoader(slot, AdTool.getAdTool().getAdxManager().getWaterfall(3L), got, 3000).load("wf");
        idle();
        assertSame(splash, got.view);
        assertEquals("noah", got.info.source);
        assertEquals("3", got.info.wfSort);
        assertEquals("15", got.info.cpm);
        assertEquals(90000, got.info.validDuration);
        assertEquals("noah-app", slot.getAppId());
    }

    @Test
    public void splashWaterfallGivesTheLastErrorWhenEveryEntryFails() {
        Got got = new Got();
        new SplashWaterfallLoader(new UnionAdSlot(4L), AdTool.getAdTool().getAdxManager().getWaterfall(4L), got, 3000)
                .load("wf");
        idle();
        assertNull(got.view);
        assertEquals(3001, got.code);
    }

    @Test
    public void splashWaterfallLoadsOneSdkDirectly() {
        View splash = view();
        GdtAdSdk.ADS.place("splash", "gdt-1", splash);
        Got got = new Got();
        new SplashWaterfallLoader(new UnionAdSlot(1L), AdTool.getAdTool().getAdxManager().getWaterfall(1L), got, 3000)
                .loadPlatform("__sdk__gdt", "gdt");
        assertSame(splash, got.view);
        assertEquals("gdt", got.info.source);
    }

    @Test
    public void fullScreenSkipsTheMasterSdkAndMovesOnToALoadingBackup() {
        TTAdSdk.ADS.place("fs", "tt-fs-1", view());
        // Run twice. The TT ad placed once is never taken, since the request passes over the SDK
        // it was given, and each round loads a fresh KS ad.
        for (int i = 0; i < 2; i++) {
            View ks = view();
            KsAdSdk.ADS.place("fs", "ks-fs-1", ks);
            Got got = new Got();
            new FullScreenAdRequest(got, got).load(new UnionAdSlot(1L), "tt");
            idle();
            assertSame(ks, got.view);
            assertEquals("ks", got.info.source);
        }
    }

    @Test
    public void fullScreenReportsTheErrorWhenNoBackupIsLeft() {
        GdtAdSdk.ADS.place("fs", "gdt-fs-2", view());
        Got got = new Got();
        // GDT is the SDK passed in and is skipped even though it has an ad. No backup is left for
        // slot 2, so error 3001 arrives.
        new FullScreenAdRequest(got, got).load(new UnionAdSlot(2L), "gdt");
        idle();
        assertNull(got.view);
        assertEquals(3001, got.code);
    }
}
