/*
 * Turns each ad event into a JSON object and posts it to the report address that the ADX manager
 * gives. send builds the body and reads the address on the caller's thread, then queues the upload
 * on one background thread. Uploads therefore go out one at a time, in the order send was called.
 * reportInstall sends the install event through send.
 */
package com.lannevel.union.sdk.report;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.model.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's reports to the report address of the ADX setting.
 */
public final class AdReporter {

    /**
     * One worker thread, so uploads run one after another in submission order, and a slow upload
     * holds up those queued behind it.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();

    /**
     * The app that a download ad brought in has been installed.
     */
    public static void reportInstall(Object adObject, AdInfo adInfo) {
        send("install", adInfo);
    }

    /**
     * The one sender of every report: a JSON POST, off the main thread, of the event, the ad's
     * fields and the extra key/value pairs.
     */
    public static void send(String event, AdInfo info, Object... extra) {
        final JSONObject body = new JSONObject();
        try {
            body.put("event", event);
            if (info != null) {
                body.put("id", info.id).put("title", info.title).put("source", info.source)
                        .put("posId", info.posId).put("cpm", info.cpm).put("wfSort", info.wfSort);
            }
            // Extras are read as key, value pairs. For example, ("played", 3000L) adds "played":
            // 3000. A trailing key with no value is skipped, and a key that is not a String throws
            // ClassCastException.
            for (int i = 0; i + 1 < extra.length; i += 2) {
                body.put((String) extra[i], extra[i + 1]);
            }
        } catch (JSONException e) {
            // If org.json rejects a key or value, the report is logged and dropped before anything
            // is queued.
            Log.w("AdReporter", "report " + event + " not sent", e);
            return;
        }
        // The address is read now, on the caller's thread, so the upload uses the setting current
        // at send time.
        final String address = AdTool.getAdTool().getAdxManager().getReportUrl();
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // Reading the response code makes the request complete. The code itself is not
                    // checked, so an error status is not logged.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w("AdReporter", "report " + body + " not sent", e);
                }
            }
        });
    }
}
