package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import org.json.JSONException;

/**
 * The SDK's entry point. An app calls init once, from its Application, with the ADX setting JSON.
 */
public final class AdUnionTool {

    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    public void init(Application application, String settingJson) throws JSONException {
        AdTool.getAdTool().init(application, settingJson);
        this.context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    /**
     * The app id of an SDK ("gdt", "tt", "ks", ...) from the ADX setting.
     */
    public String getAppId(String sdk) {
        return AdTool.getAdTool().getAdxManager().getAppId(sdk);
    }
}
