package com.lannevel.union.sdk.platform;

import android.view.View;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.AdLoader;
import com.lannevel.union.sdk.fullscreen.FullScreenAdRequest;
import com.lannevel.union.sdk.model.AdInfo;

import standin.PlacedAds;

/**
 * What the platform loads share: each asks its SDK for an ad of one kind under the slot's unit id
 * and hands the result, with the AdInfo built from the slot, on.
 */
final class Loads {

    private Loads() {
    }

    /**
     * Hands a loaded ad to an AdLoader. On a failure the loader handles the error where it can,
     * otherwise it moves on to its next SDK.
     */
    abstract static class ToLoader<T> implements PlacedAds.Listener<T> {
        private final UnionAdSlot slot;
        private final String source;
        private final AdLoader loader;

        ToLoader(UnionAdSlot slot, String source, AdLoader loader) {
            this.slot = slot;
            this.source = source;
            this.loader = loader;
        }

        abstract Object make(T ad, AdInfo info);

        @Override
        public void onLoad(T ad) {
            loader.onAdLoaded(make(ad, AdInfo.fromSlot(slot, source, ad)));
        }

        @Override
        public void onError(int code, String message) {
            if (!loader.handleError(code, message)) {
                loader.onAdFailed(message);
            }
        }
    }

    /**
     * Hands a loaded view ad to the app's listener. On a failure a waterfall loader that is not
     * done loads its next entry; otherwise the listener gets the SDK's error.
     */
    private abstract static class ToListener implements PlacedAds.Listener<View> {
        private final UnionAdSlot slot;
        private final String source;
        private final AdLoader loader;
        private final String sdkName;

        ToListener(UnionAdSlot slot, String source, AdLoader loader, String sdkName) {
            this.slot = slot;
            this.source = source;
            this.loader = loader;
            this.sdkName = sdkName;
        }

        abstract void deliver(View view, AdInfo info);

        abstract void fail(int code, String message);

        @Override
        public void onLoad(View view) {
            deliver(view, AdInfo.fromSlot(slot, source, view));
        }

        @Override
        public void onError(int code, String message) {
            if (loader != null && !loader.isDone()) {
                loader.load(sdkName);
            } else {
                fail(code, message);
            }
        }
    }

    static void splash(PlacedAds ads, String source, UnionAdSlot slot,
                       final UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String sdkName) {
        ads.load("splash", slot.getUnitId(), View.class, new ToListener(slot, source, loader, sdkName) {
            @Override
            void deliver(View view, AdInfo info) {
                listener.onAdLoad(new UnionSplashAd(view, info));
            }

            @Override
            void fail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    static void banner(PlacedAds ads, String source, UnionAdSlot slot,
                       final UnionBannerAd.UnionBannerAdListener listener, AdLoader loader, String sdkName) {
        ads.load("banner", slot.getUnitId(), View.class, new ToListener(slot, source, loader, sdkName) {
            @Override
            void deliver(View view, AdInfo info) {
                listener.onAdLoad(new UnionBannerAd(view, info));
            }

            @Override
            void fail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    /**
     * kind is "feed", or "feed1" for GDT's type-one feed.
     */
    static void feed(PlacedAds ads, String kind, String source, UnionAdSlot slot,
                     final UnionFeedAd.UnionFeedAdListener listener, AdLoader loader, String sdkName) {
        ads.load(kind, slot.getUnitId(), View.class, new ToListener(slot, source, loader, sdkName) {
            @Override
            void deliver(View view, AdInfo info) {
                listener.onAdLoad(new UnionFeedAd(view, info));
            }

            @Override
            void fail(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    static void fullScreen(PlacedAds ads, String source, UnionAdSlot slot, FullScreenAdRequest request) {
        ads.load("fs", slot.getUnitId(), View.class, new ToLoader<View>(slot, source, request.loader) {
            @Override
            Object make(View view, AdInfo info) {
                return new UnionRewardVideoAd(view, info);
            }
        });
    }
}
