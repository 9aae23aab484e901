/*
 * Stand-in, not the real thing: the video options of the GDT ad SDK.
 */
package com.qq.e.ads.cfg;

/**
 * Builder gathers four playback settings, and build() copies them into a VideoOption whose fields
 * this stub never exposes.
 */
public class VideoOption {
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted, detailPageMuted, needProgressBar;

    private VideoOption(Builder builder) {
        autoPlayPolicy = builder.autoPlayPolicy;
        autoPlayMuted = builder.autoPlayMuted;
        detailPageMuted = builder.detailPageMuted;
        needProgressBar = builder.needProgressBar;
    }

    public static class Builder {
        private int autoPlayPolicy;
        private boolean autoPlayMuted, detailPageMuted, needProgressBar;

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            detailPageMuted = muted;
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            needProgressBar = need;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
