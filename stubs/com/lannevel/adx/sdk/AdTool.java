/*
 * Stand-in, not the real ADX SDK: its entry point, holding the context and the setting, and the
 * one place where the host puts ADX ads: SSP view ads ("splash", "feed", "fs") and
 * LiquidDrawVideoAd draw ads ("draw"), each under a unit id.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.entity.AdSetting;

import org.json.JSONException;

import standin.PlacedAds;

public final class AdTool {

    public static final PlacedAds ADS = new PlacedAds(3001);

    private static final AdTool INSTANCE = new AdTool();

    private Context context;
    private AdxManager adxManager;

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context, String settingJson) throws JSONException {
        this.adxManager = new AdxManager(new AdSetting(settingJson));
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
