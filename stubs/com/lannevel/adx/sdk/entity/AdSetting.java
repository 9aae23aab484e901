/*
 * Stand-in, not the real ADX SDK: the ADX setting, parsed from its JSON. The setting is
 * {"data": {"app": {sdk: appId}, "report": url, "fsBackup": {masterSdk: ["__sdk__…", …]},
 * "as": [{"id": slotId, "unit": {sdk: unitId}, "fs": {sdk: unitId}, "wf": {"so": [{"id": sdk,
 * "si": unitId, "pos": n, "vt": ms, "cpm": "…"}]}}]}}.
 */
package com.lannevel.adx.sdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdSetting {

    public final JSONObject data;

    public AdSetting(String json) throws JSONException {
        data = new JSONObject(json).getJSONObject("data");
    }

    /** The JSON path data.as[].wf.so[]: one source of a slot's waterfall. */
    public static final class Data {
        public static final class As {
            public static final class Wf {
                public static final class So {
                    private final JSONObject so;

                    public So(JSONObject so) {
                        this.so = so;
                    }

                    /** The SDK: "gdt", "tt", "ks", "noah", "ssp", "smb", "adx". */
                    public String getId() {
                        return so.optString("id");
                    }

                    /** The SDK's unit id. */
                    public String getSi() {
                        return so.optString("si");
                    }

                    public int getPos() {
                        return so.optInt("pos");
                    }

                    /** How long a loaded ad stays valid, in ms. */
                    public long getVt() {
                        return so.optLong("vt");
                    }

                    public String getCpm() {
                        return so.optString("cpm");
                    }
                }
            }
        }
    }
}
