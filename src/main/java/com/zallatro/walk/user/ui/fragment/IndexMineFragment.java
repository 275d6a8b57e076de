/*
 * Shows the signed-in user's account screen: name and avatar, cash and coin totals, an invite-code
 * line that copies to the clipboard, a task list with reward actions, and the app version with a
 * manual update check. Every account load goes through loadData, which asks MinePresenter for the
 * data only when no load is running and a user id is stored. Results come back through the
 * MineView methods showMineInfo, showError, showTaskReward, bindInviterSuccess and complete.
 * Event-bus messages for login, logout and balance changes reload or clear the screen, and
 * loadPending carries a first load put off in onViewCreated over to onVisible.
 */
package com.zallatro.walk.user.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.mvp.view.MineView;
import app.start.UpdateManager;
import app.callback2.ActionCallback;
import app.route.AppRouter;
import app.ui.dialog.CenterDialog;
import app.update.net.UpdateInfoRequest;
import app.user.presenter.MinePresenter;
import app.user.session.UserSession;
import app.withdraw.adapter.MineTaskAdapter;

import app.download.impl.AppInfoHelper;
import app.scratch.util.ImageLoader;
import app.scratch.util.ToastUtil;
import app.util2.AppUtils;

import com.zallatro.walk.base.BaseFragment;
import com.zallatro.walk.coin.ui.CoinRewardDetailActivity;
import com.zallatro.walk.coin.ui.NewGoldRewarActivity;
import com.zallatro.walk.invite.ui.InviteActivity;
import com.zallatro.walk.start.model.bean.UpdataApkInfo;
import com.zallatro.walk.user.bean.IndexMineBean;
import com.zallatro.walk.user.bean.MineTaskRewardBean;
import com.zallatro.walk.user.ui.SettingActivity;
import com.zallatro.walk.user.ui.WithdrawalSelectActivity;
import com.yingyb.sanbb.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class IndexMineFragment extends BaseFragment<MinePresenter> implements MineView {
    /**
     * Set true when the view is created and cleared only in showMineInfo, so onVisible keeps
     * retrying the first load until account data has actually been shown.
     */
    public boolean loadPending = false;
    /**
     * Created empty in initViews, filled by showMineInfo and emptied again by the logout
     * subscriber.
     */
    public MineTaskAdapter taskAdapter;
    public RecyclerView      recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_mine;
    }

    /**
     * Wires the pull-to-refresh, the four header and setting rows, the task list and the version
     * line; the header starts from the session's cached name and avatar before any network data
     * arrives.
     */
    @Override
    public void initViews() {
        swipeRefreshLayout = findView(R.id.mint_swipe_container);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.app_style));
        //设置 progress view的 offset
        swipeRefreshLayout.setProgressViewOffset(false, 0, 200);
        // The refresh gesture is enabled only while logged in; the login and logout subscribers
        // switch it again later.
        swipeRefreshLayout.setEnabled(UserSession.getInstance().isLoggedIn());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture already shows its own spinner, so loadData is told not to post
                // setRefreshing(true).
                loadData(false, true);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.mine_amount_layout:
                        AppRouter.startActivity(WithdrawalSelectActivity.class.getName());
                        break;
                    case R.id.mine_gold_layout:
                        AppRouter.startActivity(CoinRewardDetailActivity.class.getName());
                        break;
                    case R.id.mine_setting_itemLy:
                        AppRouter.startActivity(SettingActivity.class.getName());
                        break;
                    case R.id.mine_version_itemLy:
                        showLoading("检测更新中...");
                        // Both callbacks dismiss the loading dialog opened just above, so it
                        // closes whether the request succeeds or fails; on success the response is
                        // cast to UpdataApkInfo and handed to UpdateManager.
                        UpdateInfoRequest.requestUpdateInfo(1, new ActionCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                dismissLoading();
                                UpdateManager.getInstance().checkUpdate((UpdataApkInfo) o, true);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                dismissLoading();
                                ToastUtil.show(msg);
                            }
                        });
                        break;
                }
            }
        };
        // One listener serves all four rows and dispatches on view id, so each id registered here
        // needs a matching case in the switch.
        findView(R.id.mine_amount_layout).setOnClickListener(listener);
        findView(R.id.mine_gold_layout).setOnClickListener(listener);
        findView(R.id.mine_version_itemLy).setOnClickListener(listener);
        findView(R.id.mine_setting_itemLy).setOnClickListener(listener);
        updateUserInfo(UserSession.getInstance().getNickname(), UserSession.getInstance().getAvatar());
        recyclerView = findView(R.id.mine_task_recycler);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts with no data; the list fills in when showMineInfo passes the bean's tasks.
        taskAdapter = new MineTaskAdapter(null);
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setListener(new MineTaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(IndexMineBean.TaskBean task) {
                // Only task ids "1" and "2" react; when is_receive is "1" a click claims the
                // reward through receiveReward, otherwise task "1" opens the invite screen and
                // task "2" opens the bind-inviter dialog, and any other id does nothing.
                if (task != null) {
                    if ("1".equals(task.getId())) {
                        if ("1".equals(task.getIs_receive())) {
                            presenter.receiveReward(task.getReceive_id());
                        } else {
                            AppRouter.startActivity(InviteActivity.class.getName());
                        }
                    } else if ("2".equals(task.getId())) {
                        if ("1".equals(task.getIs_receive())) {
                            presenter.receiveReward(task.getReceive_id());
                        } else {
                            showBindInviterDialog();
                        }
                    }
                }
            }
        });

        ((TextView) findView(R.id.index_version)).setText(AppUtils.getVersionName());
        // The update tip reflects UpdateManager's state at the time the views are built; it is not
        // refreshed here afterwards.
        if (UpdateManager.getInstance().isUpdateAvailable()) {
            findView(R.id.index_version_tips).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.index_version_tips).setVisibility(View.GONE);
        }
    }

    /**
     * Reloads without the spinner, then re-reads the session so the refresh gesture matches the
     * new login state.
     */
    @Subscriber(tag = "user_login_success")
    private void userLoginStatus(boolean isSuccess) {
        loadData(false, false);
        swipeRefreshLayout.setEnabled(UserSession.getInstance().isLoggedIn());
    }

    /**
     * Disables refresh, puts the header back to the app name and default avatar, and hides and
     * empties the task list.
     */
    @Subscriber(tag = "user_logout_success")
    private void setLogOutStatus(boolean isSuccess) {
        swipeRefreshLayout.setEnabled(false);
        updateUserInfo(null, null);
        recyclerView.setVisibility(View.GONE);
        if (taskAdapter != null) {
            taskAdapter.setNewData(null);
        }
    }

    /**
     * Any balance change reloads the account data without showing the spinner.
     */
    @Subscriber(tag = "balance_has_changed")
    private void onBalanceChanged(String status) {
        loadData(false, false);
    }

    /**
     * When true, the next onVisible clears it, dismisses the loading dialog and skips the
     * pending-load check for that one call.
     */
    public boolean reloadOnResume = false;

    @Override
    public void onVisible() {
        super.onVisible();
        if (reloadOnResume) {
            reloadOnResume = false;
            dismissLoading();
            return;
        }
        // Retries the first load only while it is still pending, no load is running and a user id
        // exists, and this time shows the swipe spinner.
        if (loadPending && presenter != null && !presenter.isLoading() && !TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            loadData(true, false);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads silently on every resume unless a load is already running; loadData still checks
        // for a stored user id.
        if (presenter != null && !presenter.isLoading()) {
            loadData(false, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so the subscribers only fire
        // between those two points.
        EventBus.getDefault().register(this);
        // The presenter is created here, so any loadData call made before this point returns
        // without loading.
        presenter = new MinePresenter();
        presenter.attachView(this);
        loadPending = true;
        // Loads at once only if the fragment is visible to the user and a user id exists;
        // otherwise it shows content and leaves loadPending set for onVisible.
        if (getUserVisibleHint() && !TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            loadData(true, false);
        } else {
            dismissLoading();
            showContent();
        }
    }

    /**
     * Does nothing at all, with no callback, unless the presenter exists, is idle and a user id is
     * stored; setRefreshing(true) is posted so it runs on the main thread in a later message
     * rather than inside the current call.
     */
    public final synchronized void loadData(final boolean showLoading, boolean showLoadingMessage) {
        if (presenter != null && !presenter.isLoading() && !TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            if (showLoading) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    });
                }
            }
            presenter.loadMineInfo();
        }
    }

    /**
     * A null name falls back to the app name, while an empty string is shown as is; a null or
     * empty avatar shows the default drawable, and otherwise the image is loaded with that same
     * drawable passed for both fallback arguments.
     */
    public final void updateUserInfo(String userName, String userHead) {
        TextView nameTv = findView(R.id.mine_user_name);
        ImageView userHeadIv = findView(R.id.mine_user_icon);
        if (userName != null) {
            nameTv.setText(userName);
        } else {
            nameTv.setText(AppInfoHelper.getInstance().getAppName());
        }
        if (TextUtils.isEmpty(userHead)) {
            userHeadIv.setImageResource(R.drawable.ic_default_user_head);
        } else {
            ImageLoader.getInstance().loadWithOptions(null, userHeadIv, userHead, R.drawable.ic_default_user_head, R.drawable.ic_default_user_head);
        }
    }


    /**
     * Reloads the account after binding; the loading dialog opened here is closed by
     * dismissLoading, which complete calls.
     */
    @Override
    public void bindInviterSuccess() {
        //绑定成功
        ToastUtil.show("绑定成功");
        showLoading("数据请求中...");
        presenter.loadMineInfo();
    }

    @Override
    public void showTaskReward(MineTaskRewardBean bean) {
        // The reward screen opens only when a settlement template is present, but the account data
        // is reloaded either way.
        if (bean.getSettlement_template() != null) {
            NewGoldRewarActivity.startVideoRewardActivity(bean.getSettlement_template());
        }
        showLoading("数据更新中...");
        presenter.loadMineInfo();
    }

    @Override
    public void showMineInfo(IndexMineBean bean) {
        // Clearing the flag stops onVisible from retrying the first load.
        loadPending = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
        updateUserInfo(bean.getNickname(), bean.getAvatar());
        TextView mineSum = findView(R.id.mine_sum);
        TextView idCodeTv = findView(R.id.mine_user_desc);
        // Session coin values and both totals are written only when mine_sum exists in the
        // inflated layout; the header and task list below are updated regardless.
        if (mineSum != null) {
            UserSession.getInstance().setCoin(bean.getCoin());
            UserSession.getInstance().setCoinMoney(bean.getCoin_money());
            mineSum.setText(bean.getMoney());
            TextView goldSumTv = findView(R.id.mine_gold_sum);
            goldSumTv.setText(bean.getCoin());
            // The ID text and the clipboard copy both use the session's user id, not a value from
            // the bean.
            idCodeTv.setText(String.format("ID(邀请码)：%s", UserSession.getInstance().getUserId()));
            idCodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.copyToClipboard(getContext(), UserSession.getInstance().getUserId());
                    ToastUtil.show("邀请码已复制");
                }
            });
        }
        recyclerView.setVisibility(View.VISIBLE);
        taskAdapter.setNewData(bean.getTask());
    }

    /**
     * Stops the spinner and shows the message; loadPending is left as it was, so a failed first
     * load is retried on the next onVisible.
     */
    @Override
    public void showError(int code, String message) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
        ToastUtil.show(message);
    }

    /**
     * Opens only while the activity exists and is not finishing. An empty or blank code shows a
     * toast and keeps the dialog open; otherwise the trimmed code goes to bindCode and the dialog
     * closes at once, with success reported later through bindInviterSuccess.
     */
    public final void showBindInviterDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final CenterDialog dialog = CenterDialog.create(getActivity());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bind_inviter, null);
            view.findViewById(R.id.invite_code_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            final EditText text = view.findViewById(R.id.invite_code_input);
            view.findViewById(R.id.invite_code_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String code = text.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.show("请输入邀请码");
                    } else {
                        presenter.bindCode(code);
                        dialog.dismiss();
                    }
                }
            });
            dialog.withView(view);
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery before the view goes away, then posts a final setRefreshing(false)
        // so the spinner is not left running.
        EventBus.getDefault().unregister(this);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Closes the loading dialog opened by bindInviterSuccess or showTaskReward and switches to the
     * content view.
     */
    @Override
    public void complete() {
        dismissLoading();
        showContent();
    }
}
