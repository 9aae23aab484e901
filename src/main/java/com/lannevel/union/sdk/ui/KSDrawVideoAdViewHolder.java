package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * The KS countdown label; the KS view is the SDK's own, so nothing binds this.
 */
public final class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
