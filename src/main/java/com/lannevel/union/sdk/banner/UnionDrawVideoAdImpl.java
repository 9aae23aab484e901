/*
 * Wraps one draw-video ad from one of four sources, tagged "tt", "ks", "gdt" or "adx", behind the
 * UnionDrawVideoAd interface, so callers handle every source the same way. A constructor stores
 * the source ad with its AdInfo and slot. setInteractionListener then builds or renders the view
 * and wires the source's callbacks, and render afterwards starts playback or the detail animation.
 * The wired callbacks pass show, click, video and download events to the caller's listeners and
 * report them through AdInfo and AdReporter, and each show starts a preload for the same slot.
 * Scene-1 layouts keep a countdown label that one shared timer field drives across pause and
 * resume.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.preload.AdPreloader;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor fills one of the five source-ad fields and sets the source tag. Every getter
 * and setInteractionListener choose their branch by that tag plus a null check of the matching
 * field, so the branch an instance takes is fixed when it is built.
 */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * This ad's scene-1 countdown, so starting or releasing another ad leaves it running.
     */
    CountDownTimer countDownTimer;
    /**
     * Milliseconds left on the scene-1 countdown. A start sets it to the video duration, each tick
     * takes 1000 off, and a resume builds a new timer from whatever is left.
     */
    long remainingTime;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private TTDrawFeedAd ttDrawFeedAd;
    private LiquidDrawVideoAd adxDrawAd;
    /**
     * View built by setInteractionListener for the "tt" feed and "gdt" paths and returned by
     * getDrawView. It stays null until that call and is cleared again by release.
     */
    private View drawView;
    private AdInfo adInfo;
    /**
     * Defaults to "tt" because the express-ad constructor does not set a tag. Every other
     * constructor overwrites it.
     */
    private String source = "tt";
    /**
     * Construction time in epoch milliseconds. getCacheTime and isValid measure the ad's age from
     * it.
     */
    private long createTime = 0;
    /**
     * Holder for the default "tt" feed layout. It is only assigned in setInteractionListener's
     * default-scene branch, and render's animation code reads it.
     */
    DrawVideoAdViewHolder drawViewHolder;
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * Holder whose ad_video_time label the "ks" countdown callbacks write to. The writes sit
     * inside try blocks, so a failed write is swallowed.
     */
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * Holder for the custom "tt" feed layout used in scenes 1, 2 and 3. The countdown and the
     * delayed scene-3 slide-in read it.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Layout scene. The "ks" and "gdt" constructors pass it in and the "tt" feed constructor reads
     * it from the slot. The express and adx constructors leave it at 0.
     */
    int scene;
    /**
     * Set when playback starts or resumes and zeroed after each pause report; the pause report is
     * now minus this value.
     */
    long playStartTime = 0;
    /**
     * Detail animation started by render for the default "tt" feed layout. It is kept so the next
     * render or release can cancel it before another starts.
     */
    private Animator animator;
    /**
     * Caller's show, click and render listener. setInteractionListener only accepts a new one
     * while this is null, and release clears it.
     */
    InteractionListener interactionListener;
    VideoListener videoListener;
    CustomItemClickListener customItemClickListener;
    /**
     * Slot that each show callback hands to AdPreloader to fetch the next draw ad.
     */
    UnionAdSlot adSlot;
    private NativeUnifiedADData gdtAd;

    /**
     * Express ads keep the default "tt" tag and scene 0. Their view comes from the SDK's own
     * express rendering rather than a layout inflated here.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        this.ttExpressAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Stores the "ks" draw ad with the scene the caller chose. The view itself is produced later
     * by the SDK for the current activity.
     */
    public UnionDrawVideoAdImpl(KsDrawAd ksAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Unlike the other constructors, this one reads the scene from adSlot, so adSlot must be
     * non-null here or construction throws.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttDrawFeedAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * The adx ad supplies its own id, title, view and duration, which the getters read from it
     * directly instead of from adInfo.
     */
    public UnionDrawVideoAdImpl(LiquidDrawVideoAd ad, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = ad;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The "gdt" view is not built here. setInteractionListener builds it through buildGdtView.
     */
    public UnionDrawVideoAdImpl(NativeUnifiedADData data, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAd = data;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Rounds dp to the nearest pixel. For example, 28 dp at density 2.75 gives 77.0 + 0.5 = 77.5,
     * which truncates to 77.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Only adx reads the id from the ad object. The other three tags read it from adInfo. An empty
     * string comes back when the tag's field or adInfo is null.
     */
    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    /**
     * Follows the same lookup order as getId: the adx ad's own title, otherwise adInfo.title,
     * otherwise an empty string.
     */
    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    /**
     * For the "tt" feed and "gdt" sources this returns the cached drawView, so it is null until
     * setInteractionListener has built the layout. The other sources ask their SDK each time.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            return drawView;
        }
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // Passes the activity that UnionActivityUtils currently tracks, so the view depends on
            // which activity is in front at call time.
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return drawView;
        }
        return null;
    }

    /**
     * Inflates the "gdt" layout and fills it for the current scene, then registers the click and
     * creative views with the SDK. For video creatives it binds the media view with a countdown
     * driven by the play callbacks, and it installs the exposure, click and status listener before
     * returning the root view.
     */
    private View buildGdtView(NativeUnifiedADData data) {
        if (data == null) {
            return null;
        }
        // Uses the application context held by AdUnionTool, so the inflated layout does not depend
        // on an activity.
        final Context context = AdUnionTool.getAdTool().getContext();
        // Inflated without a parent, so the caller decides where the returned view is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);
        // Every exception from scene setup and view binding is swallowed here. A failure part-way
        // leaves the rest of this block undone, but the media binding and event listener below
        // still run.
        try {
            // Scene 3 starts with the info container hidden. The exposure callback slides it in
            // later.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }

            // Scene 1 shows the time label only when adInfo carries a positive duration, because
            // the countdown that fills the label is only started in that case.
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(data.getTitle());
            }

            // Both lists go to bindAdToView. Views in clickViews open the ad's action, and views
            // in creativeViews are registered as creative areas.
            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<View>();
            // Scene 0 swaps the info container for the detail card with app name, icon and action
            // button. Every other scene uses the title and action rows.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);

                String title = "";
                // Prefers the app name from the SDK's app info and falls back to adInfo.appName
                // when that is missing or empty.
                if (data.getAppMiitInfo() != null) {
                    title = data.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(title)) {
                    //再用Ad自己的
                    if (adInfo != null) {
                        title = adInfo.appName;
                    }
                }
                gdtViewHolder.tv_app_name.setText(title);
                gdtViewHolder.tv_app_desc.setText(data.getTitle());
                // Download ads get the download label and all others the landing label.
                // onADStatusChanged later replaces this text as the app status changes.
                gdtViewHolder.tv_video_ad_action.setText(data.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickViews.add(gdtViewHolder.tv_video_ad_action);

                Glide.with(context).load(data.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                // Closing only hides the detail card. The ad and its registration stay in place.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Scene values other than 0 reach this branch, including 1, 2 and 3.
                gdtViewHolder.ad_title.setText(data.getTitle());
                gdtViewHolder.ad_action.setText(data.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Writes the SDK's icon URL back into adInfo, which the download dialog below also
                // receives. A null adInfo throws here, the catch absorbs it, and the view is then
                // never bound.
                adInfo.iconUrl = data.getIconUrl();

                // Non-download ads register the title row as a creative view. Download ads route
                // the title tap through a confirmation dialog instead.
                if (!data.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is built on every title tap. Cancel and confirm are
                            // forwarded to the custom item listener when one is set.
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    // Confirming clicks layoutAction, which is in clickViews, so
                                    // the SDK handles the download as if the user had tapped the
                                    // action row.
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                // Passes the ad pattern type so the listener can tell creative
                                // kinds apart.
                                customItemClickListener.onTitleClick(data.getAdPatternType());
                            }
                            // The dialog is only shown while a tracked activity exists and is
                            // neither destroyed nor finishing. Otherwise the tap still notifies
                            // the listener but shows nothing.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                // The action row is a click view in every non-zero scene, whether or not the ad is
                // a download ad.
                clickViews.add(gdtViewHolder.layoutAction);
            }
            //注册交互事件
            data.bindAdToView(context,
                    gdtViewHolder.layout_container_ad,
                    null,
                    clickViews,
                    creativeViews);
        } catch (Exception e) {
            //do nothing
        }

        //广告素材为视频时，绑定VideoView
        if (data.getAdPatternType() == 2) {
            // 设置视频播放策略
            VideoOption.Builder playerOptionBuilder = new VideoOption.Builder();
            playerOptionBuilder.setAutoPlayPolicy(1); // 始终自动播放视频
            playerOptionBuilder.setAutoPlayMuted(false); // 播放时是否静音
            playerOptionBuilder.setDetailPageMuted(true); // 用户手动点击播放时，是否静音
            // Hides the SDK's progress bar; scene 1 shows its own time label instead.
            playerOptionBuilder.setNeedProgressBar(false);

            // Only the load, start, pause, resume, complete and error callbacks do work. The
            // others are left empty.
            data.bindMediaView(gdtViewHolder.video_layout, playerOptionBuilder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    // The duration the SDK passes in is ignored. The countdown uses
                    // adInfo.videoDuration instead.
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    // Recorded for the pause report, which subtracts it from the pause time. For
                    // example, a start at 10000 ms and a pause at 16000 ms reports 6000.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    //计时器开始
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        // Cancels this ad's timer first so that two countdowns never write to
                        // its label at the same time.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        // The countdown starts from adInfo.videoDuration in milliseconds, not from
                        // the SDK's reported length.
                        remainingTime = adInfo.videoDuration;
                        // Ticks every 1000 ms. With 15000 ms left, the first tick arrives with
                        // roughly 14990 ms remaining, and integer division shows "14s".
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // Kept in step with the timer so that a pause followed by a
                                    // resume can restart from about the same point.
                                    remainingTime = remainingTime - 1000;
                                    // Clamps a negative remainder to "0s" so the label never shows
                                    // a negative count.
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                    //do nothing
                                }
                            }

                            // Nothing runs at the end. onVideoCompleted sets the final "0s" label
                            // instead.
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Reports how long play lasted since the last start or resume, then zeroes the
                    // start mark.
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0L;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    //视频播放暂停后，计时器暂停
                    if (countDownTimer != null) {
                        // Only cancels. The timer object stays, and onVideoResume replaces it.
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    // Resets the start mark so the next pause report counts only time since this
                    // resume.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    // Drops the paused timer so the old one and the new one never tick together.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    //resume后，此时的remainingTime应该是上一次Pause的时候remainingTime减去经过的时间
                    if (remainingTime > 0) {
                        // Builds a timer for the remaining time, for example 9000 ms after six
                        // ticks of a 15000 ms video. A video that never started a scene-1
                        // countdown keeps remainingTime at 0, so no timer is created.
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                    //do nothing
                                }
                            }

                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    // Reports completion and then tells the caller's video listener.
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // Sets the label straight to "0s", because the countdown's finish callback
                    // does nothing.
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    if (videoListener != null) {
                        // Passes the error code to the caller in both argument positions.
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    // The report tags the failure "gdt" and joins code and message with a colon,
                    // as in "5004:message".
                    AdInfo.reportVideoError(adInfo.posId, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }

        // Set after binding, and for every pattern type. Exposure, click, error and status changes
        // all arrive here.
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    // "gdt" exposure carries no view or type, so the caller gets null and 0.
                    interactionListener.onAdShow(null, 0);
                }
                AdInfo.reportShow(adInfo);
                AdInfo.reportImpression(adInfo);
                // Each exposure asks the preloader to load the next draw ad for this slot, so the
                // next one is ready when the user scrolls.
                AdPreloader.getInstance().preloadDrawAdWf(adSlot);
                // Captured as a final local so the delayed runnables below still hold the
                // container even if release clears gdtViewHolder first.
                final RelativeLayout target = null == gdtViewHolder ? null : gdtViewHolder.adInfoContainer;
                if (target != null) {
                    try {
                        if (scene == 3) {
                            // In scene 3 the info container appears 3000 ms after exposure plus a
                            // further 500 ms below, so 3.5 s in total.
                            target.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (target != null) {
                                        // Moves from one full own height below its position (Y
                                        // from 1.0 to 0.0) to its resting place, with no
                                        // horizontal movement.
                                        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                                        // The slide lasts 400 ms.
                                        translateAnimation.setDuration(400);
                                        // The container is made visible only inside this runnable,
                                        // right before the animation starts, so it never shows at
                                        // its final place first.
                                        target.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //要延迟执行的代码
                                                target.setVisibility(View.VISIBLE);
                                                target.startAnimation(translateAnimation);
                                            }
                                        }, 500); // 延迟执行时间
                                    }
                                }
                            }, 3000); // handler延迟执行的时间

                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onADClicked() {
                // Notifies the caller before reporting the click, with no view or type, the same
                // as exposure.
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdInfo.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError error) {
                if (interactionListener != null) {
                    // Ad errors reach the caller as a render failure with the SDK's message and
                    // code.
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                // Called repeatedly as the app's state changes. Each call rewrites both action
                // labels, because either the scene-0 card or the title row may be the visible one.
                try {
                    // Non-download ads always show the landing label, whatever their status.
                    if (!data.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        // Maps the SDK status code to a label: 0 and 32 share the download label,
                        // 1 gets the open label, 4 shows the progress percentage, 8 and 16 get
                        // fixed text, and any other value falls back to the landing label.
                        switch (data.getAppStatus()) {
                            case 0:
                            case 32:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1:
                                gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4:
                                // Shows the SDK's progress as a percentage, for example "…45%" at
                                // 45.
                                gdtViewHolder.ad_action.setText("下载" + data.getProgress() + "%");
                                gdtViewHolder.tv_video_ad_action.setText("下载" + data.getProgress() + "%");
                                break;
                            case 8:
                                gdtViewHolder.ad_action.setText("安装");
                                gdtViewHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16:
                                gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            default:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                        }
                    }

                } catch (Exception e) {
                    //do nothing
                }
            }
        });
        // Returned even when the configuration block above threw, so the caller gets a view in
        // either case.
        return view;
    }

    /**
     * Returns seconds. Non-adx sources divide adInfo's milliseconds by 1000, so 15500 gives 15.5,
     * and 0 comes back when nothing matches.
     */
    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }
        return 0;
    }

    /**
     * Age in whole seconds as text. For example, 65400 ms since construction gives "65".
     */
    @Override
    public String getCacheTime() {
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    /**
     * Returns an empty string when adInfo is null.
     */
    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * Unlike getSource, which returns the tag fixed at construction, this returns the source
     * string carried in adInfo, or null without adInfo.
     */
    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    /**
     * Falls back to "0" when adInfo is null so callers can still parse a number.
     */
    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }


    /**
     * Only the adx and default-scene "tt" feed branches act. For the other sources the view and
     * playback are already set up by setInteractionListener.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // Posted to the main looper, so startVideo runs on the UI thread whichever thread
            // called render.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        }
        // Scenes 1, 2 and 3 use the custom layout and play no detail animation, so for them render
        // does nothing.
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            // 场景 1、2、3 使用自定义布局，不播放详情动画
            if (scene != 1 && scene != 2 && scene != 3) {
                //播放动画停止
                if (animator != null) {
                    // Cancels any running detail animation so that a second render restarts it
                    // instead of running two at once.
                    animator.cancel();
                    animator = null;
                }

                // 播放前重置状态
                drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                // Hides the detail card and parks it 1000 px to the left, the spot it slides in
                // from when the animation ends.
                drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawViewHolder.rl_ad_detail_card.clearAnimation();

                // Puts the detail row back at its resting X offset before the animator runs on it
                // again.
                drawViewHolder.ll_ad_detail.setTranslationX(0);
                drawViewHolder.ll_ad_detail.clearAnimation();
                // Clears the button's selected state. It is set again 5 s after the animation
                // starts.
                drawViewHolder.btn_video_ad_action.setSelected(false);

                // 开始播放
                animator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                // The inflated animator runs on the detail row. This branch relies on
                // setInteractionListener having built drawViewHolder first.
                animator.setTarget(drawViewHolder.ll_ad_detail);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The action button appears 3000 ms after the animation starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                        // The button is selected 5000 ms after the start, 2 s after it appeared.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawViewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the detail row's animation ends, the card is shown and slides from
                        // -1000 to 0 over 300 ms.
                        drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        drawViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // The reset above is done before this start, so the listener's timings count from
                // a clean state.
                animator.start();
            }
        }
    }

    /**
     * Only the "gdt" and "tt" feed ads are destroyed here. release handles the other sources.
     */
    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    /**
     * Destroys or drops the source ad, clears the view and holders, and stops the animator and
     * countdown. It also clears all three listeners, so setInteractionListener will accept a new
     * one afterwards.
     */
    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            // The "tt" feed ad is only dropped here. Its destroy call is in destroy.
            ttDrawFeedAd = null;
        }
        // The express ad is destroyed but the field keeps its reference.
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // Dropping the holders stops later timer ticks and delayed runnables from touching these
        // views. Writes that still happen fail inside their try blocks.
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Cancels the countdown before clearing it, so no further ticks write to the released
        // views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Cleared last, after all timers and animations are stopped.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * Returns -1 when adInfo is null, so callers can tell that case from a real product type.
     */
    @Override
    public int getProType() {
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    /**
     * Only the "gdt" ad is resumed. Other sources handle resume on their own.
     */
    @Override
    public void resume() {
        if (null != gdtAd) {
            gdtAd.resume();
        }
    }

    /**
     * Stores the listener, then builds the view and wires the source's callbacks in one pass. The
     * "tt" feed and "gdt" paths report render success synchronously, while express and adx report
     * it through their SDK callbacks.
     */
    @Override
    public void setInteractionListener(final InteractionListener listener) {
        // The first listener wins. Later calls return without rewiring until release clears the
        // field, which also keeps callbacks from being registered twice.
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        // adx only forwards render success to the caller. Its show, click and failure callbacks
        // are left empty here.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Uses the local parameter rather than the field, so the callback still
                    // reaches the listener given in this call.
                    listener.onRenderSuccess(view, width, height);
                }
            });
            // Rendering starts only after the listener is attached, so the success callback is not
            // missed.
            adxDrawAd.render();
            return;
        }
        // Builds one of two layouts into drawView. Both branches end with the synchronous
        // onRenderSuccess below.
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            // Scenes 1, 2 and 3 get the layout with a countdown label and info container. Any
            // other scene gets the default layout that render animates.
            if (scene == 1 || scene == 2 || scene == 3) {
                // 场景 1、2、3 使用自定义布局渲染
                TTDrawFeedAd ad = ttDrawFeedAd;
                if (ad != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    // Lets the user pause and resume the video, which drives the pause and
                    // continue callbacks below.
                    ad.setCanInterruptVideoPlay(true);
                    // Stored in drawView so getDrawView can return it later.
                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(drawView);

                    // Scene 3 hides the info container at first. onAdShow slides it in after a
                    // delay.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    // The SDK's own video view. It is placed into video_layout at the end of this
                    // branch.
                    View adView = ad.getAdView();
                    ad.setCanInterruptVideoPlay(true);

                    //配置动态广告自己的内容
                    //视频封面图片
                    if (ad.getVideoCoverImage() != null && ad.getVideoCoverImage().getImageUrl() != null) {
                        // The cover image loads only when the SDK provides a URL. Otherwise the
                        // thumbnail keeps its layout default.
                        Glide.with(context).load(ad.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ad.getTitle());
                    // Download-type ads get the download label and all others the landing label.
                    ttViewHolder.ad_action.setText(ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    // Scene 1 shows the time label only for a positive adInfo duration, because
                    // only then does a countdown start to fill it.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ad.getTitle());
                    }

                    //注册点击事件
                    List<View> clickViews = new ArrayList<>();
                    // The whole container is a click view, so a tap anywhere on it counts as an ad
                    // click.
                    clickViews.add(ttViewHolder.layout_container_ad);
                    List<View> creativeViews = new ArrayList<View>();
                    // Non-download ads make the title row clickable directly. Download ads route
                    // the title tap through a confirmation dialog.
                    if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        clickViews.add(ttViewHolder.layoutTitle);
                    } else {
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }

                                    @Override
                                    public void onDownload() {
                                        // Confirming clicks layoutAction, which is registered as a
                                        // click view, so the SDK starts the download itself.
                                        ttViewHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }
                                }, adInfo);
                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(ad.getInteractionType());
                                }
                                // The dialog shows only while the tracked activity is alive. The
                                // title-click callback above fires either way.
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }
                    // The action row is a click view for both interaction types.
                    clickViews.add(ttViewHolder.layoutAction);
                    // creativeViews stays empty in this branch, so every interactive view is
                    // registered as a plain click view.
                    ad.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            // Click reports come from the creative-click callback. The plain
                            // onAdClicked callback above does nothing.
                            AdInfo.reportClick(UnionDrawVideoAdImpl.this.adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdInfo.reportShow(adInfo);
                            AdInfo.reportImpression(adInfo);
                            AdPreloader.getInstance().preloadDrawAdWf(adSlot);
                            // Captured before the delays so the runnables keep the container even
                            // if release clears ttViewHolder in the meantime.
                            final RelativeLayout target = null == ttViewHolder ? null : ttViewHolder.adInfoContainer;
                            if (target != null) {
                                try {
                                    if (scene == 3) {
                                        target.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (target != null) {
                                                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                            Animation.RELATIVE_TO_SELF, 0.0f,
                                                            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                                                    translateAnimation.setDuration(400);
                                                    target.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            //要延迟执行的代码
                                                            target.setVisibility(View.VISIBLE);
                                                            target.startAnimation(translateAnimation);
                                                        }
                                                    }, 500); // 延迟执行时间
                                                }
                                            }
                                        }, 3000); // handler延迟执行的时间

                                    }
                                } catch (Exception e) {

                                }
                            }

                        }
                    });
                    // This listener drives the scene-1 countdown and the pause-duration reports.
                    // The default-layout listener further down has no countdown.
                    ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            //计时器开始
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                                // Cancels any timer from an earlier start so two timers never
                                // write the label together.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                // Restarts from the full adInfo duration on every start callback,
                                // for example 15000 ms.
                                remainingTime = adInfo.videoDuration;
                                // Ticks once per second. With 15000 ms left, the first tick shows
                                // "14s".
                                countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingTime = remainingTime - 1000;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception e) {
                                            //do nothing
                                        }
                                    }

                                    public void onFinish() {
                                    }
                                };
                                countDownTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports the time since the last start or resume. For example, a
                            // resume at 20000 ms and a pause at 23500 ms reports 3500.
                            AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0L;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            //视频播放暂停后，计时器暂停
                            if (countDownTimer != null) {
                                // Only cancelled; the continue callback below replaces it with a
                                // timer for the time left.
                                countDownTimer.cancel();
                            }

                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            // Resets the start mark even when no countdown is running, so pause
                            // reports stay correct outside scene 1.
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                            //resume后，此时的remainingTime应该是上一次Pause的时候remainingTime减去经过的时间
                            if (remainingTime > 0) {
                                // Only replaces the timer when time remains. At 0 or below, the
                                // paused timer is left cancelled.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                // Counts down only what is left. For example, 7000 ms left gives a
                                // first label of "6s".
                                countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingTime = remainingTime - 1000;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception e) {
                                            //do nothing
                                        }
                                    }

                                    public void onFinish() {
                                    }
                                };
                                countDownTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            // Reports completion before notifying the caller. The label is not
                            // reset here, unlike the "gdt" path.
                            AdInfo.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // Joins the two SDK codes with a colon in the report, as in "3:-1".
                            AdInfo.reportVideoError(adInfo.posId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                    });
                    //绑定下载监听
                    if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        // Only download-type ads get a download listener, and only the active and
                        // finished events do anything.
                        ad.setDownloadListener(new TTAppDownloadListener() {

                            // Per-listener flags, so repeated progress or finish callbacks produce
                            // just one report each for this ad.
                            private boolean activeReported;
                            private boolean finishReported;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                // Active callbacks arrive repeatedly while the download runs. The
                                // flag limits the start report to the first one.
                                if (!activeReported) {
                                    AdInfo.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // The finish report and the install report are sent once. The
                                // install report needs adInfo for its adObject.
                                if (!finishReported) {
                                    AdInfo.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        AdReporter.reportInstall(adInfo.adObject, adInfo);
                                    }
                                    finishReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }

                    // Clears video_layout before adding the SDK view, so a rebuild does not stack
                    // a second player.
                    ttViewHolder.video_layout.removeAllViews();
                    // The SDK view is attached only after all listeners are set.
                    ttViewHolder.video_layout.addView(adView);
                }

            } else {

                // 其他场景使用默认布局渲染
                TTDrawFeedAd ad = ttDrawFeedAd;
                // Default-layout branch for scene 0 and any scene other than 1, 2 and 3. It builds
                // the layout that render's detail animation works on.
                if (ad != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ad.setCanInterruptVideoPlay(true);

                    // This inflation is what assigns drawViewHolder. render's default-scene branch
                    // relies on it.
                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    drawViewHolder = new DrawVideoAdViewHolder(drawView);
                    drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ad.getAdView();
                    ad.setCanInterruptVideoPlay(true);

                    //配置动态广告自己的内容
                    //icon
                    if (ad.getIcon() != null && ad.getIcon().getImageUrl() != null) {
                        // The same icon fills both the header and the detail card.
                        Glide.with(context).load(ad.getIcon().getImageUrl()).into(drawViewHolder.iv_head_icon);
                        Glide.with(context).load(ad.getIcon().getImageUrl()).into(drawViewHolder.iv_app_icon);
                    } else {
                        // Without an icon URL, both image views fall back to the SDK's ad logo
                        // bitmap.
                        drawViewHolder.iv_head_icon.setImageBitmap(ad.getAdLogo());
                        drawViewHolder.iv_app_icon.setImageBitmap(ad.getAdLogo());
                    }
                    //视频封面图片
                    if (ad.getVideoCoverImage() != null && ad.getVideoCoverImage().getImageUrl() != null) {
                        // The cover loads only when the SDK gives a URL.
                        Glide.with(context).load(ad.getVideoCoverImage().getImageUrl()).into(drawViewHolder.img_thumb);
                    }
                    //用户昵称
                    drawViewHolder.user_nick_name.setText(ad.getTitle());
                    //应用昵称
                    drawViewHolder.tv_app_name.setText(ad.getTitle());
                    //描述
                    drawViewHolder.tv_desc.setText(ad.getDescription());
                    // The description fills both the card and the overlay text. Only tv_desc gets
                    // the logo span appended below.
                    drawViewHolder.tv_app_desc.setText(ad.getDescription());

                    //在文字末尾加一个广告图标
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    // Sizes the logo to 28 x 16 dp. At density 3.0 that is 84 x 48 px.
                    drawable.setBounds(0, 0, dpToPx(context, 28.0f), dpToPx(context, 16.0f)); // size 大小
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    // The leading space separates the logo from the description, and characters 1
                    // to 3 ("ad") are replaced by the image.
                    SpannableString spannableString = new SpannableString(" ad");
                    spannableString.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Appended rather than set, so the description stays in front of the logo.
                    drawViewHolder.tv_desc.append(spannableString);

                    drawViewHolder.video_layout.removeAllViews();
                    drawViewHolder.video_layout.addView(adView);

                    // Uses the SDK duration times 1000 as the progress bar's maximum, so 15.5
                    // becomes 15500.
                    int progress = (int) (ad.getVideoDuration() * 1000);
                    drawViewHolder.pb_ad.setMax(progress);

                    // Close slides the detail card back to -1000 and then returns the detail row
                    // to its resting X.
                    drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reuses the -1000 offset that render parks the card at, so the next
                            // render starts the card from the same place.
                            drawViewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Moves the detail row back only when the card really reached
                                    // -1000. A slide that was interrupted before arriving leaves
                                    // the row alone.
                                    if (drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                        drawViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();
                        }
                    });
                    // The overlay action text starts selected, unlike btn_video_ad_action, which
                    // render selects after 5 s.
                    drawViewHolder.tv_video_ad_action.setSelected(true);

                    // When the SDK's button text equals the view_detail string, " >" is appended
                    // to both buttons. Any other text is used as it is.
                    if (context.getResources().getString(R.string.view_detail).equals(ad.getButtonText())) {
                        drawViewHolder.btn_video_ad_action.setText(ad.getButtonText() + " >");
                        drawViewHolder.tv_video_ad_action.setText(ad.getButtonText() + " >");
                    } else {
                        drawViewHolder.btn_video_ad_action.setText(ad.getButtonText());
                        drawViewHolder.tv_video_ad_action.setText(ad.getButtonText());
                    }
                    // The container, the button and the overlay text are all click views, and
                    // creativeViews stays empty.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(drawViewHolder.layout_container_ad);
                    ArrayList<View> creativeViews = new ArrayList<>();
                    clickViews.add(drawViewHolder.btn_video_ad_action);
                    clickViews.add(drawViewHolder.tv_video_ad_action);
                    // Show and click here only report and notify. Unlike the custom layout, there
                    // is no delayed slide-in.
                    ad.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdInfo.reportClick(UnionDrawVideoAdImpl.this.adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdInfo.reportShow(adInfo);
                            AdInfo.reportImpression(adInfo);
                            AdPreloader.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });
                    // Same forwarding as the custom layout but without a countdown, since this
                    // layout has no time label.
                    ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0L;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdInfo.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdInfo.reportVideoError(adInfo.posId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }
                    });
                    //绑定下载监听
                    if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        // Same once-only download reporting as the custom-layout branch.
                        ad.setDownloadListener(new TTAppDownloadListener() {

                            private boolean activeReported;
                            private boolean finishReported;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    AdInfo.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!finishReported) {
                                    AdInfo.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        AdReporter.reportInstall(adInfo.adObject, adInfo);
                                    }
                                    finishReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                }
            }
            // Both "tt" feed layouts end here with the freshly built drawView and a zero size,
            // because no measurement is done.
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        }
        // Builds the "gdt" view in place and reports success at once with a zero size, using the
        // listener passed to this call.
        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            drawView = buildGdtView(gdtAd);
            listener.onRenderSuccess(drawView, 0, 0);
            return;
        }
        // Express ads render inside the SDK. Success or failure arrives through onRenderSuccess or
        // onRenderFail below, after render() is called.
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // Lets the user pause and resume the express video, which triggers the pause and
            // continue callbacks below.
            ttExpressAd.setCanInterruptVideoPlay(true);
            // Express callbacks carry the real view and type, which are passed on to the caller
            // unchanged.
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdInfo.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdInfo.reportShow(adInfo);
                    AdInfo.reportImpression(adInfo);
                    AdPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            // No countdown here. The listener only tracks play time for pause reports and forwards
            // events.
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    AdInfo.reportVideoError(adInfo.posId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0L;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onClickRetry() {
                    //do nothing
                }
            });
            // Only download-type express ads get the once-only download reporting.
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {

                    private boolean activeReported;
                    private boolean finishReported;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!activeReported) {
                            AdInfo.reportDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finishReported) {
                            AdInfo.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                AdReporter.reportInstall(adInfo.adObject, adInfo);
                            }
                            finishReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
            // Called after all three listeners are attached, so no render or video callback can be
            // missed.
            ttExpressAd.render();
            return;
        }
        // "ks" reports render success at once with the SDK view and the screen size, then attaches
        // its interaction listener.
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            if (interactionListener != null) {
                // Width comes from the dp-based helper and height from the plain one, both read
                // from the current activity.
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                // The null check guards this call only. The listener below is attached even when
                // no caller listener is set.
                interactionListener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            // Only show, click, play-state and error callbacks are handled. The scene-1 countdown
            // is driven from the play callbacks.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                // 广告展示回调
                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdInfo.reportShow(adInfo);
                    AdInfo.reportImpression(adInfo);
                    AdPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                // 广告点击回调
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdInfo.reportClick(adInfo);
                }

                // 广告视频播放完成后回调
                @Override
                public void onVideoPlayEnd() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                // 广告视频播放出错回调
                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // The SDK's error callback carries no code, so a fixed 403 is passed in
                        // both positions.
                        videoListener.onVideoError(403, 403);
                    }
                    AdInfo.reportVideoError(adInfo.posId, "ks", 60009, 403 + ":" + 403);
                }

                // 广告视频播放暂停回调
                @Override
                public void onVideoPlayPause() {
                    // Reports the play time since the last start or resume, then zeroes the mark.
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0L;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    //视频播放暂停后，计时器暂停
                    if (countDownTimer != null) {
                        // Only cancels. onVideoPlayResume replaces the timer when time remains.
                        countDownTimer.cancel();
                    }
                }

                // 广告视频恢复回调
                @Override
                public void onVideoPlayResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    //resume后，此时的remainingTime应该是上一次Pause的时候remainingTime减去经过的时间
                    if (scene == 1 && adInfo != null && remainingTime > 0) {
                        // Replaces the cancelled timer so only one timer ever runs the label.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        // Restarts from the time left at pause, for example 8000 ms gives a first
                        // label of "7s".
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                    //do nothing
                                }
                            }

                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                // 广告视频开始播放回调
                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // The countdown runs only in scene 1 with a positive adInfo duration. Other
                    // scenes just track play time.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        // Each start resets to the full duration, for example 30000 ms, which
                        // shows "29s" on the first tick.
                        remainingTime = adInfo.videoDuration;
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                    //do nothing
                                }
                            }

                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }
            });
        }
    }


    /**
     * Compares the ad's age with its lifetime. adInfo.validDuration replaces the default only when
     * it is positive.
     */
    @Override
    public boolean isValid() {
        long validTime = 1200000;//过期时间默认20分钟
        if (this.adInfo != null && this.adInfo.validDuration > 0) {
            validTime = this.adInfo.validDuration;
        }
        // With the default, an ad made at 0 ms stays valid up to 1,199,999 ms and is invalid from
        // 1,200,000 ms on.
        return (System.currentTimeMillis() - createTime) < validTime;
    }

    /**
     * Unlike the interaction listener, this can be replaced at any time. Callbacks already wired
     * read the field on each event, so they pick up the new listener.
     */
    @Override
    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * Read on each title tap and dialog button, so a listener set after rendering still receives
     * those events.
     */
    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

}
