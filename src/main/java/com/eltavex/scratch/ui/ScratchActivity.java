/*
 * Scratches one card. initData loads the card (title and idioms) by its code; tapping the coating
 * submits the scratch with the card's reward code, the "watched a video" flag and the video's ad
 * code, then shows the reward. When the reward carries a grant code, the button claims the
 * settlement through ReceivePresenterImpl; otherwise, and after the claim, it closes the screen.
 * A reward whose template turns screen_ad_show on hands its ad to InsertAdManager as the finish ad.
 */
package com.eltavex.scratch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ad.manager.InsertAdManager;
import app.presenter.impl.ReceivePresenterImpl;
import app.presenter.impl.ScratchPresenterImpl;
import app.router.Router;
import app.scratch.util.ToastUtil;
import app.view.contract.ReceiveView;
import app.view.contract.ScratchView;

import com.eltavex.scratch.R;
import com.eltavex.scratch.base.BaseActivity;
import com.eltavex.scratch.bean.GoldRewardBean;
import com.eltavex.scratch.bean.ScratchDetailBean;
import com.eltavex.scratch.bean.ScratchRewardBean;
import com.eltavex.scratch.common.view.CommentTitleView;

/**
 * Serves as the view for both presenters and as the click listener for both the coating and the
 * reward button.
 */
public class ScratchActivity extends BaseActivity implements ScratchView, ReceiveView, View.OnClickListener {

    public ScratchPresenterImpl scratchPresenter;
    public ReceivePresenterImpl receivePresenter;
    public String code;
    /**
     * Passed unchanged to submitScratch, together with adCode.
     */
    public String lookAdVideo;
    public String adCode;
    /**
     * Set by showScratchDetail; while it is empty, taps on the coating do nothing.
     */
    public String rewardCode;
    /**
     * Grant code of the shown reward; empty when there is nothing left to claim.
     */
    public String grantCode;
    public TextView scratchView;
    public TextView rewardContent;
    public TextView rewardButton;

    public static void startScratchActivity(String code, String lookAdVideo, String adCode) {
        Intent intent = Router.createClassIntent(ScratchActivity.class.getName());
        intent.putExtra("code", code);
        intent.putExtra("look_ad_video", lookAdVideo);
        intent.putExtra("ad_code", adCode);
        Router.launch(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        code = getIntent().getStringExtra("code");
        lookAdVideo = getIntent().getStringExtra("look_ad_video");
        adCode = getIntent().getStringExtra("ad_code");
        scratchPresenter = new ScratchPresenterImpl();
        // Each presenter attached here is released in onDestroy.
        scratchPresenter.attachView(this);
        receivePresenter = new ReceivePresenterImpl();
        receivePresenter.attachView(this);
        setContentView(R.layout.as_activity_scratch);
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                super.onLeftClick(v);
                // The back view is routed through onBackPressed, so it behaves like the system
                // back key.
                onBackPressed();
            }
        });
        scratchView = findViewById(R.id.scratch_view);
        rewardContent = findViewById(R.id.reward_content);
        rewardButton = findViewById(R.id.btn_coin_double);
        // Both views share onClick, which tells them apart by view id.
        scratchView.setOnClickListener(this);
        rewardButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        scratchPresenter.loadScratchDetail(code);
    }

    @Override
    public void onRefreshRequested() {
        // Retry path: shows the content again and reloads the card by code.
        showContent();
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scratch_view) {
            if (!TextUtils.isEmpty(rewardCode)) {
                // Disabling the coating stops a second submit while the request is pending;
                // showCheckError turns it back on.
                scratchView.setEnabled(false);
                scratchPresenter.submitScratch(rewardCode, lookAdVideo, adCode);
            }
        } else if (!TextUtils.isEmpty(grantCode)) {
            receivePresenter.receiveReward(grantCode);
        } else {
            finish();
        }
    }

    @Override
    public void showLoadingView() {
        showProgressDialog("加载中...");
    }

    @Override
    public void complete() {
        closeProgressDialog();
    }

    @Override
    public void showRequestError(int errorCode, String msg) {
        closeProgressDialog();
        showError(errorCode, msg);
    }

    @Override
    public void showCheckError(int errorCode, String msg) {
        closeProgressDialog();
        scratchView.setEnabled(true);
        ToastUtil.showToast(msg);
    }

    @Override
    public void showScratchDetail(ScratchDetailBean detail) {
        rewardCode = detail.getReward_code();
        ((TextView) findViewById(R.id.scratch_title)).setText(detail.getTitle());
        StringBuilder idioms = new StringBuilder();
        // A missing idiom list or show list leaves the description empty instead of failing.
        if (detail.getIdiom_list() != null && detail.getIdiom_list().getShow() != null) {
            for (ScratchDetailBean.ShowBean show : detail.getIdiom_list().getShow()) {
                // Idioms are joined with two spaces and trim drops the last separator, e.g. "A",
                // "B" gives "A  B  ", which becomes "A  B".
                idioms.append(show.getIdiom()).append("  ");
            }
        }
        ((TextView) findViewById(R.id.scratch_desc)).setText(idioms.toString().trim());
    }

    @Override
    public void showScratchResult(ScratchRewardBean result) {
        // The coating is hidden once a result arrives, so it cannot be submitted again.
        scratchView.setVisibility(View.GONE);
        showReward(result.getSettlement_template());
    }

    @Override
    public void templateReceiveResult(GoldRewardBean template) {
        showReward(template);
        grantCode = "";
        rewardButton.setText("完成");
    }

    public void showReward(GoldRewardBean template) {
        findViewById(R.id.reward_bg).setVisibility(View.VISIBLE);
        // A null template gives an empty grant code, so the button reads "完成" and closes the
        // screen.
        grantCode = template == null ? "" : template.getGrant_code();
        if (template == null) {
            rewardContent.setText("很遗憾，未中奖");
        } else {
            // An explicit reward text wins; otherwise one is built from reward_coin, e.g. 50 gives
            // "恭喜获得50金币".
            String text = TextUtils.isEmpty(template.getReward_coin_txt())
                    ? "恭喜获得" + template.getReward_coin() + "金币" : template.getReward_coin_txt();
            // currency_type "2" is a coupon balance
            String balance = "2".equals(template.getCurrency_type()) ? "\n我的兑换券：" : "\n我的金币：";
            rewardContent.setText(text + balance + template.getMy_coin());
            // Only the value "1" turns on the finish ad; any other value, including null, leaves
            // InsertAdManager untouched.
            if ("1".equals(template.getScreen_ad_show())) {
                // The home shows this interstitial when the user comes back to it.
                InsertAdManager.getInstance().saveAdCode(template.getScreen_ad_config());
                InsertAdManager.getInstance().setScratchFinishAdBean(template.getScreen_ad_config());
                InsertAdManager.getInstance().setScratchFinishAdEnabled(true);
                InsertAdManager.getInstance().setScratchFinishAdShown(true);
            }
        }
        // A non-empty grantCode only comes from a non-null template, so template is never null
        // when getSubmit_but_txt is reached.
        rewardButton.setText(TextUtils.isEmpty(grantCode) ? "完成"
                : TextUtils.isEmpty(template.getSubmit_but_txt()) ? "领取奖励" : template.getSubmit_but_txt());
    }

    @Override
    public void onDestroy() {
        // Releases both presenters before the activity is torn down.
        scratchPresenter.release();
        receivePresenter.release();
        super.onDestroy();
    }
}
