/*
 * Drives draw video ads end to end as an app would. Each test places ads through an SDK class's
 * ADS.place under a kind and a position id. show then takes the slot's ad through AdPreloader,
 * renders it into the activity and waits for posted work. Seen records every listener callback in
 * order, so tests can assert on exact sequences, and awaitReport looks for a report with a given
 * event and ad id. Scenes 0 to 3 and slot types 0 and 1 select different layouts and behaviour,
 * and idleFor moves time on to check countdowns, slide-ins and completion.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSdk;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.preload.AdPreloader;
import com.qq.e.ads.GdtAdSdk;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrawVideoTest extends SdkTestBase {

    /** Every callback the ad gave, in order. */
    static final class Seen implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
            UnionDrawVideoAd.CustomItemClickListener {
        final List<String> events = new ArrayList<>();
        /**
         * Last width passed to onRenderSuccess; the KS test compares it to the screen width in dp.
         */
        float width;

        @Override
        public void onAdClick(View view, int type) {
            events.add("click");
        }

        @Override
        public void onAdShow(View view, int type) {
            events.add("show");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            events.add("renderFail");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            this.width = width;
            events.add("render");
        }

        @Override
        public void onVideoLoad() {
            events.add("load");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            events.add("error");
        }

        @Override
        public void onVideoAdStartPlay() {
            events.add("start");
        }

        @Override
        public void onVideoAdPaused() {
            events.add("pause");
        }

        @Override
        public void onVideoAdContinuePlay() {
            events.add("continue");
        }

        @Override
        public void onVideoAdComplete() {
            events.add("complete");
        }

        /**
         * Progress is not recorded, which keeps the exact event lists asserted below free of
         * progress ticks.
         */
        @Override
        public void onProgressUpdate(long current, long duration) {
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onDownload() {
            events.add("download");
        }

        @Override
        public void onTitleClick(int type) {
            events.add("title");
        }
    }

    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty recorder.
     */
    private final Seen seen = new Seen();
    private Activity activity;

    @Before
    public void startActivity() {
        activity = activity();
    }

    /** As an app does it: takes the slot's preloaded draw ad, renders it and shows its view. */
    private UnionDrawVideoAd show(long slotId, int slotType, int scene) {
        // Clears any ad held for the slot first. preloadDrawAdWf does nothing while a valid ad is
        // held, so the test could otherwise get an ad left over from an earlier test.
        AdPreloader.getInstance().takeDrawAd(slotId);
        UnionAdSlot slot = new UnionAdSlot(slotId);
        slot.setSlotType(slotType);
        slot.setScene(scene);
        AdPreloader.getInstance().preloadDrawAdWf(slot);
        // The preload walks the slot's waterfall, and takeDrawAd hands out whatever it came to
        // hold.
        return show(AdPreloader.getInstance().takeDrawAd(slotId), seen);
    }

    /**
     * Listeners are set before render() so the render callback is recorded; every asserted list
     * starts with it. Setting the draw view as content attaches it to the window, and idle() lets
     * the show and playback callbacks arrive before the caller asserts.
     */
    private UnionDrawVideoAd show(UnionDrawVideoAd ad, Seen seen) {
        ad.setVideoListener(seen);
        ad.setCustomItemClickListener(seen);
        ad.setInteractionListener(seen);
        ad.render();
        activity.setContentView(ad.getDrawView());
        idle();
        return ad;
    }

    /**
     * A TT draw feed ad with a title, a description, the button text, the given interaction type
     * and a 15000 ms video. The default layout shows the button as "查看详情 >", and scene one counts
     * down from "15s".
     */
    private static TTDrawFeedAd ttDrawFeedAd(int interactionType) {
        return new TTDrawFeedAd(RuntimeEnvironment.getApplication(), "Game", "A game", "查看详情", null, null,
                interactionType, 15000);
    }

    private TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    @Test
    public void ttDrawFeedRendersShowsReportsPreloadsAndClicks() throws Exception {
        // Two ads are placed: the first is shown, and the second is the one the preload started on
        // show picks up.
        TTAdSdk.ADS.place("draw", "tt-draw-11", ttDrawFeedAd(0));
        TTAdSdk.ADS.place("draw", "tt-draw-11", ttDrawFeedAd(0));
        UnionDrawVideoAd ad = show(11, 1, 0);
        // A TT draw feed ad gives render, show, video load and start, in that order.
        assertEquals(Arrays.asList("render", "show", "load", "start"), seen.events);
        assertEquals("tt-draw-11", awaitReport("show", ad.getId()).getString("posId"));
        awaitReport("impression", ad.getId());
        UnionDrawVideoAd next = AdPreloader.getInstance().takeDrawAd(11L);
        assertNotNull("the next draw ad is preloaded on show", next);

        ad.getDrawView().findViewById(R.id.tv_video_ad_action).performClick();
        assertTrue(seen.events.contains("click"));
        awaitReport("click", ad.getId());
        // Fifteen seconds matches the ad's 15000 ms video, so playback reaches its end.
        idleFor(15000);
        assertTrue(seen.events.contains("complete"));
        awaitReport("video_complete", ad.getId());

        // A fresh recorder shows that the preloaded ad gives the same callbacks as the first.
        Seen nextSeen = new Seen();
        show(next, nextSeen);
        assertEquals(Arrays.asList("render", "show", "load", "start"), nextSeen.events);
        awaitReport("show", next.getId());
    }

    @Test
    public void ttDefaultLayoutPlaysItsIntroThenSlidesTheCardIn() {
        TTAdSdk.ADS.place("draw", "tt-draw-11", ttDrawFeedAd(0));
        View view = show(11, 1, 0).getDrawView();
        View button = view.findViewById(R.id.btn_video_ad_action);
        // The default layout appends " >" to the ad's button text.
        assertEquals("查看详情 >", text(view, R.id.btn_video_ad_action).getText().toString());
        // The looper here plays an animator to its end at once, moving its clock on.
        assertEquals(-1000f, view.findViewById(R.id.ll_ad_detail).getTranslationX(), 0f);
        // With the intro over, the detail card and the selected action button are showing, and the
        // details row has moved 1000 px to the left.
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isSelected());
    }

    @Test
    public void ttExpressRendersThroughTheSdkShowsAndClicks() throws Exception {
        // Slot type 0 makes TT load an express ad, where slot type 1 loaded a draw feed ad; the
        // same TT position serves both kinds.
        TTAdSdk.ADS.place("express", "tt-draw-11", new TTNativeExpressAd(RuntimeEnvironment.getApplication(), 0, 10000));
        UnionDrawVideoAd ad = show(11, 0, 0);
        assertEquals(Arrays.asList("render", "show", "load", "start"), seen.events);
        // The express view takes the click itself, not a button inside it.
        ad.getDrawView().performClick();
        assertTrue(seen.events.contains("click"));
        awaitReport("click", ad.getId());
    }

    @Test
    public void ksRendersAtTheScreenWidthShowsAndClicks() throws Exception {
        KsAdSdk.ADS.place("draw", "ks-draw-12", new KsDrawAd(10000));
        UnionDrawVideoAd ad = show(12, 0, 0);
        // KS gives no video load callback, so the list has no "load".
        assertEquals(Arrays.asList("render", "show", "start"), seen.events);
        // The rendered width is the screen width in dp; for example, 1080 px at density 3.0 gives
        // 360.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels
                / activity.getResources().getDisplayMetrics().density, seen.width, 0.01f);
        ad.getDrawView().performClick();
        assertEquals("ks", awaitReport("click", ad.getId()).getString("source"));
    }

    @Test
    public void gdtSceneOneCountsDownAndGoesOnAfterPauseAndResume() throws Exception {
        // A 10000 ms video, so the countdown starts at "10s" and has moved on after three seconds.
        GdtAdSdk.ADS.place("draw", "gdt-draw-13", new NativeUnifiedADData("Gdt", null, null, false, 2, 10000));
        UnionDrawVideoAd ad = show(13, 0, 1);
        View view = ad.getDrawView();
        TextView time = text(view, R.id.ad_video_time);
        // Scene one shows the reward line in place of the ad's description.
        assertEquals("观看完整视频即可获得奖励", text(view, R.id.tv_ad_desc).getText().toString());
        idleFor(3000);
        String beforePause = time.getText().toString();
        assertNotEquals("10s", beforePause);

        ((ViewGroup) view.getParent()).removeView(view);
        // Removing the view from its parent pauses playback. Three more seconds leave the label
        // unchanged, and a video_pause report carries the time played.
        idleFor(3000);
        assertEquals(beforePause, time.getText().toString());
        assertTrue(awaitReport("video_pause", ad.getId()).has("played"));

        // Re-attaching resumes: the continue callback arrives and the countdown moves below the
        // paused value.
        activity.setContentView(view);
        idleFor(2000);
        assertTrue(seen.events.contains("continue"));
        assertTrue(time.getText().toString().compareTo(beforePause) < 0);

        ((ViewGroup) view.getParent()).removeView(view);
        assertTrue("played since the resume", awaitReport("video_pause", ad.getId()).getLong("played") < 60000);
    }

    @Test
    public void gdtSceneZeroShowsTheDetailCardAndFollowsTheDownload() {
        // The second argument is the app name that the detail card shows.
        GdtAdSdk.ADS.place("draw", "gdt-draw-13", new NativeUnifiedADData("Gdt", "Gdt App", null, true, 2, 10000));
        View view = show(13, 0, 0).getDrawView();
        // Scene zero shows the app detail card and hides the info panel.
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals("Gdt App", text(view, R.id.tv_app_name).getText().toString());
        assertEquals("立即下载", text(view, R.id.tv_video_ad_action).getText().toString());
        // Clicking the card's action follows the download, and the button then reads "安装".
        view.findViewById(R.id.tv_video_ad_action).performClick();
        assertTrue(seen.events.contains("click"));
        assertEquals("安装", text(view, R.id.tv_video_ad_action).getText().toString());
    }

    @Test
    public void ttSceneOneCountsDownFromTheAdsDurationAndGoesOnAfterPauseAndResume() {
        TTAdSdk.ADS.place("draw", "tt-draw-11", ttDrawFeedAd(0));
        View view = show(11, 1, 1).getDrawView();
        TextView time = text(view, R.id.ad_video_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // The countdown starts from the ad's own 15000 ms duration.
        assertEquals("15s", time.getText().toString());
        idleFor(5000);
        assertEquals("10s", time.getText().toString());

        ((ViewGroup) view.getParent()).removeView(view);
        // The three detached seconds are not counted. Two seconds after re-attaching it reads
        // "7s", where counting them would leave 5s or less.
        idleFor(3000);
        activity.setContentView(view);
        idleFor(2000);
        assertEquals("7s", time.getText().toString());
    }

    @Test
    public void gdtAppAdTitleAsksFirstAndCancelDownloadsNothing() {
        GdtAdSdk.ADS.place("draw", "gdt-draw-13", new NativeUnifiedADData("Gdt", null, null, true, 2, 10000));
        View view = show(13, 0, 2).getDrawView();
        // On a GDT app ad in scene two, clicking the title opens the confirmation dialog instead
        // of clicking the ad.
        view.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // 取消 is the negative button. It calls onCancel and starts nothing, so the action text
        // stays "立即下载".
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("title", "cancel"), seen.events.subList(seen.events.size() - 2, seen.events.size()));
        assertFalse(seen.events.contains("click"));
        assertEquals("立即下载", text(view, R.id.ad_action).getText().toString());
    }

    @Test
    public void sceneThreeSlidesTheInfoPanelInAfterShow() {
        TTAdSdk.ADS.place("draw", "tt-draw-11", ttDrawFeedAd(0));
        View panel = show(11, 1, 3).getDrawView().findViewById(R.id.adInfoContainer);
        // Scene three keeps the info panel hidden at first; it has slid in by 3600 ms.
        assertEquals(View.GONE, panel.getVisibility());
        idleFor(3600);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void downloadAdAsksFirstThenDownloadsAndReports() throws Exception {
        // The download interaction type makes this an app download ad, so the title asks before
        // acting.
        TTAdSdk.ADS.place("draw", "tt-draw-11", ttDrawFeedAd(TTAdConstant.INTERACTION_TYPE_DOWNLOAD));
        UnionDrawVideoAd ad = show(11, 1, 2);
        ad.getDrawView().findViewById(R.id.layoutTitle).performClick();
        assertTrue(seen.events.contains("title"));
        assertFalse("the title alone starts nothing", seen.events.contains("click"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming with 下载 fires onDownload and clicks the ad. The download start, download
        // finish and install reports then follow.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(seen.events.contains("download"));
        assertTrue(seen.events.contains("click"));
        awaitReport("download_start", ad.getId());
        awaitReport("download_finish", ad.getId());
        awaitReport("install", ad.getId());
    }

    @Test
    public void preloaderWalksTheWaterfallAndKeepsAValidAdUntilItExpires() throws Exception {
        // Empties slot 10 so that the first preload walks the waterfall.
        AdPreloader.getInstance().takeDrawAd(10L);
        TTNativeExpressAd first = new TTNativeExpressAd(RuntimeEnvironment.getApplication(), 0, 10000);
        TTAdSdk.ADS.place("express", "tt-draw-10", first);
        UnionAdSlot slot = new UnionAdSlot(10L);
        AdPreloader.getInstance().preloadDrawAdWf(slot);
        TTAdSdk.ADS.place("express", "tt-draw-10", new TTNativeExpressAd(RuntimeEnvironment.getApplication(), 0, 10000));
        // Returns at once because a valid ad is held, leaving the second placed ad unused. The
        // take therefore gets the first ad.
        AdPreloader.getInstance().preloadDrawAdWf(slot);

        UnionDrawVideoAd ad = AdPreloader.getInstance().takeDrawAd(10L);
        assertSame(first, ad.getAdInfo().adObject);
        // Sort and cpm are copied from slot 10's waterfall entry into the loaded ad.
        assertEquals("2", ad.getWfSort());
        assertEquals("8", ad.getCpm());
        assertTrue(ad.isValid());
        // The take emptied the slot, so this preload walks the waterfall again. After the 1.1 s
        // sleep, the taken ad and any newly held ad have passed their valid time, and takeDrawAd
        // drops an expired ad and returns null.
        AdPreloader.getInstance().preloadDrawAdWf(slot);
        Thread.sleep(1100);
        assertFalse(ad.isValid());
        assertNull("an expired ad is not handed out", AdPreloader.getInstance().takeDrawAd(10L));
    }

    @Test
    public void destroyStopsTheVideoAndReleaseDropsTheView() {
        TTAdSdk.ADS.place("draw", "tt-draw-11", ttDrawFeedAd(0));
        UnionDrawVideoAd ad = show(11, 1, 0);
        // After destroy the video never completes, even past its 15000 ms.
        ad.destroy();
        idleFor(15000);
        assertFalse(seen.events.contains("complete"));
        // release drops the draw view, so getDrawView returns null.
        ad.release();
        assertNull(ad.getDrawView());
    }

    @Test
    public void adxRendersWithItsOwnIdTitleAndDuration() {
        // The ADX ad brings its own id, title and a 12.5 duration, which the union ad passes
        // through unchanged.
        AdTool.ADS.place("draw", "adx-draw-14",
                new LiquidDrawVideoAd(RuntimeEnvironment.getApplication(), "adx-1", "Adx", 12.5));
        UnionDrawVideoAd ad = show(14, 0, 0);
        // Only render is recorded: this ad gives no show or playback callbacks by the time show
        // returns.
        assertEquals(Arrays.asList("render"), seen.events);
        assertEquals("adx", ad.getSource());
        assertEquals("adx-1", ad.getId());
        assertEquals("Adx", ad.getTitle());
        assertEquals(12.5, ad.getVideoDuration(), 0);
    }
}
