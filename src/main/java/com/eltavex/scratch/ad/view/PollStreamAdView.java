/*
 * Shows one express feed ad from the bytedance SDK inside a white frame and reloads it on a timer.
 * loadAd requests an ad through AdManager using the code id, type, size and position set
 * beforehand. onAdLoaded attaches the interaction listener and an optional dislike dialog, then
 * renders the ad, and onRenderSuccess swaps the rendered view into the inner ad frame. Render
 * success, render failure and load error each call restartPollTimer, which posts loadAdRunnable
 * after pollTime seconds, so one loadAd call starts a repeating load cycle. destroyAd cancels the
 * pending reload and destroys the current ad, and it is the only way shown to stop the cycle.
 */
package com.eltavex.scratch.ad.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import ad.dialog.DislikeDialog;
import ad.listener.ExpressAdListener;
import ad.manager.AdManager;
import app.util.AdLogger;
import app.scratch.util.Logger;
import app.scratch.util.SystemUtils;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eltavex.scratch.R;
import com.eltavex.scratch.common.view.ShapeTextView;
import com.zallatro.walk.utils.ScreenUtils;

import java.util.List;

/**
 * des: 可轮询的信息流广告位
 */
public class PollStreamAdView extends FrameLayout {
    private static final String TAG = "PollStreamAdView";

    private float adWidth;
    private float adHeight;
    private ShapeTextView titleView;
    private boolean showTitleView;//是否显示标题名称
    /**
     * Latest ad from onAdLoaded; each reload destroys and replaces it, and destroyAd releases
     * whatever it holds at that moment.
     */
    private TTNativeExpressAd ad;
    private String adType = "1";
    /**
     * Static, so setPollTime on any instance changes the interval for every PollStreamAdView; a
     * value of 0 or less turns off both reloading and the slide interval.
     */
    private static int pollTime = 30;//轮询长刷新的时间间隔 单位为秒
    private String adPosition;
    /**
     * When true and the ad supplies filter words, a dislike dialog is attached, and picking a word
     * hides this whole view.
     */
    private boolean canClose = false;
    private String adCodeId;

    public PollStreamAdView(@NonNull Context context) {
        this(context, null);
    }

    public PollStreamAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PollStreamAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_poll_stream_ad_view, this);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleView = findViewById(R.id.view_ttile_name);
        //获取自定义属性值
        if (null != attrs) {
            // Attributes are read only when the view is inflated from XML; if it is built in code,
            // the title keeps the layout's defaults and showTitleView stays false.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PollStreamAdView);
            String title = typedArray.getString(R.styleable.PollStreamAdView_pollTitle);
            int titleColor = typedArray.getColor(R.styleable.PollStreamAdView_pollTitleColor, ContextCompat.getColor(context, R.color.white));
            // The default size is 10dp converted to pixels, and setTextSize below uses
            // COMPLEX_UNIT_PX so that pixel value is not scaled a second time.
            int titleSize = typedArray.getDimensionPixelSize(R.styleable.PollStreamAdView_pollTitleSize, ScreenUtils.dp2px(10.0F));
            titleView.setText(title);
            titleView.setTextColor(titleColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            // This flag only takes effect in onRenderSuccess, which is the one place the title is
            // made visible.
            showTitleView = typedArray.getBoolean(R.styleable.PollStreamAdView_pollShowTitleView, false);
            typedArray.recycle();
        }
    }

    public void setPollTime(int pollTime) {
        this.pollTime = pollTime;
    }

    public void setCanClose(boolean close) {
        this.canClose = close;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdCodeID(String codeID) {
        this.adCodeId = codeID;
    }

    public void setAdWidth(float width) {
        this.adWidth = width;
    }

    public void setAdHeight(float height) {
        this.adHeight = height;
    }

    public ShapeTextView getTitleView() {
        return titleView;
    }

    /**
     * Set the code id, type, size and position before calling; with an empty code id it logs and
     * returns without scheduling a reload, so the cycle stops there.
     */
    public void loadAd() {
        Logger.debug(TAG, "loadAd-->mAdType:" + adType + ",mCodeID:" + adCodeId);
        if (TextUtils.isEmpty(adCodeId)) {
            Logger.error(TAG, "loadAd-->广告位ID为空！");
            return;
        }
        // An unset width falls back to the screen width, while adHeight is passed through
        // unchanged, which is 0 if it was never set.
        if (adWidth == 0) {
            adWidth = ScreenUtils.getScreenWidth();
        }
        AdManager.getInstance().loadAdByType(adType, adCodeId, 1, adWidth, adHeight, new ExpressAdListener() {
            @Override
            public void onAdLoaded(List<TTNativeExpressAd> ads) {
                if (null != ad) {
                    ad.destroy();
                }
                ad = ads.get(0);
                // The SDK's own slide interval is set only for ad type "3"; with the default of 30
                // seconds that is 30 * 1000 = 30000 ms.
                if ("3".equals(adType) && pollTime > 0) {
                    //设置轮播间隔
                    ad.setSlideIntervalTime(pollTime * 1000);
                }
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.debug(TAG, "onAdShow-->");
                        AdLogger.getInstance().reportAd("1", adType, adCodeId, adPosition);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Logger.debug(TAG, "onRenderFail-->code:" + code + ",msg:" + msg);
                        if (pollTime > 0) {//如果有轮询时间，则不显示视图的时候要重置计时器的开始时间
                            PollStreamAdView.this.restartPollTimer();
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Logger.debug(TAG, "onRenderSuccess-->width:" + width + ",height:" + height);
                        if (null != titleView && showTitleView) {//需要显示标题名称的，都由自己设置
                            titleView.setVisibility(VISIBLE);
                        }
                        // The width reported by the SDK is treated as dp and converted to pixels
                        // for the frame, while the height wraps the rendered view.
                        FrameLayout adView = findViewById(R.id.view_ad_view);
                        adView.getLayoutParams().width = ScreenUtils.dp2px(width);
                        adView.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        // The rendered view is detached from any previous parent first, because a
                        // view that already has a parent can't be added to another one. The old ad
                        // views are cleared so that only one ad shows.
                        SystemUtils.removeFromParent(view);
                        adView.removeAllViews();
                        adView.addView(view);
                        // Rescheduling only after rendering means the interval counts from when
                        // the ad appears, not from when it was requested.
                        if (pollTime > 0) {
                            PollStreamAdView.this.restartPollTimer();
                        }
                    }
                });

                //信息流不喜欢原因反馈
                if (canClose) {
                    List<FilterWord> filterWords = ad.getFilterWords();
                    if (filterWords != null && !filterWords.isEmpty()) {
                        final DislikeDialog dislikeDialog = new DislikeDialog(getContext(), filterWords);
                        dislikeDialog.setCallback(new DislikeDialog.DislikeCallback() {
                            @Override
                            public void onFilterWordSelected(FilterWord filterWord) {
                                setVisibility(GONE);
                            }
                        });
                        dislikeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        ad.setDislikeDialog(dislikeDialog);
                    }
                }
                // The outcome of rendering is delivered to onRenderSuccess or onRenderFail in the
                // listener set above.
                ad.render();
            }

            @Override
            public void onAdError(int code, String msg) {
                if (pollTime > 0) {//如果有轮询时间，则不显示视图的时候要重置计时器的开始时间
                    PollStreamAdView.this.restartPollTimer();
                }
            }
        });
    }

    /**
     * Kept as a single instance so that removeCallbacks can cancel exactly the reload that
     * restartPollTimer posted on this view.
     */
    private Runnable loadAdRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug(TAG, "loadADRunnable run");
            loadAd();
        }
    };

    /**
     * Call this when the host goes away, because until then the posted runnable keeps calling
     * loadAd. After it, a new loadAd call can start a fresh cycle.
     */
    public void destroyAd() {
        if (loadAdRunnable != null) {
            removeCallbacks(loadAdRunnable);
        }
        if (null != ad) {
            SystemUtils.removeFromParent(ad.getExpressAdView());
            ad.destroy();
            ad = null;
        }
    }

    /**
     * 重启轮询
     */
    public void restartPollTimer() {
        // Removing the runnable first keeps at most one reload pending, even when several
        // callbacks call this in a row.
        removeCallbacks(loadAdRunnable);
        if (pollTime > 0) {
            this.postDelayed(loadAdRunnable, pollTime * 1000);
        }
    }
}
