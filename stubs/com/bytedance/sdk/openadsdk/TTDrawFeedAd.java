/*
 * Stand-in, not the real thing: a TT ad SDK draw (vertical video) ad, made by the host.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTDrawFeedAd extends TTFeedAd {
    private boolean canInterrupt;

    public TTDrawFeedAd(Context context, String title, String description, String buttonText, String iconUrl,
                        String coverUrl, int interactionType, long durationMs) {
        super(context, title, description, buttonText, iconUrl, interactionType, coverUrl, durationMs);
    }

    /** When true, a tap on the ad view pauses a playing video and resumes a paused one. */
    public void setCanInterruptVideoPlay(boolean can) {
        canInterrupt = can;
        View view = getAdView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canInterrupt && playback != null) {
                    playback.toggle();
                }
            }
        });
        // Not clickable, taps go on to the views around it.
        view.setClickable(can);
    }
}
