/*
 * Tests IndexMineFragment hosted in a bare FragmentActivity and filled from the WithBackend
 * server. showMine adds the fragment, waits until its task list has rows and keeps it in the
 * fragment field, which later steps use to reload data. Tests seed coins, cash and invitees on the
 * stored user under the server.store lock, then tap task rows and the invite code and check the
 * started screens, dialogs, toasts and server-side counts.
 */
package com.zallatro.walk.user.ui.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yingyb.sanbb.R;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.coin.ui.NewGoldRewarActivity;
import com.zallatro.walk.invite.ui.InviteActivity;
import com.zallatro.walk.user.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.route.AppRouter;
import app.scratch.base.holder.BaseViewHolder;
import app.user.session.UserSession;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexMineFragmentTest extends WithBackend {


    /**
     * Set by showMine; tests call loadData and bindInviterSuccess on it and read its taskAdapter.
     */
    private IndexMineFragment fragment;

    /** Shows the mine tab in a host activity and waits for the account to load. */
    private View showMine() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new IndexMineFragment();
        // commitNow attaches the fragment synchronously, so its view exists before waitFor starts
        // checking taskAdapter.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.taskAdapter.getData().size() > 0);
        return fragment.getView();
    }

    /**
     * Returns the live server-side user, so writes through it change what the next load returns.
     */
    private BackendServer.User stored(UserInfo user) {
        return server.store.users.get(user.getUserid());
    }

    private void tapTask(View root, int position) {
        RecyclerView list = root.findViewById(R.id.mine_task_recycler);
        // RecyclerView creates its child views only during layout, so the list is measured and
        // laid out at 1080 by 1920 before getChildAt can find the row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(position).findViewById(R.id.mine_task_item_btn).performClick();
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheAccountAndCopiesTheInviteCode() {
        UserInfo user = login();
        synchronized (server.store) {
            stored(user).coins = 25000;
            stored(user).cashCents = 150;
        }
        View root = showMine();

        assertEquals(stored(user).nickname, ((TextView) root.findViewById(R.id.mine_user_name)).getText().toString());
        // 150 cents shows as 1.50; 25000 coins are kept in the session as 2.50, that is 10000
        // coins to one unit.
        assertEquals("1.50", ((TextView) root.findViewById(R.id.mine_sum)).getText().toString());
        assertEquals("25000", ((TextView) root.findViewById(R.id.mine_gold_sum)).getText().toString());
        assertEquals("25000", UserSession.getInstance().coin);
        assertEquals("2.50", UserSession.getInstance().coinMoney);
        TextView code = root.findViewById(R.id.mine_user_desc);
        assertTrue(code.getText().toString().endsWith(user.getUserid()));

        // Tapping the code copies the bare user id, while the label only has to end with it.
        code.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.getUserid(), clipboard.getText().toString());
    }

    @Test
    public void inviteTaskOpensTheInviteScreenThenClaimsItsReward() {
        UserInfo user = login();
        View root = showMine();
        tapTask(root, 0);
        assertEquals(InviteActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Keeps the balance from before the reward, then credits one invitee so the reload sets
        // row 0's is_receive to "1".
        long coins = stored(user).coins;
        synchronized (server.store) {
            stored(user).invitees = 1;
        }
        fragment.loadData(false, false);
        waitFor(() -> "1".equals(fragment.taskAdapter.getData().get(0).getIs_receive()));
        tapTask(root, 0);
        // The claim finishes asynchronously, so the test waits until a started activity is queued;
        // claiming adds 2000 coins and marks one invitee rewarded.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(NewGoldRewarActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(1, stored(user).inviteesRewarded);
        assertEquals(coins + 2000, stored(user).coins);
    }

    @Test
    public void firstRowHolderReusedForALaterRowShowsItsDivider() {
        login();
        View root = showMine();
        RecyclerView list = root.findViewById(R.id.mine_task_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals(View.INVISIBLE, first.itemView.findViewById(R.id.mine_task_item_line).getVisibility());

        // What the list does when it scrolls the first row's holder onto a later row.
        fragment.taskAdapter.bindViewHolder((BaseViewHolder) first, 1);
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.mine_task_item_line).getVisibility());
    }

    @Test
    public void inviterCodeDialogBindsTheCodeAndReloads() {
        UserInfo inviter = login();
        // Two logins: the first user supplies the invite code, the second stays in the session and
        // enters it.
        UserInfo user = login();
        View root = showMine();
        tapTask(root, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.invite_code_input);

        // An empty code shows a toast and keeps the dialog open; a real code then closes it at
        // once, and the reload sets row 1's is_receive to "1".
        dialog.findViewById(R.id.invite_code_submit).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText(inviter.getUserid());
        dialog.findViewById(R.id.invite_code_submit).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> "1".equals(fragment.taskAdapter.getData().get(1).getIs_receive()));
        assertEquals(inviter.getUserid(), stored(user).inviter);
        assertEquals(1, stored(inviter).invitees);
    }

    @Test
    public void refusedInviterCodeShowsTheServerMessage() {
        UserInfo user = login();
        View root = showMine();
        tapTask(root, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.invite_code_input)).setText(user.getUserid());
        dialog.findViewById(R.id.invite_code_submit).performClick();
        waitFor(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", stored(user).inviter);
    }

    @Test
    public void aFailedReloadShowsTheErrorAndClosesTheLoading() {
        login();
        showMine();
        // An address the request can't be built for: the request ends without a result.
        System.setProperty("walk.base.url", "http://127.0.0.1:99999/");
        try {
            fragment.bindInviterSuccess();
            waitFor(() -> "获取失败：请求失败，请检查网络连接状态".equals(ShadowToast.getTextOfLatestToast()));
            // Idling the main looper lets the loading dialog close before its state is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("walk.base.url", server.baseUrl());
        }
    }
}
