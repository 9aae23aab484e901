/*
 * Stand-in, not the real thing: an image of a TT ad SDK ad.
 */
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String url;

    public TTImage(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }
}
