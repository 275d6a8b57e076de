/*
 * Runs the withdrawal screen for one withdrawal type, which arrives as a parcelable in the "type"
 * extra. Every resume asks WithdrawPresenter for account info, and showAccountInfo fills the bound
 * account, the balance limit, the amount grid and the activity grid from the returned
 * WithdrawalBean. Submitting checks in order that an account is bound (else binding starts, WeChat
 * only for type id "2"), that a phone number exists (else the phone binding flow runs), and that
 * the selected amount fits limitAmount. Only then does it run withdraw verification and send the
 * real withdraw request. account, limitAmount and withdrawalBean are the state shared between the
 * presenter callbacks and this submit path.
 */
package com.zallatro.walk.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.App;
import app.route.AppRouter;
import app.ui.dialog.CenterDialog;
import app.log.SpaceItemDecoration;
import app.withdraw.adapter.MoneySelectAdapter;
import app.withdraw.adapter.WithdrawalMoneyAdapter;
import app.mvp.view.BindingAuthView;
import app.mvp.view.WithdrawView;
import app.user.session.BindPhoneManager;
import app.user.session.UserSession;
import app.user.session.WithdrawVerifyManager;
import app.user.presenter.AuthBindPresenter;
import app.user.presenter.WithdrawPresenter;
import app.ui.dialog.ConfirmDialog;
import app.util2.AppUtils;
import app.scratch.util.Logger;
import app.scratch.util.ToastUtil;
import app.walk.core.wechat.listener.WxAuthListener;
import app.walk.core.wechat.auth.WxAuthHelper;

import com.zallatro.walk.base.BaseActivity;
import com.eltavex.scratch.base.adapter.BaseQuickAdapter;
import com.eltavex.scratch.common.view.CommentTitleView;
import com.zallatro.walk.user.bean.WithdrawalBean;
import com.zallatro.walk.user.bean.WithdrawalSelectBean;
import com.zallatro.walk.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.yingyb.sanbb.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WithdrawalActivity extends BaseActivity implements WithdrawView, BindingAuthView, View.OnClickListener {
    public WithdrawPresenter withdrawPresenter;
    public RecyclerView moneyListView;
    public WithdrawalMoneyAdapter moneyAdapter;
    public RecyclerView activityListView;
    public MoneySelectAdapter activityAdapter;
    /**
     * Adapter position of the highlighted normal amount. It starts at 0, and a click on the same
     * position is ignored.
     */
    public int selectedMoneyIndex = 0;
    /**
     * -1 means no activity amount is selected.
     */
    public int selectedActivityIndex = -1;
    public TextView accountText;
    public TextView totalMoneyText;
    public TextView modifyBindText;
    public TextView descText;

    public WithdrawalBean withdrawalBean;
    /**
     * Sent as the last argument of the real withdraw request in checkBalanceAndWithdraw; the account-info
     * queries always pass 0 instead. Clicking a different normal amount resets it to 1 when it
     * differs and clears the activity selection.
     */
    public int page = 1;

    public AuthBindPresenter accountPresenter;
    public WithdrawalSelectBean.ListBean selectedType;
    /**
     * Bound account shown on screen: account_name for type id "2", withdraw_account otherwise.
     * When empty, submit redirects to the bind handler instead of withdrawing.
     */
    public String account;
    /**
     * Withdrawable balance parsed from limit_amount. If parsing fails it keeps its previous value,
     * which is 0 before any successful parse.
     */
    public double limitAmount;
    /**
     * Set when WeChat authorization starts. onResume clears it and closes the authorization
     * progress dialog before reloading.
     */
    public boolean authorizing = false;

    /**
     * The bean goes into the "type" extra that initData reads back with getParcelableExtra.
     */
    public static void startWithdrawalActivity(WithdrawalSelectBean.ListBean bean) {
        Intent intent = AppRouter.newIntent(WithdrawalActivity.class.getName());
        intent.putExtra("type", bean);
        AppRouter.launchIntent(intent);
    }

    /**
     * Only the "alipay" payload on the user_change tag triggers a fresh account query (empty
     * amount, phone and code, page 0), the same request onResume sends. It fires only between
     * register in onCreate and unregister in onDestroy.
     */
    @Subscriber(tag = "user_change")
    private void userChanged(String type) {
        if ("alipay".equals(type)) {
            showProgressDialog("账号信息获取中...", true);
            withdrawPresenter.withdraw("", "", "", selectedType.getId(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        EventBus.getDefault().register(this);
        withdrawPresenter = new WithdrawPresenter();
        withdrawPresenter.attachView(this);
    }

    @Override
    public void initData() {
        // A missing extra falls back to an empty ListBean, so the many later selectedType.getId()
        // calls always have an object to call.
        selectedType = getIntent().getParcelableExtra("type");
        if (selectedType == null) {
            selectedType = new WithdrawalSelectBean.ListBean();
        }
        // Type id "2" selects the WeChat path throughout this class: this label, account_name in
        // showAccountInfo, and WeChat authorization on the bind click.
        if ("2".equals(selectedType.getId())) {
            ((TextView) findViewById(R.id.withdrawal_acount_label)).setText("提现微信");
        }

        accountPresenter = new AuthBindPresenter();
        accountPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        CommentTitleView titleView = findViewById(R.id.title_view);
        titleView.setOnTitleClickListener(new CommentTitleView.TitleClickListener() {
            @Override
            public void onBackClick(View view) {
                super.onBackClick(view);
                onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
                super.onRightClick(view);
                AppRouter.startActivity(WithdrawalRecordActivity.class.getName());
            }
        });
        accountText = findViewById(R.id.withdrawal_acount);
        totalMoneyText = findViewById(R.id.withdrawal_total_money);
        modifyBindText = findViewById(R.id.withdrawal_modify_bind);
        TextView submitView = findViewById(R.id.withdrawal_submit);
        descText = findViewById(R.id.withdrawal_desc);

        modifyBindText.setOnClickListener(this);
        submitView.setOnClickListener(this);

        moneyListView = findViewById(R.id.withdrawal_money_view);
        moneyListView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        moneyListView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(5f)));
        moneyAdapter = new WithdrawalMoneyAdapter(null);
        moneyListView.setAdapter(moneyAdapter);
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old and new positions are both refreshed with the "update" payload, so only
                // those two cells rebind rather than the whole grid.
                if (selectedMoneyIndex != position) {
                    moneyAdapter.setSelectedPosition(position);
                    moneyAdapter.notifyItemChanged(selectedMoneyIndex, "update");
                    moneyAdapter.notifyItemChanged(position, "update");
                    selectedMoneyIndex = position;
                    //取消活动选择
                    if (page != 1) {
                        page = 1;
                        // The old activity selection is read before it is reset to -1, so the
                        // previously highlighted cell can still be refreshed.
                        int lastActIndex = activityAdapter.getSelectedPosition();
                        selectedActivityIndex = -1;
                        activityAdapter.setSelectedPosition(selectedActivityIndex);
                        activityAdapter.notifyItemChanged(lastActIndex, "update");
                    }
                }
            }
        });
        activityListView = findViewById(R.id.withdrawal_act_view);
        activityListView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        activityListView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(5f)));
        activityAdapter = new MoneySelectAdapter(null);
        activityListView.setAdapter(activityAdapter);
        activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads account info, so a coming back after binding or authorization shows
        // the newly bound account. A leftover authorization dialog is closed before the new
        // progress dialog opens.
        if (authorizing) {
            authorizing = false;
            closeProgressDialog();
        }
        showProgressDialog("账号信息获取中...", true);
        withdrawPresenter.withdraw("", "", "", selectedType.getId(), 0);
    }

    @Override
    public void showBinding() {

    }

    /**
     * Result of the account query. It stores the bean for showLowBalanceDialog, picks the account field by
     * type id, and hides the bind link once an account exists. It also parses limit_amount into
     * limitAmount for the balance check in checkBalanceAndWithdraw.
     */
    @Override
    public void showAccountInfo(WithdrawalBean withdrawalBean) {
        closeProgressDialog();
        this.withdrawalBean = withdrawalBean;
        if ("2".equals(selectedType.getId())) {
            account = withdrawalBean.getAccount_name();
        } else {
            account = withdrawalBean.getWithdraw_account();
        }
        accountText.setText(account);
        if (!TextUtils.isEmpty(account)) {
            modifyBindText.setVisibility(View.GONE);
        } else {
            modifyBindText.setVisibility(View.VISIBLE);
        }
        totalMoneyText.setText(withdrawalBean.getLimit_amount());
        // A non-numeric limit is still shown as text, but limitAmount keeps its previous value.
        try {
            limitAmount = Double.parseDouble(withdrawalBean.getLimit_amount());
        } catch (NumberFormatException e) {
        }
        if (withdrawalBean.getAmount_list() != null) {
            findViewById(R.id.withdrawal_layout).setVisibility(View.VISIBLE);

            // Each grid and its label are shown only when the matching list is non-null and
            // non-empty; otherwise both are hidden so no empty header remains.
            if (withdrawalBean.getAmount_list().getNormal_new() != null && withdrawalBean.getAmount_list().getNormal_new().size() > 0) {
                findViewById(R.id.withdrawal_money_label).setVisibility(View.VISIBLE);
                moneyListView.setVisibility(View.VISIBLE);
                moneyAdapter.setNewData(withdrawalBean.getAmount_list().getNormal_new());
            } else {
                moneyListView.setVisibility(View.GONE);
                findViewById(R.id.withdrawal_money_label).setVisibility(View.GONE);
            }
            if (withdrawalBean.getAmount_list().getActivity() != null && withdrawalBean.getAmount_list().getActivity().size() > 0) {
                activityListView.setVisibility(View.VISIBLE);
                findViewById(R.id.withdrawal_act_line).setVisibility(View.VISIBLE);
                findViewById(R.id.withdrawal_act_label).setVisibility(View.VISIBLE);
                activityAdapter.setNewData(withdrawalBean.getAmount_list().getActivity());
            } else {
                activityListView.setVisibility(View.GONE);
                findViewById(R.id.withdrawal_act_line).setVisibility(View.GONE);
                findViewById(R.id.withdrawal_act_label).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.withdrawal_layout).setVisibility(View.GONE);
        }
        descText.setText(withdrawalBean.getTips());
    }

    @Override
    public void authSuccess() {
        showProgressDialog("账号信息获取中...", true);
        withdrawPresenter.withdraw("", "", "", selectedType.getId(), 0);
        UserSession.getInstance().setBindPhone("1");
        UserSession.getInstance().setBindWx("1");
        AppRouter.startActivityWithExtras(BindSuccessActivity.class.getName(),
                new String[]{"type", "2"});
    }

    @Override
    public void authFailed(int retCode, String msg) {
        // Code 1119 shows a TipDialog and code 1120 a ConfirmDialog, both non-cancellable and
        // showing the server message; any other code only toasts it. Dialogs are skipped while the
        // activity is finishing.
        if (1119 == retCode) {
            if (!isFinishing()) {
                ConfirmDialog dialog = ConfirmDialog.create(this);
                dialog.contentText(msg).buttonsVisibility(View.GONE);
                dialog.cancelable(false);
                dialog.canceledOnTouchOutside(false);
                dialog.show();
            }
        } else if (1120 == retCode) {
            if (!isFinishing()) {
                ConfirmDialog dialog = ConfirmDialog.create(this);
                dialog.contentText(msg);
                dialog.cancelable(false);
                dialog.canceledOnTouchOutside(false);
                dialog.show();
            }
        } else {
            ToastUtil.show(msg);
        }
    }

    public void showErrorView() {
    }

    @Override
    public void complete() {
        closeProgressDialog();
    }

    @Override
    public void alipayNotBind(WithdrawalBean withdrawalBean) {
        closeProgressDialog();
        modifyBindText.setVisibility(View.VISIBLE);
    }

    @Override
    public void withdrawSuccess(WithdrawalBean bean, String withdrawalAmount) {
        closeProgressDialog();
        totalMoneyText.setText(bean.getLimit_amount());
        try {
            limitAmount = Double.parseDouble(bean.getLimit_amount());
        } catch (NumberFormatException e) {
        }
        AppRouter.startActivity(WithdrawalSuccessActivity.class.getName());
        // Exact string match, so "20.00" would not log the extra event.
        if ("20".equals(withdrawalAmount)) {
            MobclickAgent.onEvent(App.getInstance().getApplicationContext(), "withdrawal_success_20");
        }


        Map<String, Object> params = new HashMap<>();
        params.put("withdrawal_money", withdrawalAmount);
        MobclickAgent.onEventObject(this, "withdrawal_success", params);

        EventBus.getDefault().post(bean.getLimit_amount(), "balance_has_changed");
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawal_submit:
                // With an account bound and no phone number, the phone binding flow runs first,
                // and checkBalanceAndWithdraw follows only if it returns a non-empty result. With a phone
                // number, checkBalanceAndWithdraw runs directly.
                if (!TextUtils.isEmpty(account)) {
                    if (TextUtils.isEmpty(UserSession.getInstance().getPhoneNum())) {
                        BindPhoneManager.getInstance().bindPhone(true)
                                .subscribe(new rx.functions.Action1<String>() {
                                    @Override
                                    public void call(String result) {
                                        if (!TextUtils.isEmpty(result)) {
                                            checkBalanceAndWithdraw();
                                        }
                                    }
                                });
                    } else {
                        checkBalanceAndWithdraw();
                    }
                } else {
                    // Reuses the withdrawal_modify_bind case below; for a type id other than "2"
                    // that case does nothing.
                    onClick(modifyBindText);
                }
                break;
            case R.id.withdrawal_modify_bind:
                // Only type id "2" has a bind action: it sets authorizing, shows a progress dialog
                // and starts WeChat authorization.
                if ("2".equals(selectedType.getId())) {
                    authorizing = true;
                    showProgressDialog("授权中,请稍后...", true);
                    WxAuthHelper.getInstance().authorize(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", true, new WxAuthListener() {
                        @Override
                        public void onSuccess(final JSONObject json) {
                            closeProgressDialog();
                            Logger.debug("WithdrawalActivity", "onSuccess");
                            // Without a phone number, phone binding starts 1000 ms later through a
                            // post on modifyBindText. The authorization JSON reaches bindAuth only
                            // if the returned string is non-empty and contains "&&". With a phone
                            // number, the JSON goes to bindAuth at once.
                            if (TextUtils.isEmpty(UserSession.getInstance().getPhoneNum())) {
                                modifyBindText.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        BindPhoneManager.getInstance().bindPhone(false)
                                                .subscribe(new rx.functions.Action1<String>() {
                                                    @Override
                                                    public void call(String result) {
                                                        if (!TextUtils.isEmpty(result) && result.contains("&&")) {
                                                            accountPresenter.bindAuth(json.toString());
                                                        }
                                                    }
                                                });
                                    }
                                }, 1000);
                            } else {
                                accountPresenter.bindAuth(json.toString());
                            }
                        }

                        @Override
                        public void onFailure(int code, String error) {
                            closeProgressDialog();
                            Logger.debug("WithdrawalActivity", "onFailure-->code:" + code + ",error:" + error);
                            // Code 98 also shows a cancellable TipDialog; every failure toasts the
                            // error text.
                            if (98 == code && !isFinishing()) {
                                ConfirmDialog dialog = ConfirmDialog.create(WithdrawalActivity.this);
                                dialog.contentText("取消微信绑定").buttonsVisibility(View.GONE);
                                dialog.cancelable(true);
                                dialog.canceledOnTouchOutside(true);
                                dialog.show();
                            }
                            ToastUtil.show(error);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Last check before withdrawing. If the selected amount exceeds limitAmount, the low-balance
     * dialog opens instead; for example, limitAmount 5.0 with "10" selected stops here. If the
     * amount does not parse, the check is skipped and verification still runs. A non-empty
     * verification string is sent as the third withdraw argument, together with the amount, phone
     * number, type id and page.
     */
    public final void checkBalanceAndWithdraw() {
        try {
            double money = Double.parseDouble(moneyAdapter.getSelectedMoney());
            if (limitAmount < money) {
                showLowBalanceDialog();
                return;
            }
        } catch (NumberFormatException e) {
        }
        WithdrawVerifyManager.getInstance().verifyWithdraw(account, selectedType.getId())
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                showProgressDialog("提现校验中...", true);
                                withdrawPresenter.withdraw(moneyAdapter.getSelectedMoney(), UserSession.getInstance().getPhoneNum(),
                                        s, selectedType.getId(), page);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                ToastUtil.show("请输入提现金额");
                            }
                        }
                    }
                });
    }

    /**
     * Shows the low-balance dialog, a 270x286 dp CenterDialog whose only button dismisses it.
     * Nothing is shown until showAccountInfo has stored withdrawalBean, or while the activity is
     * finishing.
     */
    public final void showLowBalanceDialog() {
        if (withdrawalBean == null) return;
        final CenterDialog dialog = CenterDialog.create(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_withdrawal_money_tips, null);
        TextView title = view.findViewById(R.id.tips_dailog_title);
        TextView content = view.findViewById(R.id.tips_dialog_content);
        TextView btn = view.findViewById(R.id.tips_dialog_btn);
        title.setText("余额不足");
        btn.setText("继续赚钱");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            dialog.withView(view, new ViewGroup.LayoutParams(AppUtils.dp2px(270f), AppUtils.dp2px(286f)));
            dialog.cancelable(true);
            dialog.canceledOnTouchOutside(true);
            dialog.show();
        }
    }

}
