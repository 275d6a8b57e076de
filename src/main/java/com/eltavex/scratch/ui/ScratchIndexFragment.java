/*
 * Shows the scratch-card home screen. A presenter loads the index data, and showScratchIndex uses
 * it to fill the header counts, the notice, and either the card list or an empty-state countdown;
 * it also configures interstitial ads and the one-time tips dialog. A card tap opens
 * ScratchActivity in one of three ways, chosen by mAdConfig, mIsLookVideoAd and a stored
 * preference: directly, through a rewarded video, or after a confirmation dialog. loadAds,
 * onVisible and showScratchTips share the screenAdShowing flag, so the tips dialog and the finish
 * interstitial wait while another interstitial is pending. The presenter is created in
 * onViewCreated and released in onDestroyView.
 */
package com.eltavex.scratch.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.listener.ExpressAdListener;
import ad.manager.AdCodeConfig;
import ad.manager.AdManager;
import ad.manager.InsertAdManager;
import ad.manager.RewardVideoManager;
import app.scratch.adapter.ScratchCardAdapter;
import app.presenter.impl.IndexPresenterImpl;
import app.router.Router;
import app.network.TopSpacingDecoration;
import app.dialog.CenterDialog;
import app.scratch.util.Logger;
import app.scratch.util.Prefs;
import app.scratch.util.SystemUtils;
import app.scratch.util.ToastUtil;
import app.view.contract.IndexView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.eltavex.scratch.R;
import com.eltavex.scratch.base.BaseFragment;
import com.eltavex.scratch.base.adapter.BaseQuickAdapter;
import com.eltavex.scratch.bean.AdConfig;
import com.eltavex.scratch.bean.ScratchIndexBean;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.zallatro.walk.utils.ScreenUtils;

import java.util.List;

public class ScratchIndexFragment extends BaseFragment<IndexPresenterImpl> implements IndexView {

    /**
     * Argument key that onCreate reads back; if there are no arguments, showBack stays false.
     */
    private static final String KEY_SHOW_BACK = "show_back";

    public RecyclerView mRecyclerView;
    public ScratchCardAdapter mAdapter;
    public SwipeRefreshLayout mRefreshLayout;

    public LinearLayout mEmptyTimesLayout;
    public TextView mTimeCounter;

    /**
     * Holds at most one live timer, because startCountdown and onDestroyView both cancel and clear
     * it before replacing or leaving it.
     */
    public CountDownTimer mCountDownTimer;

    public boolean showBack;
    /**
     * Set from the index response and true only when look_video_ad is exactly "1"; only then can a
     * card tap show the video confirmation dialog.
     */
    public boolean mIsLookVideoAd = false;
    /**
     * When this is null, a card tap opens ScratchActivity directly with "0" and an empty string
     * instead of going through a rewarded video.
     */
    public AdConfig mAdConfig;
    public ScratchIndexBean.PopupBean popup;
    /**
     * Set once a response arrives, so onVisible stops forcing a reload on every visibility change.
     */
    public boolean dataLoadFinish = false;

    /**
     * True between onVisible and onInvisible; the ad listeners return it from isHostVisible.
     */
    public boolean isResume = false;
    /**
     * True while an interstitial requested by loadAds is pending and cleared when it errors or
     * closes. While it is true, showScratchTips returns early and onVisible skips the finish
     * interstitial.
     */
    public boolean screenAdShowing = false;

    /**
     * Stores showBack in the arguments bundle, which the framework keeps across fragment
     * recreation; onCreate reads it back.
     */
    public static ScratchIndexFragment newInstance(boolean showBack) {
        ScratchIndexFragment fragment = new ScratchIndexFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_BACK, showBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showBack = getArguments().getBoolean(KEY_SHOW_BACK);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scratch_index;
    }

    @Override
    public void initViews() {
        CommentTitleView commentTitleView = findView(R.id.title_view);
        commentTitleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                if (getActivity() != null && getActivity() instanceof ScratchIndexActivity) {
                    ((ScratchIndexActivity) getActivity()).onBackPressed();
                }

            }

            @Override
            public void onRightClick(View v) {
                super.onRightClick(v);
                Router.openActivity(CashExchangeActivity.class.getName());
            }
        });
        // The left button only goes back when the host is ScratchIndexActivity, and it is hidden
        // unless showBack was passed as true.
        commentTitleView.setLeftVisibility(showBack ? View.VISIBLE : View.GONE);

        mRefreshLayout = findView(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.app_style));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false, while every other reload path in this class passes
                // true.
                presenter.loadIndex(false);
            }
        });
        LinearLayout linearLayout = findView(R.id.scratch_count_layout);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) linearLayout.getLayoutParams();
        // the 334 / 375 step is integer division before scaling
        int topMargin = (int) (SystemUtils.getShortestSide() * 334 / 375 * 0.455);
        // Worked example: with a shortest side of 1080 px, 1080 * 334 = 360720, divided by 375
        // gives 961, times 0.455 gives 437.255, and the cast gives 437 px. topMargin is reused
        // below to size the empty-state layout.
        layoutParams.topMargin = topMargin;

        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new TopSpacingDecoration(ScreenUtils.dpToPx(16f)));
        mRecyclerView.setHasFixedSize(true);
        // Starts with no data; showScratchIndex supplies the list later through setNewData.
        mAdapter = new ScratchCardAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The card bean comes from the clicked view's tag rather than from the position,
                // so taps on untagged views are ignored.
                if (view.getTag() == null) {
                    return;
                }
                ScratchIndexBean.CardListBean cardListBean = (ScratchIndexBean.CardListBean) view.getTag();
                if (cardListBean == null) {
                    return;
                }
                // Three routes: with no ad config the card opens directly; with video ads on and
                // the "not_show_scratch_video_dialog" preference unset, the confirmation dialog
                // appears; otherwise the rewarded video starts at once.
                if (mAdConfig != null) {
                    if (mIsLookVideoAd && !Prefs.getInstance().getBoolean("not_show_scratch_video_dialog", false)) {
                        showVideoDialog(cardListBean.getCode());
                    } else {
                        startScratchWithAd(cardListBean.getCode());
                    }
                } else {
                    ScratchActivity.startScratchActivity(cardListBean.getCode(), "0", "");
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mEmptyTimesLayout = findView(R.id.empty_times);
        mTimeCounter = findView(R.id.scratch_time_counter);
        // The space left below the header is the long side minus topMargin minus 252 dp. The
        // empty-state layout is stretched to it only when that exceeds 268 dp. Example at 3 px per
        // dp: 2340 − 437 − 756 = 1147, which is more than 804, so the height becomes 1147 px.
        int leftHeight = SystemUtils.getScreenLongSide() - topMargin - SystemUtils.dpToPx(252f);
        if (leftHeight > SystemUtils.dpToPx(268f)) {
            mEmptyTimesLayout.getLayoutParams().height = leftHeight;
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        isResume = false;
    }

    @Override
    public void onRefreshRequested() {
        super.onRefreshRequested();
        presenter.loadIndex(true);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        isResume = true;
        // Reloads only until the first successful response, and only while the fragment is
        // actually resumed. Ads, by contrast, are requested on every visible call.
        if (presenter != null && !dataLoadFinish && isResumed()) {
            presenter.loadIndex(true);
        }
        if (presenter != null) {
            loadAds();
        }
        // The finish-ad flag is cleared before screenAdShowing is checked. If another interstitial
        // is pending, the finish ad is dropped rather than deferred.
        if (InsertAdManager.getInstance().isScratchFinishAdShown()) {
            InsertAdManager.getInstance().setScratchFinishAdShown(false);
            if (!screenAdShowing) {
                InsertAdManager.getInstance().showScratchFinishInsertAd(getActivity(), new ExpressAdListener() {

                    public Activity getHostActivity() {
                        return ScratchIndexFragment.this.getActivity();
                    }

                    @Override
                    public boolean isHostVisible() {
                        return isResume;
                    }

                    @Override
                    public void onCloseClick(View view) {
                        // Closing clears the stored finish ad and disables it, so it is not
                        // offered again.
                        InsertAdManager.getInstance().setScratchFinishAdBean(null);
                        InsertAdManager.getInstance().setScratchFinishAdEnabled(false);
                    }

                    @Override
                    public void onAdLoaded(List<TTNativeExpressAd> ads) {
                        super.onAdLoaded(ads);
                        // A null or empty ad list only logs and shows nothing.
                        if (ads == null || ads.size() == 0) {
                            Logger.debug("BaseFragment", "scratch finish onNativeExpressAd-->没有广告");
                            return;
                        }
                        // Shown only while the fragment is user-visible, with 2 where loadAds
                        // passes 1.
                        if (ScratchIndexFragment.this.getUserVisibleHint()) {
                            AdManager.getInstance().showInsertAd(getHostActivity(), 2, this);
                        }
                    }

                    @Override
                    public void onAdError(int code, String message) {
                    }

                    @Override
                    public void onAdClosed() {
                        // After it closes, the express ad is destroyed and a new interstitial is
                        // loaded for the next showing.
                        AdManager.getInstance().destroyExpressAd();
                        InsertAdManager.getInstance().loadInsertAd();
                    }
                });
            }
        }
    }

    /**
     * Replaces any running timer. A zero or negative value leaves no timer running;
     * showScratchIndex shows the manual-refresh text in that case.
     */
    public final void startCountdown(long seconds) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (seconds <= 0) {
            return;
        }
        // Ticks once a second for the given number of seconds. On finish it reloads the index,
        // which either shows the new card list or restarts the countdown from the new count_down.
        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes and seconds. Example: 3725000 ms
                // becomes 3725 s, so hour is 1, minute is (3725 − 3600) / 60 = 2 and second is 5,
                // shown as "01:02:05". Hours are not capped at 24.
                millisUntilFinished = millisUntilFinished / 1000;
                long hour = millisUntilFinished / 3600;
                long minute = (millisUntilFinished - hour * 3600) / 60;
                long second = millisUntilFinished - hour * 3600 - minute * 60;
                mTimeCounter.setText(String.format("%s:%s:%s", formatTwoDigits(hour), formatTwoDigits(minute), formatTwoDigits(second)));
            }

            @Override
            public void onFinish() {
                presenter.loadIndex(true);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Asks for confirmation before a rewarded video. The "don't show again" toggle starts
     * selected, so confirming without touching it stores the preference, and later card taps skip
     * this dialog.
     */
    public final void showVideoDialog(final String code) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        final CenterDialog watchAdDialog = CenterDialog.create(getActivity());
        View tipsContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_scratch_video, null);
        final TextView notShowTips = tipsContentView.findViewById(R.id.not_show_tips);
        notShowTips.setSelected(true);
        notShowTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notShowTips.isSelected()) {
                    notShowTips.setSelected(false);
                } else {
                    notShowTips.setSelected(true);
                }
            }
        });
        View submit = tipsContentView.findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the video flow before dismissing, whatever the toggle state; the cancel
                // button only dismisses.
                startScratchWithAd(code);
                if (notShowTips.isSelected()) {
                    Prefs.getInstance().putBoolean("not_show_scratch_video_dialog", true);
                }
                watchAdDialog.dismiss();
            }
        });
        View cancel = tipsContentView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchAdDialog.dismiss();
            }
        });
        watchAdDialog.setContent(tipsContentView);
        watchAdDialog.setDismissable(true);
        watchAdDialog.setCloseOnOutsideTouch(true);
        watchAdDialog.show();
    }

    @Override
    public void showLoadingView() {
        showLoading("加载中，请稍后...");

    }

    @Override
    public void complete() {

    }

    @Override
    public void showRequestError(int errorCode, String message) {
        // Stops both the loading overlay and the pull-to-refresh spinner before switching to the
        // error view, so neither stays stuck.
        ToastUtil.showToast(message);
        hideLoading();
        mRefreshLayout.setRefreshing(false);
        showNetError(message);
    }

    @Override
    public void showScratchIndex(ScratchIndexBean scratchIndexBean) {
        hideLoading();
        showContent();
        dataLoadFinish = true;
        mRefreshLayout.setRefreshing(false);

        mIsLookVideoAd = !TextUtils.isEmpty(scratchIndexBean.getLook_video_ad()) && "1".equals(scratchIndexBean.getLook_video_ad());
        mAdConfig = scratchIndexBean.getAd_type_config();
        // When video ads are on but no reward is ready yet, an event is reported with the
        // configured reward video code.
        if (mIsLookVideoAd && !AdManager.getInstance().isRewardReady()) {
            RewardVideoManager.getInstance().preloadRewardVideo(AdCodeConfig.getInstance().getRewardVideoCode());

        }
        // popup must be assigned before showScratchTips, which reads it.
        popup = scratchIndexBean.getPopup();
        showScratchTips();
        // The insert-ad switch and code are saved before loadAds, so loadAds sees this response's
        // values.
        InsertAdManager.getInstance().setInsertAdEnabled("1".equals(scratchIndexBean.getScreen_ad_show()));
        InsertAdManager.getInstance().saveAdCode(scratchIndexBean.getScreen_ad_config());

        loadAds();

        TextView cashCardView = findView(R.id.scratch_cash_card);
        TextView cardCountView = findView(R.id.scratch_card_count);
        cashCardView.setText(scratchIndexBean.getExchange_coupon());
        cardCountView.setText(scratchIndexBean.getCard_num());

        // The notice strip shows the popup intro as HTML; if there is no popup or the intro is
        // empty, the strip is hidden.
        if (popup != null && !TextUtils.isEmpty(popup.getIntro())) {
            View noticeLayout = findView(R.id.scratch_notice_layout);
            noticeLayout.setVisibility(View.VISIBLE);
            TextView noticeContent = findView(R.id.scratch_notice_txt);
            noticeContent.setText(Html.fromHtml(popup.getIntro()));
        } else {
            View noticeLayout = findView(R.id.scratch_notice_layout);
            noticeLayout.setVisibility(View.GONE);
        }

        // The list is shown only when my_card exists and its card_list is non-empty; otherwise the
        // empty-state layout with the countdown appears.
        boolean isShowList = false;
        List<ScratchIndexBean.CardListBean> list = null;
        if (scratchIndexBean.getMy_card() != null) {
            list = scratchIndexBean.getMy_card().getCard_list();
            if (list != null && list.size() > 0) {
                isShowList = true;
            }
        }
        if (isShowList) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyTimesLayout.setVisibility(View.GONE);
            mAdapter.setNewData(list);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyTimesLayout.setVisibility(View.VISIBLE);

            String countDown = scratchIndexBean.getCount_down();
            // An empty or unparsable count_down leaves seconds at 0, which shows the
            // manual-refresh text instead of starting a timer.
            long seconds = 0;
            if (!TextUtils.isEmpty(countDown)) {
                try {
                    seconds = Long.parseLong(countDown);
                } catch (NumberFormatException e) {

                }
            }
            if (seconds > 0) {
                startCountdown(seconds);
            } else {
                mTimeCounter.setText("请手动刷新");
            }

            TextView timerDescView = findView(R.id.scratch_timer_desp);
            // The server's describe text is used when present; otherwise a fixed HTML schedule
            // text is shown.
            if (!TextUtils.isEmpty(scratchIndexBean.getDescribe())) {
                timerDescView.setText(Html.fromHtml(scratchIndexBean.getDescribe()));
            } else {
                timerDescView.setText(Html.fromHtml("每天 <font color=\"#FF4E33\">00:00 12:00 17:00 20:00</font> 4个时段刷新卡片</br>每个时段都会有现金大奖卡片"));
            }

        }

    }

    /**
     * Prepares a rewarded video from mAdConfig and opens ScratchActivity with "1" and the string
     * passed to the callback. If that string is null or empty, nothing opens.
     */
    public final void startScratchWithAd(final String code) {
        RewardVideoManager.getInstance().prepareRewardVideoByConfig(mAdConfig, "刮刮乐", "1", "1").subscribe(new rx.functions.Action1<String>() {
            @Override
            public void call(String adCode) {
                if (!TextUtils.isEmpty(adCode)) {
                    ScratchActivity.startScratchActivity(code, "1", adCode);
                }
            }
        });
    }

    /**
     * 加载广告
     */
    public final void loadAds() {
        //没展示过弹窗广告
        if (!InsertAdManager.getInstance().isInsertAdShown()
                //弹窗广告状态为开启
                && InsertAdManager.getInstance().isInsertAdEnabled()
                //弹窗广告id不为空
                && !TextUtils.isEmpty(AdCodeConfig.getInstance().getInsertCode2())) {
            // Marks an interstitial as pending under the three conditions above.
            // showInsertAdIfEnabled is called in every case, and only onAdError or onAdClosed
            // clears the flag.
            screenAdShowing = true;
        }
        InsertAdManager.getInstance().showInsertAdIfEnabled(getActivity(), new ExpressAdListener() {

            public Activity getHostActivity() {
                return ScratchIndexFragment.this.getActivity();
            }

            @Override
            public boolean isHostVisible() {
                return isResume;
            }

            @Override
            public void onCloseClick(View view) {
                // Closing disables the interstitial until a later index response enables it again
                // through setInsertAdEnabled.
                InsertAdManager.getInstance().setInsertAdEnabled(false);
            }

            @Override
            public void onAdLoaded(List<TTNativeExpressAd> ads) {
                super.onAdLoaded(ads);
                if (ScratchIndexFragment.this.getUserVisibleHint()) {
                    AdManager.getInstance().showInsertAd(getHostActivity(), 1, this);
                }
            }

            @Override
            public void onAdError(int code, String message) {
                screenAdShowing = false;
            }

            @Override
            public void onAdClosed() {
                screenAdShowing = false;
                // Once the interstitial closes, the deferred tips dialog gets its chance to
                // appear.
                showScratchTips();
                AdManager.getInstance().destroyExpressAd();
                InsertAdManager.getInstance().loadInsertAd();
            }
        });
    }

    /**
     * Shows the intro dialog only when popup.is_show is "1", the intro is non-empty and the
     * has_show_scratch_tips preference is unset. Once that preference is written, the dialog never
     * shows again.
     */
    public final void showScratchTips() {
        if (screenAdShowing) {
            return;
        }
        if (popup != null && "1".equals(popup.getIs_show()) && !Prefs.getInstance().getBoolean("has_show_scratch_tips", false)) {
            final String content = popup.getIntro();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            String title = popup.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = "赚钱说明";
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // The preference is written before the dialog is built, so the dialog counts as shown
            // even if displaying it is interrupted.
            Prefs.getInstance().putBoolean("has_show_scratch_tips", true);
            final CenterDialog centerDialog = CenterDialog.create(getActivity());
            View tipsContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_scratch_tips, null);
            TextView titleView = tipsContentView.findViewById(R.id.tv_title);
            titleView.setText(title);
            TextView descText = tipsContentView.findViewById(R.id.tv_desc);
            descText.setText(Html.fromHtml(content));
            View submit = tipsContentView.findViewById(R.id.btn_submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    centerDialog.dismiss();
                }
            });
            centerDialog.setContent(tipsContentView);
            // The dialog is made non-dismissable and ignores outside touches, so the submit button
            // is what closes it.
            centerDialog.setDismissable(false);
            centerDialog.setCloseOnOutsideTouch(false);
            centerDialog.show();
        }
    }

    /**
     * Left-pads single-character values with a zero: 5 gives "05" and 12 stays "12". Anything two
     * or more characters long, such as a three-digit hour, is returned unchanged.
     */
    public final String formatTwoDigits(long num) {
        StringBuilder builder = new StringBuilder();
        builder.append(num);
        if (builder.length() > 1) {
            return builder.toString();
        }
        return "0" + builder.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the presenter and clears the field; onViewCreated creates a fresh one.
        // onVisible and onResume check the field for null.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }

        // Cancels the countdown so onTick stops writing to mTimeCounter after the view is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while user-visible, in addition to the reload in onVisible.
        if (getUserVisibleHint()) {
            if (presenter != null) {
                presenter.loadIndex(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates a new presenter for each view lifecycle and attaches this fragment to it as its
        // IndexView.
        presenter = new IndexPresenterImpl();
        presenter.attachView(this);
    }
}
