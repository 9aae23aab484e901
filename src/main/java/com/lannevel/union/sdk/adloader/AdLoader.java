/*
 * Contract shared by the ad loaders: start a load, load from a named platform, and receive
 * failure, error, load, reward-cache and dismiss events.
 */
package com.lannevel.union.sdk.adloader;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

public interface AdLoader {

    void load(String adKey);

    void loadPlatform(String adKey, String sdkName);

    void onAdFailed(String error);

    boolean isDone();

    boolean handleError(int code, String message);

    void onAdLoaded(Object ad);

    void onRewardVideoCached(List<String> adIdList, UnionRewardVideoAd ad);

    void onAdDismissed();

}
