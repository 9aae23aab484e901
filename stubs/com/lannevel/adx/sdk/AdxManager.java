/*
 * Stand-in, not the real ADX SDK: answers the union SDK's questions from the ADX setting.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AdxManager {

    private final AdSetting setting;

    AdxManager(AdSetting setting) {
        this.setting = setting;
    }

    public String getAdUnitId(Long slotId, String sdk) {
        return getAdUnitId(slotId, sdk, "unit");
    }

    /** type "fs" gives the slot's full-screen unit. */
    public String getAdUnitId(Long slotId, String sdk, String type) {
        JSONObject units = slot(slotId).optJSONObject(type);
        return units == null ? null : units.optString(sdk, null);
    }

    /** A fresh mutable list of "__sdk__…" names. */
    public List<String> getFullScreenBackupSdkList(String masterSdk) {
        List<String> list = new ArrayList<>();
        JSONArray names = setting.data.optJSONObject("fsBackup").optJSONArray(masterSdk);
        for (int i = 0; names != null && i < names.length(); i++) {
            list.add(names.optString(i));
        }
        return list;
    }

    public String getAppId(String sdk) {
        return setting.data.optJSONObject("app").optString(sdk, null);
    }

    /** A fresh list of the slot's waterfall, in order. */
    public List<AdSetting.Data.As.Wf.So> getWaterfall(Long slotId) {
        List<AdSetting.Data.As.Wf.So> list = new ArrayList<>();
        JSONObject wf = slot(slotId).optJSONObject("wf");
        JSONArray so = wf == null ? null : wf.optJSONArray("so");
        for (int i = 0; so != null && i < so.length(); i++) {
            list.add(new AdSetting.Data.As.Wf.So(so.optJSONObject(i)));
        }
        return list;
    }

    public String getReportUrl() {
        return setting.data.optString("report");
    }

    private JSONObject slot(Long slotId) {
        JSONArray slots = setting.data.optJSONArray("as");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            if (slots.optJSONObject(i).optLong("id") == slotId) {
                return slots.optJSONObject(i);
            }
        }
        return new JSONObject();
    }
}
