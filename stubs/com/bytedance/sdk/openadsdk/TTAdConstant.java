/*
 * Stand-in, not the real thing: the constants of the TT ad SDK.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
