/*
 * Runs the SDK end to end in a Robolectric test and prints every callback. It starts the SDK with
 * a setting whose report URL points at a local ReportServer, and registers ads with each SDK's ADS
 * registry under unit ids taken from that setting. It then runs the banner, feed, splash,
 * splash-waterfall and full-screen loaders, and finally preloads a draw ad, shows it in an
 * activity and clicks it. Each loader reports through a Printer labelled with its job. The main
 * looper is idled after the loads so that callbacks posted to it run.
 */
package com.lannevel.union.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.kwad.sdk.api.KsAdSdk;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.BannerAdLoader;
import com.lannevel.union.sdk.adloader.FeedAdLoader;
import com.lannevel.union.sdk.adloader.SplashLoader;
import com.lannevel.union.sdk.adloader.SplashWaterfallLoader;
import com.lannevel.union.sdk.fullscreen.FullScreenAdRequest;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.preload.AdPreloader;
import com.qq.e.ads.GdtAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.ReportServer;

/**
 * The app's part, run under Robolectric: start the SDK, place ads in the SDK stand-ins, run each
 * loader and show a draw ad, printing what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    /**
     * Setting template, where %s takes the report server's URL. Slot 100 has per-SDK units and
     * full-screen units. Slot 200 is a two-entry waterfall with gdt at pos 1 and ks at pos 2. Slot
     * 300 is a one-entry tt waterfall. fsBackup lists the SDKs tried when tt is the full-screen
     * master.
     */
    static final String SETTING = "{'data': {'report': '%s',"
            + "'app': {'gdt': '1101', 'tt': '5001', 'ks': '9001', 'noah': '7001'},"
            + "'fsBackup': {'tt': ['__sdk__tt', '__sdk__gdt', '__sdk__ks']},"
            + "'as': [{'id': 100, 'unit': {'tt': 'tt-100', 'gdt': 'gdt-100'}, 'fs': {'gdt': 'gdt-fs', 'ks': 'ks-fs'}},"
            + "{'id': 200, 'wf': {'so': [{'id': 'gdt', 'si': 'gdt-200', 'pos': 1, 'vt': 1800000, 'cpm': '25'},"
            + " {'id': 'ks', 'si': 'ks-200', 'pos': 2, 'vt': 1800000, 'cpm': '18'}]}},"
            + "{'id': 300, 'wf': {'so': [{'id': 'tt', 'si': 'tt-300', 'pos': 1, 'vt': 1200000, 'cpm': '30'}]}}]}}";

    /**
     * One object implements every listener interface, so each loader can be given a Printer tagged
     * with its own job label.
     */
    static final class Printer implements UnionBannerAd.UnionBannerAdListener, UnionFeedAd.UnionFeedAdListener,
            UnionSplashAd.UnionSplashAdListener, FullScreenAdRequest.AdListener, FullScreenAdRequest.LoadCallback,
            UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener {
        /**
         * Prefix of every line this Printer prints, so output from different loaders can be told
         * apart.
         */
        private final String job;

        Printer(String job) {
            this.job = job;
        }

        /**
         * Prints the AdInfo fields the loaders copy from the slot, so info must be non-null; a gdt
         * banner under unit gdt-100 prints "... banner from gdt (unit gdt-100, ...)".
         */
        private void print(String what, AdInfo info) {
            System.out.println(job + ": " + what + " from " + info.source + " (unit " + info.posId + ", wf_sort "
                    + info.wfSort + ", cpm " + info.cpm + ")");
        }

        /**
         * The onAdLoad overloads differ only by ad type, so each listener interface resolves to
         * its own method.
         */
        @Override
        public void onAdLoad(UnionBannerAd ad) {
            print("banner", ad.getAdInfo());
        }

        @Override
        public void onAdLoad(UnionFeedAd ad) {
            print("feed ad", ad.getAdInfo());
        }

        @Override
        public void onAdLoad(UnionSplashAd ad) {
            print("splash", ad.getAdInfo());
        }

        @Override
        public void onLoad(UnionRewardVideoAd ad) {
            print("full-screen video", ad.getAdInfo());
        }

        /**
         * The banner, feed and splash listeners and FullScreenAdRequest.AdListener declare the
         * same signature, so this one method serves all of them.
         */
        @Override
        public void onError(int code, String message) {
            System.out.println(job + ": error " + code + " " + message);
        }

        @Override
        public void onAdClick(View view, int type) {
            System.out.println(job + ": clicked");
        }

        @Override
        public void onAdShow(View view, int type) {
            System.out.println(job + ": shown");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            System.out.println(job + ": render failed " + code + " " + msg);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            System.out.println(job + ": rendered " + view.getClass().getSimpleName());
        }

        @Override
        public void onVideoLoad() {
            System.out.println(job + ": video loaded");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            System.out.println(job + ": video error " + errorCode + ":" + extraCode);
        }

        @Override
        public void onVideoAdStartPlay() {
            System.out.println(job + ": video started");
        }

        @Override
        public void onVideoAdPaused() {
            System.out.println(job + ": video paused");
        }

        @Override
        public void onVideoAdContinuePlay() {
            System.out.println(job + ": video resumed");
        }

        @Override
        public void onVideoAdComplete() {
            System.out.println(job + ": video complete");
        }

        /**
         * Left empty, so progress ticks print nothing.
         */
        @Override
        public void onProgressUpdate(long current, long duration) {
        }
    }

    @Test
    public void run() throws Exception {
        // Receives the SDK's reports; its URL is formatted into SETTING.
        ReportServer reportServer = new ReportServer();
        // Must run before any loader, because loaders and AdUnionTool.getAppId read app ids, units
        // and waterfalls from the setting parsed here.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), String.format(SETTING, reportServer.getUrl()));

        // A single plain View serves as the ad for every view-based placement below.
        View plain = new View(RuntimeEnvironment.getApplication());
        // Slot 100's gdt unit, so a banner is available from gdt.
        GdtAdSdk.ADS.place("banner", "gdt-100", plain);
        TTAdSdk.ADS.place("splash", "tt-100", plain);
        // ks-200 is the second entry of slot 200's waterfall; nothing is placed under gdt-200, its
        // first entry.
        KsAdSdk.ADS.place("splash", "ks-200", plain);
        // ks-fs is slot 100's ks full-screen unit, and ks is among tt's backups in fsBackup.
        KsAdSdk.ADS.place("fs", "ks-fs", plain);
        // tt-300 is slot 300's only waterfall entry. The draw slot below has type 1, so
        // AdReporter.loadDraw asks for kind "draw" as a TTDrawFeedAd, which is what is placed
        // here.
        TTAdSdk.ADS.place("draw", "tt-300", new TTDrawFeedAd(RuntimeEnvironment.getApplication(), "Example game",
                "Play it now", "查看详情", null, null, 0, 15000));

        // The string passed to load is the sdkName that a failing platform load hands back to
        // loader.load when the loader is not done.
        new BannerAdLoader(new UnionAdSlot(100L), new Printer("banner fallback after tt")).load("tt");
        new FeedAdLoader(new UnionAdSlot(100L), new Printer("feed fallback after gdt")).load("gdt");
        // The 3000 timeout reaches the platform splash loads, which do not use it.
        new SplashLoader(new UnionAdSlot(100L), new Printer("splash fallback after gdt"), 3000).load("gdt");
        // The waterfall for slot 200 comes from the ADX manager built by init.
        new SplashWaterfallLoader(new UnionAdSlot(200L), AdTool.getAdTool().getAdxManager().getWaterfall(200L),
                new Printer("splash waterfall"), 3000).load("wf");
        // The same Printer is both the error listener and the load callback.
        Printer fullScreen = new Printer("full-screen backups of tt");
        // load stores the FullScreenBackupLoader in request.loader before starting it, and
        // Loads.fullScreen reads request.loader, so this order is required.
        new FullScreenAdRequest(fullScreen, fullScreen).load(new UnionAdSlot(100L), "tt");
        // Runs the callbacks the loads posted to the main looper before the draw part starts.
        shadowOf(Looper.getMainLooper()).idle();

        // A created, started and resumed activity that hosts the draw view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionAdSlot drawSlot = new UnionAdSlot(300L);
        // Type 1 selects the TT draw feed ad rather than the express draw ad.
        drawSlot.setSlotType(1);
        AdPreloader.getInstance().preloadDrawAdWf(drawSlot);
        UnionDrawVideoAd drawAd = AdPreloader.getInstance().takeDrawAd(300L);
        Printer draw = new Printer("draw video");
        // print is private to Printer but reachable here because Printer is nested in this class.
        draw.print("draw ad \"" + drawAd.getTitle() + "\"", drawAd.getAdInfo());
        // The listeners are set before render and the click, so the callbacks those steps fire
        // reach the Printer.
        drawAd.setVideoListener(draw);
        drawAd.setInteractionListener(draw);
        drawAd.render();
        activity.setContentView(drawAd.getDrawView());
        shadowOf(Looper.getMainLooper()).idle();
        // Simulates a tap on the draw view.
        drawAd.getDrawView().performClick();
        // Advances the main looper's clock by 15 seconds and runs the tasks that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // A real one-second wait, unlike idleFor, which only moves Robolectric's clock. It runs
        // before the report server stops.
        Thread.sleep(1000);
        reportServer.stop();
    }
}
