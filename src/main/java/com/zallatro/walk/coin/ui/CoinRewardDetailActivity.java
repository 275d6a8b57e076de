/*
 * Shows the coin balance, its money value, rule texts and a paged list of coin income rows, and
 * lets the user exchange coins. The presenter is created in onCreate and asked for pages. It
 * answers through showDetails, showDetailsError, showExchangeSuccess, showExchangeError and
 * complete. The page field is the shared cursor: refreshData resets it to 1, load-more advances it
 * and a failed load steps it back. Values kept from the last showDetails decide which dialog the
 * menu item and the exchange button open.
 */
package com.zallatro.walk.coin.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.coin.adapter.GoldIncomeAdapter;
import app.coin.view.GoldDetailsView;
import app.coin.presenter.GoldIncomePresenter;
import app.ui.dialog.CenterDialog;
import app.ui.dialog.ConfirmDialog;
import app.scratch.util.ToastUtil;

import com.zallatro.walk.base.BaseActivity;
import com.eltavex.scratch.base.adapter.BaseQuickAdapter;
import com.zallatro.walk.coin.bean.GoldIncomeDetails;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.yingyb.sanbb.R;

public class CoinRewardDetailActivity extends BaseActivity implements GoldDetailsView {

	public GoldIncomePresenter presenter;
	public SwipeRefreshLayout        swipeRefreshLayout;
	public GoldIncomeAdapter         adapter;
	public TextView                  exchangeButton;
	/**
	 * Last msg_txt received. When empty, exchange starts without a confirm dialog; otherwise it is
	 * the body of both the confirm dialog and the tips dialog.
	 */
	public String                    exchangeMessage;
	public String                    explainText;
	/**
	 * Page last requested. It stays 0 until refreshData sets it to 1.
	 */
	public int                       page;

	/**
	 * Ends every loading state after a presenter call, load-more included. The refresh spinner is
	 * stopped through runOnUiThread, so that change runs on the main thread.
	 */
	@Override
	public void complete() {
		closeProgressDialog();

		if (swipeRefreshLayout != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(false);
				}
			});
		}

		showContent();
		adapter.loadMoreComplete();
	}

	@Override
	public void initData() {

	}

	/**
	 * Does nothing until a showDetails call brings a non-empty explain_txt.
	 */
	public final void showCoinExplainDialog() {
		if (!TextUtils.isEmpty(explainText)) {

			ConfirmDialog dialog = ConfirmDialog.create(this);
			dialog.titleText("金币说明");
			dialog.contentTextWithGravity(explainText, Gravity.LEFT);
			dialog.contentTextColor(Color.parseColor("#666666"));
			dialog.submitText("知道了");
			dialog.buttonsVisibility(View.GONE);
			dialog.cancelable(true);
			dialog.canceledOnTouchOutside(true);
			dialog.show();
		}
	}

	@Override
	public void initViews() {
		CommentTitleView title_view = findViewById(R.id.title_view);
		title_view.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {
			@Override
			public void onBackClick(View view) {
				finish();
			}

			@Override
			public void onMenuClick(View view) {
				super.onMenuClick(view);
				showCoinExplainDialog();
			}
		});

		swipeRefreshLayout = findViewById(R.id.swipe_fresh_layout);
		swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.app_style));
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				showProgressDialog("加载中...");
				refreshData();
			}
		});

		AppBarLayout app_bar_layout = findViewById(R.id.app_bar_layout);
		app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Swiping is enabled only at offset 0 or above, so pull-to-refresh works only
				// while the app bar is fully expanded.
				if (verticalOffset >= 0) {
					swipeRefreshLayout.setEnabled(true);
				} else {
					swipeRefreshLayout.setEnabled(false);
				}
			}
		});

		exchangeButton = findViewById(R.id.gold_exchange_btn);
		exchangeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is is_exchange from the last showDetails. Before any response it is
				// null, so the tips dialog opens.
				if ("1".equals(v.getTag())) {
					confirmExchange();
				} else {
					showExchangeTipsDialog();
				}
			}
		});

		RecyclerView recycler_view = findViewById(R.id.recycler_view);
		recycler_view.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
		adapter = new GoldIncomeAdapter(null);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Skips the request while the presenter is still loading, so page is not advanced
				// twice. Example: page 1 is shown and load-more asks for 2. If that fails,
				// showDetailsError moves page back to 1, and the next attempt asks for 2 again.
				if (presenter != null) {
					if (!presenter.isLoading()) {
						page++;
						presenter.loadDetails(page);
					}
				}
			}
		}, recycler_view);
		recycler_view.setAdapter(adapter);
	}

	public final void showExchangeTipsDialog() {
		final CenterDialog dialog = CenterDialog.create(this);
		View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_exchange_gold_tips_layout, null);
		TextView tv_content = inflate.findViewById(R.id.tv_content);
		// Uses a fixed text when exchangeMessage is empty; otherwise the message is parsed as
		// HTML.
		tv_content.setText(TextUtils.isEmpty(exchangeMessage) ? "未达到兑换额度，继续加油赚更多金币吧！" : Html.fromHtml(exchangeMessage));
		inflate.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.withView(inflate);
		dialog.cancelable(true);
		dialog.canceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_coin_reward_detail);

		// The presenter must exist before refreshData, which calls it at once.
		presenter = new GoldIncomePresenter();
		presenter.attachView(this);

		showProgressDialog("加载中...");
		refreshData();
	}

	@Override
	public void showDetails(GoldIncomeDetails details) {
		TextView tv_gold = findViewById(R.id.tv_gold);
		// An empty balance is written back into the bean as "0" before it is shown.
		if (TextUtils.isEmpty(details.getMy_coin())) {
			details.setMy_coin("0");
		}
		tv_gold.setText(details.getMy_coin());

		if (!TextUtils.isEmpty(details.getMy_money())) {
			TextView tv_gold_money = findViewById(R.id.tv_gold_money);
			tv_gold_money.setText(String.format("(=%s元)", details.getMy_money()));
		}

		TextView tv_gold_desc = findViewById(R.id.tv_gold_desc);
		tv_gold_desc.setText(details.getExplain_rule_txt());

		exchangeMessage = details.getMsg_txt();
		explainText = details.getExplain_txt();

		exchangeButton.setTag(details.getIs_exchange());

		// Page 1 replaces the list and later pages append to it.
		if (details.getPage() != null && details.getPage().size() > 0) {
			if (1 == page) {
				adapter.setNewData(details.getPage());
			} else {
				adapter.addData(details.getPage());
			}
		} else {
			adapter.loadMoreEnd();

			if (1 == page) {
				adapter.setNewData(null);
			}
		}
	}

	@Override
	public void showDetailsError(int code, String msg) {
		ToastUtil.showToast(msg);

		showErrorPage(R.drawable.ic_net_error, msg);

		if (adapter != null) {
			adapter.loadMoreFail();
		}

		// Undoes the increment from load-more so the failed page is requested again. The guard
		// keeps page from going below 0.
		if (page > 0) {
			page--;
		}
	}

	public void showErrorView() {

	}

	@Override
	public void onRetry() {
		super.onRetry();
		showProgressDialog("加载中...");
		refreshData();
	}

	@Override
	public void showExchangeError(int code, String msg) {
		ToastUtil.showToast(msg);
	}

	@Override
	public void showExchangeSuccess() {
		ToastUtil.showToast("兑换成功");

		// Reloads from page 1 so the balance, tag and message show the result of the exchange.
		showProgressDialog("数据更新中...");
		refreshData();
	}

	/**
	 * Resetting page first makes showDetails treat the reply as a fresh list.
	 */
	public final void refreshData() {
		page = 1;
		presenter.loadDetails(page);
	}

	public final void confirmExchange() {

		// With no message, the exchange request goes out at once; otherwise the user must first
		// confirm in a dialog that shows the message.
		if (TextUtils.isEmpty(exchangeMessage)) {
			showProgressDialog("数据请求中...");
			presenter.exchange();
		} else {
			ConfirmDialog dialog = ConfirmDialog.create(this);
			dialog.titleVisible(false);
			dialog.contentText(exchangeMessage);
			dialog.contentTextColor(Color.parseColor("#333333"));
			dialog.subContentText("是否兑换？", Color.parseColor("#666666"), 14);
			dialog.submitText("确定");
			dialog.cancelText("取消");
			dialog.withListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onSubmit() {
					super.onSubmit();

					showProgressDialog("数据请求中...");
					presenter.exchange();
				}

				@Override
				public void onCancel() {
					super.onCancel();
				}
			});
			dialog.cancelable(true);
			dialog.canceledOnTouchOutside(true);
			dialog.show();
		}
	}
}
