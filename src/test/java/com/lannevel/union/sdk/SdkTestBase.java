/*
 * Starts the union SDK before every Robolectric test, with a fixed JSON setting whose "report"
 * address points at a local report server, and gives tests helpers to drive the main looper, build
 * an activity or a bare view, wait for a matching report, and record what load callbacks received.
 * The report server is kept in a static field, so all tests in the process share it and its report
 * queue. awaitReport throws away every report it polls that does not match, so a test can consume
 * or skip reports left by an earlier one.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannevel.union.sdk.fullscreen.FullScreenAdRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import standin.ReportServer;

/**
 * Starts the SDK the way an app does, with a setting whose report address is a report server on
 * this machine. Placed ads outlive a test, so a test leaves none under a unit that another test loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Created on the first startSdk call and reused by every later test, so the report URL stays
     * the same across re-inits.
     */
    private static ReportServer reportServer;

    @Before
    public void startSdk() throws Exception {
        if (reportServer == null) {
            reportServer = new ReportServer();
        }
        // The setting is parsed fresh each time, so putting the report URL never changes the
        // shared constant; org.json accepts its single-quoted strings.
        JSONObject setting = new JSONObject(SETTING);
        setting.getJSONObject("data").put("report", reportServer.getUrl());
        // Runs before every test, so each test starts from a fresh init with the application
        // context.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), setting.toString());
    }

    /**
     * Slot 3's waterfall lists gdt (pos 1, cpm "30", valid 60000 ms), then tt, noah and smb. Under
     * fsBackup, master "tt" falls back through tt, gdt and ks, and master "gdt" through gdt and
     * ssp.
     */
    static final String SETTING = "{'data': {"
            + "'app': {'gdt': 'gdt-app', 'tt': 'tt-app', 'ks': 'ks-app', 'noah': 'noah-app', 'ssp': 'ssp-app', 'smb': 'smb-app'},"
            + "'fsBackup': {'tt': ['__sdk__tt', '__sdk__gdt', '__sdk__ks'], 'gdt': ['__sdk__gdt', '__sdk__ssp']},"
            + "'as': ["
            + "{'id': 1, 'unit': {'tt': 'tt-1', 'gdt': 'gdt-1', 'ssp': 'ssp-1'},"
            + " 'fs': {'tt': 'tt-fs-1', 'gdt': 'gdt-fs-1', 'ks': 'ks-fs-1', 'ssp': 'ssp-fs-1'}},"
            + "{'id': 2, 'unit': {'tt': 'tt-2', 'gdt': 'gdt-2'}, 'fs': {'gdt': 'gdt-fs-2', 'ssp': 'ssp-fs-2'}},"
            + "{'id': 3, 'wf': {'so': [{'id': 'gdt', 'si': 'gdt-wf-3', 'pos': 1, 'vt': 60000, 'cpm': '30'},"
            + " {'id': 'tt', 'si': 'tt-wf-3', 'pos': 2, 'vt': 60000, 'cpm': '20'},"
            + " {'id': 'noah', 'si': 'noah-wf-3', 'pos': 3, 'vt': 90000, 'cpm': '15'},"
            + " {'id': 'smb', 'si': 'smb-wf-3', 'pos': 4, 'vt': 60000, 'cpm': '10'}]}},"
            + "{'id': 4, 'wf': {'so': [{'id': 'ks', 'si': 'ks-wf-4', 'pos': 1}, {'id': 'ssp', 'si': 'ssp-wf-4', 'pos': 2}]}},"
            + "{'id': 10, 'wf': {'so': [{'id': 'gdt', 'si': 'gdt-draw-10', 'pos': 1, 'vt': 1000, 'cpm': '9'},"
            + " {'id': 'tt', 'si': 'tt-draw-10', 'pos': 2, 'vt': 1000, 'cpm': '8'}]}},"
            + "{'id': 11, 'wf': {'so': [{'id': 'tt', 'si': 'tt-draw-11', 'pos': 1}]}},"
            + "{'id': 12, 'wf': {'so': [{'id': 'ks', 'si': 'ks-draw-12', 'pos': 1}]}},"
            + "{'id': 13, 'wf': {'so': [{'id': 'gdt', 'si': 'gdt-draw-13', 'pos': 1}]}},"
            + "{'id': 14, 'wf': {'so': [{'id': 'adx', 'si': 'adx-draw-14', 'pos': 1}]}}"
            + "]}}";

    /**
     * Runs the main-looper tasks that are due now without moving the clock; idleFor moves the
     * clock by ms and runs delayed tasks that become due.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible.
     */
    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A detached view with the application context, not attached to any window.
     */
    static View view() {
        return new View(RuntimeEnvironment.getApplication());
    }

    /** Waits for the report server to get a report of the event about the ad, and gives its JSON. */
    static JSONObject awaitReport(String event, String adId) throws Exception {
        while (true) {
            // Each poll waits up to 10 s and gives null on timeout, which fails the test; because
            // each poll restarts that wait, the total wait can run longer.
            String report = reportServer.reports.poll(10, TimeUnit.SECONDS);
            assertNotNull("no " + event + " report", report);
            JSONObject json = new JSONObject(report);
            // optString gives "" for a report with no "id", so such a report never matches a
            // non-empty adId and is dropped.
            if (event.equals(json.getString("event")) && adId.equals(json.optString("id"))) {
                return json;
            }
        }
    }

    /** What a listener of each kind of load got. */
    static final class Got implements UnionBannerAd.UnionBannerAdListener, UnionFeedAd.UnionFeedAdListener,
            UnionSplashAd.UnionSplashAdListener, FullScreenAdRequest.AdListener, FullScreenAdRequest.LoadCallback {
        /**
         * Each callback overwrites these fields, so one Got serves one load; code stays 0 and
         * message null until onError runs.
         */
        View view;
        com.lannevel.union.sdk.model.AdInfo info;
        int code;
        String message;

        @Override
        public void onAdLoad(UnionBannerAd ad) {
            view = ad.getView();
            info = ad.getAdInfo();
        }

        @Override
        public void onAdLoad(UnionFeedAd ad) {
            view = ad.getView();
            info = ad.getAdInfo();
        }

        @Override
        public void onAdLoad(UnionSplashAd ad) {
            view = ad.getView();
            info = ad.getAdInfo();
        }

        @Override
        public void onLoad(UnionRewardVideoAd ad) {
            view = ad.getView();
            info = ad.getAdInfo();
        }

        /**
         * One method serves each implemented interface that declares onError(int, String).
         */
        @Override
        public void onError(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
