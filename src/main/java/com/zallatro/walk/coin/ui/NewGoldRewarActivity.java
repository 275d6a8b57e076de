/*
 * Shows a reward pop-up for a GoldRewardBean passed in the launching intent, with a light image
 * rotating behind it. One of five layouts is chosen by template_id. handleIntent reads the bean
 * and the step flag and calls showReward, both at creation and for each new intent; the presenter
 * can also call templateReceiveResult to render again. Every layout shows the coin total and money
 * through setCoinMoneyTexts; template 4 adds two buttons and template 5 a column of ad images. The
 * back key is swallowed, so the pop-up closes through its buttons, the close icon or a presenter
 * error.
 */
package com.zallatro.walk.coin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.App;
import app.coin.view.RewardView;
import app.coin.presenter.RewardPresenter;
import app.route.AppRouter;
import com.zallatro.walk.utils.ScreenUtils;
import app.scratch.util.ImageLoader;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.zallatro.walk.ad.bean.GoldRewardBean;
import com.eltavex.scratch.base.TopBaseActivity;
import com.zallatro.walk.stepcount.bean.SettlementAdsBean;
import com.umeng.analytics.MobclickAgent;
import com.yingyb.sanbb.R;

import java.util.List;

import org.simple.eventbus.EventBus;

public class NewGoldRewarActivity extends TopBaseActivity implements RewardView, View.OnClickListener {

	/**
	 * 动画背景
	 */
	public ImageView ivAnimBg;
	/**
	 * 领取的金币数
	 */
	public TextView       tvGoldCount;
	public LinearLayout   layVideoBtn;
	public TextView       tvWatchVideo;
	public TextView       tvCancel;
	public ValueAnimator  valueAnimator;
	public ImageView      closeImg;
	/**
	 * my_coin_total_ly
	 */
	public LinearLayout   myCoinTotalLy;
	/**
	 * my_coin_count
	 */
	public TextView       tvCoinCount;
	/**
	 * my_coin_money
	 */
	public TextView       tvCoinMoney;
	/**
	 * 模板5 的底部布局容器
	 */
	public LinearLayout   otherLayout;
	/**
	 * Grant code of the ad image tapped last. onRewardAction uses it when the action matches
	 * neither of its two named types.
	 */
	public String         grantCode;
	public GoldRewardBean goldBean;
	public TextView       goldSource;
	public View           dialogMain;
	/**
	 * Read from the is_step extra. It is false when the activity is started by the one-argument
	 * starter.
	 */
	public boolean        fromStep;

	/**
	 * Leaves out is_step, so handleIntent reads false for it.
	 */
	public static void startVideoRewardActivity(GoldRewardBean goldBean) {

		Intent intent = AppRouter.newIntent(NewGoldRewarActivity.class.getName());
		intent.putExtra("gold_bean", goldBean);
		AppRouter.launchIntent(intent);
	}

	public final void showReward(GoldRewardBean goldBean) {
		if (goldBean != null) {
			// Created only once, so later calls from onNewIntent or templateReceiveResult reuse
			// the running animator. It turns ivAnimBg one full circle every 3000 ms at constant
			// speed, with no end, until onDestroy cancels it.
			if (valueAnimator == null) {
				valueAnimator = ObjectAnimator.ofFloat(ivAnimBg, "rotation", 0f, 360f);
				valueAnimator.setDuration(3 * 1000);
				// 设置线性转动
				valueAnimator.setInterpolator(new LinearInterpolator());
				// 设置无限重复转动
				valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
				valueAnimator.start();
			}
			/**
			 * 模板4 没有金币数字字段
			 * 其余模板缺少金币数字时直接关闭
			 */
			if (!"4".equals(goldBean.getTemplate_id()) && TextUtils.isEmpty(goldBean.getReward_coin())) {
				finish();
				return;
			}

			// The root view becomes visible only after the bean passes the coin check above.
			dialogMain.setVisibility(View.VISIBLE);
			MobclickAgent.onEvent(App.getInstance().getApplicationContext(), "gold_reward_dialog_show");

			ScreenUtils.dpToPx(50);


			// 根据模板ID的类型显示不同的弹窗样式
			switch (String.valueOf(goldBean.getTemplate_id())) {
				// An id outside "1" to "5", or none, matches no case. The pop-up then appears with
				// whatever visibilities and texts its views already have.
				case "1":
					// 基础样式
					showBasicReward(goldBean);
					break;
				case "2":
					// 显示奖励金币样式
					showCoinReward(goldBean);
					break;
				case "3":
					// 显示奖励类型+奖励金币样式
					showSubTitleReward(goldBean);
					break;
				case "4":
					// 显示动画+按钮的样式
					showButtonsReward(goldBean);
					break;
				case "5":
					// 底部带广告样式
					showAdsReward(goldBean);
					break;
			}
		} else {
			finish();
		}
	}


	/**
	 * 显示基础样式
	 *
	 * @param goldBean
	 */
	public final void showBasicReward(GoldRewardBean goldBean) {
		tvGoldCount.setVisibility(View.VISIBLE);
		goldSource.setVisibility(View.GONE);
		layVideoBtn.setVisibility(View.GONE);
		otherLayout.setVisibility(View.GONE);

		myCoinTotalLy.setVisibility(View.VISIBLE);

		tvGoldCount.setText(goldBean.getReward_coin_txt());
		setCoinMoneyTexts(goldBean.getMy_coin(), goldBean.getMy_money(), 24);
	}

	/**
	 * 显示奖励金币样式
	 *
	 * @param goldBean
	 */
	public final void showCoinReward(GoldRewardBean goldBean) {
		tvGoldCount.setVisibility(View.VISIBLE);
		goldSource.setVisibility(View.GONE);
		layVideoBtn.setVisibility(View.GONE);
		otherLayout.setVisibility(View.GONE);

		myCoinTotalLy.setVisibility(View.VISIBLE);

		tvGoldCount.setText(goldBean.getReward_coin_txt());
		setCoinMoneyTexts(goldBean.getMy_coin(), goldBean.getMy_money(), 24);
	}

	/**
	 * 显示奖励类型+奖励金币样式
	 *
	 * @param goldBean
	 */
	public final void showSubTitleReward(GoldRewardBean goldBean) {
		tvGoldCount.setVisibility(View.VISIBLE);
		goldSource.setVisibility(View.VISIBLE);

		layVideoBtn.setVisibility(View.GONE);
		otherLayout.setVisibility(View.GONE);
		myCoinTotalLy.setVisibility(View.VISIBLE);

		tvGoldCount.setText(goldBean.getReward_coin_txt());
		goldSource.setText(goldBean.getSub_title());
		setCoinMoneyTexts(goldBean.getMy_coin(), goldBean.getMy_money(), 24);
	}

	/**
	 * 显示动画+按钮的样式
	 *
	 * @param goldBean
	 */
	public final void showButtonsReward(GoldRewardBean goldBean) {
		tvGoldCount.setVisibility(View.GONE);
		goldSource.setVisibility(View.GONE);

		layVideoBtn.setVisibility(View.VISIBLE);
		otherLayout.setVisibility(View.GONE);
		myCoinTotalLy.setVisibility(View.VISIBLE);

		tvWatchVideo.setText(goldBean.getSubmit_but_txt());
		tvCancel.setText(goldBean.getClear_but_txt());
		setCoinMoneyTexts(goldBean.getMy_coin(), goldBean.getMy_money(), 24);
	}

	/**
	 * 底部带广告样式
	 *
	 * @param goldBean
	 */
	public final void showAdsReward(GoldRewardBean goldBean) {
		tvGoldCount.setVisibility(View.GONE);
		goldSource.setVisibility(View.GONE);

		layVideoBtn.setVisibility(View.GONE);

		myCoinTotalLy.setVisibility(View.VISIBLE);

		setCoinMoneyTexts(goldBean.getMy_coin(), goldBean.getMy_money(), 16);

		showAdButtons(goldBean.getAd_but_list());
	}

	/**
	 * 设置当前金币和金额
	 *
	 * @param coinTxt
	 * @param moneyTxt
	 * @param dpMargin
	 */
	public final void setCoinMoneyTexts(String coinTxt, String moneyTxt, int dpMargin) {

		// Changes the top margin on the existing params object: 24dp for templates 1 to 4 and 16dp
		// for template 5.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) myCoinTotalLy.getLayoutParams();

		params.topMargin = ScreenUtils.dpToPx(dpMargin);

		// An empty coin count is shown as "0". The money text always gets a ≈ prefix.
		if (TextUtils.isEmpty(coinTxt)) {
			coinTxt = "0";
		}

		tvCoinCount.setText(coinTxt);
		tvCoinMoney.setText(String.format("≈%s", moneyTxt));


	}

	/**
	 * 显示底部的广告按钮
	 *
	 * @param adButtons
	 */
	public final void showAdButtons(List<SettlementAdsBean> adButtons) {

		// A null or empty list hides the container and returns before clearing it.
		if (adButtons == null || adButtons.size() == 0) {
			otherLayout.setVisibility(View.GONE);
			return;
		}

		otherLayout.setVisibility(View.VISIBLE);

		// Removes images from an earlier call, so a new bean replaces the column instead of adding
		// to it.
		otherLayout.removeAllViews();

		int two_hundred = ScreenUtils.dpToPx(200);

		for (final SettlementAdsBean ad : adButtons) {
			ImageView imageView = new ImageView(this);

			int height = -1;
			int width = -1;

			// Both sizes are parsed from strings. If either one fails, both fall back to 40dp high
			// by 200dp wide.
			try {
				height = Integer.parseInt(ad.getHeight());
				width = Integer.parseInt(ad.getWidth());
			} catch (NumberFormatException e) {
				height = ScreenUtils.dpToPx(40);
				width = two_hundred;
			}

			// 默认200dp
			int newWidth = two_hundred;
			// 按200dp宽度等比缩放后的高度
			int newHeight = width == 0 ? ScreenUtils.dpToPx(40) : height * newWidth / width;

			// The height is the ad's height scaled to a 200dp width, using integer division.
			// Example: a 100-high, 300-wide ad with 200dp equal to 400 pixels gives 100 × 400 /
			// 300 = 133. A zero width gets the 40dp fallback height. The image itself still spans
			// the full width of the container.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newHeight);
			params.topMargin = ScreenUtils.dpToPx(12);

			ImageLoader.getInstance().load(imageView, ad.getImg_url());

			// A tap always records the ad's grant code. The URL is opened and the click counted
			// only when the ad has a jump URL.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					grantCode = ad.getGrant_code();
					if (!TextUtils.isEmpty(ad.getJump_url())) {
						AppRouter.openUrl(ad.getJump_url());
						MobclickAgent.onEvent(App.getInstance().getApplicationContext(), "click_gold_reward_ads");
					}
				}
			});

			otherLayout.addView(imageView, params);
		}

	}


	public RewardPresenter presenter;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_reward_layout);

		this.presenter = new RewardPresenter();
		presenter.attachView(this);

		dialogMain = findViewById(R.id.root_reward);

		ivAnimBg = findViewById(R.id.reward_head_light);

		tvGoldCount = findViewById(R.id.tv_reward_monery);
		goldSource = findViewById(R.id.tv_reward_monery_source);

		layVideoBtn = findViewById(R.id.watch_video_for_icon);
		tvWatchVideo = findViewById(R.id.btn_watch_video);
		tvCancel = findViewById(R.id.btn_video_canel);

		myCoinTotalLy = findViewById(R.id.my_coin_total_ly);
		tvCoinCount = findViewById(R.id.my_coin_count);
		tvCoinMoney = findViewById(R.id.my_coin_money);
		otherLayout = findViewById(R.id.bottom_layout);


		closeImg = findViewById(R.id.close_icon);
		closeImg.setOnClickListener(this);

		// Runs after all view lookups because showReward writes to those views at once. The two
		// buttons get their listeners only after this call.
		handleIntent(getIntent());

		tvWatchVideo.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}

	public void showErrorView() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_video_canel:
				finish();
				break;
			// Posts the step-video event through onRewardAction, then closes the pop-up.
			case R.id.btn_watch_video:
				onRewardAction("", "看视频领取金币4", fromStep);
				finish();
				break;
			case R.id.close_icon:
				finish();
				break;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The animator repeats forever, so it is cancelled and dropped when the activity is
		// destroyed.
		if (valueAnimator != null) {
			valueAnimator.cancel();
			valueAnimator = null;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event goes to the empty onBackPressed and is consumed. Repeated
		// events from a held key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// 不让从返回键
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	public final void handleIntent(Intent intent) {
		// A missing extra gives a null bean, and showReward then closes the activity.
		goldBean = intent.getParcelableExtra("gold_bean");
		fromStep = intent.getBooleanExtra("is_step", false);
		showReward(goldBean);
	}

	/**
	 * Any error from the presenter closes the pop-up.
	 */
	public void showError(int code, String message) {
		finish();
	}

	@Override
	public void complete() {
		closeProgressDialog();
	}

	@Override
	public void templateReceiveResult(GoldRewardBean goldBean) {
		showReward(goldBean);
	}

	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}

	/**
	 * Picks the reward path by adType. "金币翻倍" claims with the bean's own grant code. "看视频领取金币4"
	 * posts that text on EventBus under the tag "STEP_VIDEO_AD". Any other type claims with
	 * grantCode from the last ad tap, and does nothing if no ad was tapped.
	 */
	public final void onRewardAction(String gold, String adType, boolean fromStep) {
		if ("金币翻倍".equals(adType)) {
			showProgressDialog("奖励获取中...");
			presenter.receiveReward(goldBean.getGrant_code());
		} else if ("看视频领取金币4".equals(adType)) {
			EventBus.getDefault().post(adType, "STEP_VIDEO_AD");
		} else if (!TextUtils.isEmpty(grantCode)) {
			showProgressDialog("奖励获取中...");
			presenter.receiveReward(grantCode);
		}
	}

	/**
	 * Works like the one-argument starter but also stores fromStep under is_step.
	 */
	public static void startVideoRewardActivity(GoldRewardBean goldBean, boolean fromStep) {
		Intent intent = AppRouter.newIntent(NewGoldRewarActivity.class.getName());
		intent.putExtra("gold_bean", goldBean);
		intent.putExtra("is_step", fromStep);
		AppRouter.launchIntent(intent);
	}
}
