/*
 * Screen where the user picks an amount from a three-column grid and exchanges balance for cash
 * through ExchangeCashPresenterImpl. onCreate attaches the presenter and sends a request with an
 * empty amount behind a progress dialog. The callbacks showAccountInfo and withdrawSuccess close
 * that dialog, refresh the balance text and cache it in limitAmount. The submit button compares
 * the selected amount with that cached balance before sending a real request with the same
 * selected type id.
 */
package com.eltavex.scratch.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.scratch.adapter.ExchangeCashAdapter;
import app.router.Router;
import app.network.UniformSpacingDecoration;
import app.dialog.CenterDialog;
import app.view.contract.ExchangeCashView;
import app.presenter.impl.ExchangeCashPresenterImpl;
import app.scratch.util.SystemUtils;

import com.eltavex.scratch.R;
import com.eltavex.scratch.ScratchSDK;
import com.eltavex.scratch.base.BaseActivity;
import com.eltavex.scratch.base.adapter.BaseQuickAdapter;
import com.eltavex.scratch.bean.ExchangeCashBean;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.zallatro.walk.utils.ScreenUtils;

public class CashExchangeActivity extends BaseActivity implements ExchangeCashView {
    //兑换类型列表
    public RecyclerView moneyRecyclerView;
    //兑换类型adapter
    public ExchangeCashAdapter adapter;

    public ExchangeCashPresenterImpl presenter;
    /**
     * Starts at 0 to match showAccountInfo, which fills the count tip from the first item of the
     * list.
     */
    public int selectedIndex = 0;
    public TextView totalMoneyView;

    public ExchangeCashBean.WithdrawWayListBean selectType;
    public TextView descView;
    /**
     * Stays 0 until a balance string parses, so any positive amount triggers the
     * insufficient-balance dialog before account info has loaded.
     */
    public double limitAmount;
    public TextView countTipsView;

    @Override
    public void initViews() {
        CommentTitleView defaultTitleView = findViewById(R.id.title_view);
        // The "more" title entry is shown only when a record activity name is configured, because
        // its click opens that name through Router.
        if (!TextUtils.isEmpty(ScratchSDK.getInstance().getRecordActivityName())) {
            defaultTitleView.setShowMoreTitle(true);
        } else {
            defaultTitleView.setShowMoreTitle(false);
        }
        defaultTitleView.setOnTitleClickListener(new CommentTitleView.OnTitleClickListener() {

            @Override
            public void onBackClick(View v) {
                super.onBackClick(v);
                onBackPressed();
            }

            @Override
            public void onMoreTitleClick(View v) {
                super.onMoreTitleClick(v);
                Router.openActivity(ScratchSDK.getInstance().getRecordActivityName());
            }
        });
        totalMoneyView = findViewById(R.id.exchange_total_money);
        TextView exchangeSubmitView = findViewById(R.id.exchange_submit);
        descView = findViewById(R.id.exchange_desc);
        countTipsView = findViewById(R.id.exchange_count_tips);
        exchangeSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndWithdraw();
            }
        });
        moneyRecyclerView = findViewById(R.id.exchange_money_view);
        moneyRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        moneyRecyclerView.addItemDecoration(new UniformSpacingDecoration(ScreenUtils.dpToPx(5)));
        adapter = new ExchangeCashAdapter(null);
        moneyRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setSelectedPosition runs before both notifyItemChanged calls so the old and new
                // cells rebind against the new selection. The "update" payload allows a partial
                // rebind of just those two rows.
                if (selectedIndex != position) {
                    CashExchangeActivity.this.adapter.setSelectedPosition(position);
                    CashExchangeActivity.this.adapter.notifyItemChanged(selectedIndex, "update");
                    CashExchangeActivity.this.adapter.notifyItemChanged(position, "update");
                    selectedIndex = position;
                    countTipsView.setText(String.format("所需兑换券：%s", CashExchangeActivity.this.adapter.getItem(position).getMoney()));
                }
            }
        });
    }

    /**
     * The dialog is shown at a fixed 270 x 286 dp. The isFinishing check keeps it from being
     * attached to an activity that is already closing.
     */
    public final void showBalanceInsufficientDialog() {
        final CenterDialog dialog = CenterDialog.create(this);
        View view = LayoutInflater.from(this).inflate(R.layout.as_dialog_withdrawal_money_tips, null);
        TextView titleView = view.findViewById(R.id.tips_dailog_title);
        TextView tipsView = view.findViewById(R.id.tips_dialog_content);
        TextView positiveButtonView = view.findViewById(R.id.tips_dialog_btn);
        titleView.setText("余额不足");
        tipsView.setText("亲，加油赚更多哦");
        positiveButtonView.setText("知道了");
        positiveButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!this.isFinishing()) {
            dialog.setContentWithParams(view, new ViewGroup.LayoutParams(SystemUtils.dpToPx(270), SystemUtils.dpToPx(286)));
            dialog.setDismissable(true);
            dialog.setCloseOnOutsideTouch(true);
            dialog.show();
        }
    }

    /**
     * Example: limitAmount 5.0 and selected "10" shows the dialog and returns without a request.
     * If the selected amount does not parse, the local check is skipped and the request is still
     * sent, leaving the server to decide.
     */
    public final void checkAndWithdraw() {
        try {
            double selectedMoney = Double.parseDouble(adapter.getSelectedMoney());
            if (limitAmount < selectedMoney) {
                showBalanceInsufficientDialog();
                return;
            }
        } catch (NumberFormatException e) {

        }

        showProgressDialog("提现校验中...", true);
        presenter.requestWithdraw(adapter.getSelectedMoney(), "", "", getSelectType().getId());
    }

    @Override
    public void initData() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as_activity_cash_exchange);
        presenter = new ExchangeCashPresenterImpl();
        presenter.attachView(this);
        showProgressDialog("账号信息获取中...", true);
        // Passing an empty amount here is what separates the initial account fetch from the real
        // withdrawal sent by checkAndWithdraw.
        presenter.requestWithdraw("", "", "", getSelectType().getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releasing the presenter here ends the link that attachView set up in onCreate.
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showErrorView() {

    }

    @Override
    public void complete() {
        closeProgressDialog();
    }

    @Override
    public void showAccountInfo(ExchangeCashBean result) {
        closeProgressDialog();
        // The raw balance string is shown even when it does not parse; limitAmount then keeps its
        // previous value.
        totalMoneyView.setText(result.getLimit_amount());
        try {
            limitAmount = Double.parseDouble(result.getLimit_amount());
        } catch (NumberFormatException e) {

        }
        //存在兑换类型
        if (null != result.getNormal() && result.getNormal().size() > 0) {
            // The exchange layout is made visible in both branches, so it appears even when the
            // list of amounts is empty.
            findViewById(R.id.exchange_layout).setVisibility(View.VISIBLE);
            adapter.setNewData(result.getNormal());
            countTipsView.setText(String.format("所需兑换券：%s", result.getNormal().get(0).getMoney()));
        }
        else {
            findViewById(R.id.exchange_layout).setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(result.getTips())) {
            // Tips come as HTML markup and are rendered through Html.fromHtml.
            descView.setText(Html.fromHtml(result.getTips()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void withdrawSuccess(ExchangeCashBean result, String money) {
        closeProgressDialog();
        totalMoneyView.setText(result.getLimit_amount());
        try {
            limitAmount = Double.parseDouble(result.getLimit_amount());
        } catch (NumberFormatException e) {

        }
        // The success screen receives the returned tips, and this screen finishes so Back does not
        // return to a stale balance.
        WithdrawalSuccessActivity.startSuccessActivity(result.getTips());
        finish();
    }

    /**
     * Lazily creates a default bean, so the getId calls in onCreate and checkAndWithdraw always
     * have a non-null type to read from.
     */
    public ExchangeCashBean.WithdrawWayListBean getSelectType() {
        if (selectType == null)
            selectType = new ExchangeCashBean.WithdrawWayListBean();
        return selectType;
    }

}
