/*
 * Covers the withdrawal flow against the WithBackend server: choosing the method,
 * WithdrawalActivity, SMS verification, WeChat and phone binding, the success screens and the
 * record history. Helpers seed the server-side user under the server.store lock, open
 * WithdrawalActivity with method id "2" and wait for its account and amounts, and read the SMS
 * code the server stored. Tests then click through the screens, take each started intent from the
 * application's shadow and assert on both the UI and the stored user, such as its cash in cents
 * and its withdrawals list.
 */
package com.zallatro.walk.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yingyb.sanbb.R;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.user.bean.UserInfo;
import com.zallatro.walk.user.bean.WithdrawalBean;
import com.zallatro.walk.user.bean.WithdrawalRecordBean;
import com.zallatro.walk.user.bean.WithdrawalSelectBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.route.AppRouter;
import app.ui.dialog.ConfirmDialog;
import app.user.session.BindPhoneManager;
import app.user.session.UserSession;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawalTest extends WithBackend {

    /**
     * Rewrites the logged-in user's stored account, phone and cash in cents, and puts the same
     * phone in UserSession so client and server agree on whether a phone is bound; returns the
     * live server object so tests can read its balance and withdrawals afterwards.
     */
    private static BackendServer.User user(UserInfo info, String account, String phone, long cents) {
        synchronized (server.store) {
            BackendServer.User u = server.store.users.get(info.getUserid());
            u.account = account;
            u.phone = phone;
            u.cashCents = cents;
            // The WeChat stand-in gives every user of this device the same openid: free it.
            for (BackendServer.User other : server.store.users.values()) other.wxOpenId = "";
            UserSession.getInstance().setPhoneNum(phone);
            return u;
        }
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Asserts the intent targets the expected class before building it, so a wrong screen fails
     * here instead of at a missing view later.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds WithdrawalActivity with a method bean whose id is "2", the id the select screen
     * passes on, and returns only once withdrawalBean has loaded and the money adapter has a
     * selected amount, so tests can press submit straight away.
     */
    private static ActivityController<WithdrawalActivity> withdrawal() {
        WithdrawalSelectBean.ListBean wx = new WithdrawalSelectBean.ListBean();
        wx.setId("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity.class).putExtra("type", wx);
        ActivityController<WithdrawalActivity> c = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup();
        waitFor(() -> c.get().withdrawalBean != null && !c.get().moneyAdapter.getSelectedMoney().isEmpty());
        return c;
    }

    /** Fetches a code on the screen's countdown button, types it and returns it. */
    private static String typeSmsCode(Activity screen, String phone) {
        screen.findViewById(R.id.btn_get_code).performClick();
        // Reads the code only after the button has been disabled; smsCodes is keyed by phone
        // number, so the phone passed in must be the one the screen sent the code to.
        waitFor(() -> !screen.findViewById(R.id.btn_get_code).isEnabled());
        String code = server.store.smsCodes.get(phone);
        ((EditText) screen.findViewById(R.id.input_code)).setText(code);
        return code;
    }

    @Test
    public void selectingTheMethodOpensWithdrawalWithWechat() {
        login();
        WithdrawalSelectActivity select = Robolectric.buildActivity(WithdrawalSelectActivity.class).setup().get();
        select.findViewById(R.id.select_submit).performClick();
        Intent intent = next();
        assertEquals(WithdrawalActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", ((WithdrawalSelectBean.ListBean) intent.getParcelableExtra("type")).getId());
        assertTrue(select.isFinishing());
    }

    @Test
    public void withdrawingPassesTheSmsCheckAndTakesTheMoney() {
        // 1500 cents shows as 15.00; withdrawing the preselected 0.3 leaves 1500 - 30 = 1470 cents
        // and one withdrawal stored as "0.30".
        BackendServer.User u = user(login(), "微信用户", "13800000001", 1500);
        WithdrawalActivity screen = withdrawal().get();
        assertEquals("微信用户", ((TextView) screen.findViewById(R.id.withdrawal_acount)).getText().toString());
        assertEquals("15.00", ((TextView) screen.findViewById(R.id.withdrawal_total_money)).getText().toString());
        assertEquals("0.3", screen.moneyAdapter.getSelectedMoney());
        // The sub-title opens the record history; its intent is taken off the queue here so the
        // next() after submit sees the verify screen.
        screen.findViewById(R.id.view_sub_title).performClick();
        assertEquals(WithdrawalRecordActivity.class.getName(), next().getComponent().getClassName());

        screen.findViewById(R.id.withdrawal_submit).performClick();
        WithdrawalVerifyActivity verify = open(WithdrawalVerifyActivity.class, next());
        assertEquals("138****0001", ((TextView) verify.findViewById(R.id.withdrawal_mobile)).getText().toString());
        typeSmsCode(verify, "13800000001");
        verify.findViewById(R.id.btn_post).performClick();

        // WithdrawalActivity finishes on its own once the verify screen posts the code, so the
        // test waits for that before reading the success intent and the server balance.
        waitFor(screen::isFinishing);
        assertEquals(WithdrawalSuccessActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(1470, u.cashCents);
        assertEquals("0.30", u.withdrawals.get(0).amount);
    }

    @Test
    public void submitChecksAccountThenPhoneThenBalanceThenSms() {
        // Starts with no account, no phone and no cash, then fixes one at a time to show that each
        // check is reached only after the one before passes.
        BackendServer.User u = server.store.users.get(login().getUserid());
        ActivityController<WithdrawalActivity> c = withdrawal();
        c.get().findViewById(R.id.withdrawal_submit).performClick();
        assertTrue("no account: WeChat binding starts", c.get().authorizing);
        // Two seconds of main-looper time let the binding step go on; with no phone in the session
        // it opens BindPhoneActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("and asks for a phone first", BindPhoneActivity.class.getName(), next().getComponent().getClassName());

        synchronized (server.store) {
            u.account = "微信用户";
        }
        // Pausing and resuming makes the screen reload the account, which waitFor then sees in
        // account.
        c.pause().resume();
        waitFor(() -> "微信用户".equals(c.get().account));
        c.get().findViewById(R.id.withdrawal_submit).performClick();
        assertEquals("no phone: phone binding opens", BindPhoneActivity.class.getName(), next().getComponent().getClassName());

        UserSession.getInstance().setPhoneNum("13800000002");
        c.get().findViewById(R.id.withdrawal_submit).performClick();
        // With a phone set but zero cash, submit shows the low-balance dialog and starts nothing,
        // so next() returns null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("余额不足", ((TextView) dialog.findViewById(R.id.tips_dailog_title)).getText().toString());
        assertNull("low balance: no SMS check", next());

        synchronized (server.store) {
            // 100 cents becomes a limitAmount of 1.0 after the reload, enough for submit to reach
            // the SMS check.
            u.cashCents = 100;
        }
        c.pause().resume();
        waitFor(() -> c.get().limitAmount == 1.0);
        c.get().findViewById(R.id.withdrawal_submit).performClick();
        assertEquals(WithdrawalVerifyActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        BackendServer.User u = user(login(), "微信用户", "13800000003", 1500);
        WithdrawalActivity screen = withdrawal().get();
        screen.findViewById(R.id.withdrawal_submit).performClick();
        WithdrawalVerifyActivity verify = open(WithdrawalVerifyActivity.class, next());
        String code = typeSmsCode(verify, "13800000003");
        ((EditText) verify.findViewById(R.id.input_code)).setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.btn_post).performClick();

        // The refused request leaves the screen open, the balance at 1500 cents and no withdrawal
        // recorded.
        waitFor(() -> !screen.withdrawPresenter.isLoading());
        assertFalse(screen.isFinishing());
        assertEquals(1500, u.cashCents);
        assertTrue(u.withdrawals.isEmpty());
    }

    @Test
    public void bindingWechatStoresTheAccountAndShowsSuccess() {
        // No account and no cash, so the bind button has to obtain the account; the test waits
        // until the server's stored account and the screen's account are the same non-empty value.
        BackendServer.User u = user(login(), "", "13800000004", 0);
        WithdrawalActivity screen = withdrawal().get();
        screen.findViewById(R.id.withdrawal_modify_bind).performClick();
        waitFor(() -> !u.account.isEmpty() && u.account.equals(screen.account));

        Intent success = next();
        // BindSuccessActivity receives the method as the string "2" in its type extra.
        assertEquals("2", success.getStringExtra("type"));
        BindSuccessActivity done = open(BindSuccessActivity.class, success);
        assertEquals("微信绑定成功", ((TextView) done.findViewById(R.id.success_tips)).getText().toString());
    }

    @Test
    public void aWechatBoundToAnotherUserShowsTheBackendMessage() {
        user(login(), "", "13800000005", 0);
        WithdrawalActivity first = withdrawal().get();
        first.findViewById(R.id.withdrawal_modify_bind).performClick();
        waitFor(() -> first.account != null && !first.account.isEmpty());

        // The second login becomes the session user; its phone is set directly instead of through
        // user(), because user() clears every wxOpenId and would free the binding the first user
        // just made.
        UserInfo other = login();
        synchronized (server.store) {
            server.store.users.get(other.getUserid()).phone = "13800000006";
        }
        UserSession.getInstance().setPhoneNum("13800000006");
        WithdrawalActivity second = withdrawal().get();
        second.findViewById(R.id.withdrawal_modify_bind).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("该微信已绑定其他账号，请更换微信",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // The refused binding leaves the second screen's account empty.
        assertTrue(second.account.isEmpty());
    }

    @Test
    public void bindingAPhoneHandsTheResultBack() {
        BackendServer.User u = user(login(), "", "", 0);
        List<String> results = new ArrayList<>();
        // The manager hands its result to this subscription as the phone and code joined by &&,
        // which the list collects.
        BindPhoneManager.getInstance().bindPhone(true).subscribe(results::add);
        BindPhoneActivity screen = open(BindPhoneActivity.class, next());
        ((EditText) screen.findViewById(R.id.input_phone)).setText("13800000007");
        String code = typeSmsCode(screen, "13800000007");
        // Counting toasts before the click checks that the server's success message is shown
        // exactly once.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn_next).performClick();

        waitFor(screen::isFinishing);
        assertEquals("the server's message once", toasts + 1, ShadowToast.shownToastCount());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000007&&" + code, results.get(0));
        assertEquals("13800000007", u.phone);
        assertEquals("13800000007", UserSession.getInstance().getPhoneNum());
    }

    @Test
    public void anEmptyVerifyCodeShakesTheField() {
        user(login(), "微信用户", "13800000008", 0);
        // Built directly with acount and type extras, skipping the withdrawal screen; an empty
        // code must start shakeAnimation on codeInput and keep the screen open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalVerifyActivity.class)
                .putExtra("acount", "微信用户").putExtra("type", "2");
        WithdrawalVerifyActivity verify = Robolectric.buildActivity(WithdrawalVerifyActivity.class, intent).setup().get();
        verify.findViewById(R.id.btn_post).performClick();
        assertSame(verify.shakeAnimation, verify.codeInput.getAnimation());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void successScreenLeavesOnOk() {
        WithdrawalSuccessActivity screen = Robolectric.buildActivity(WithdrawalSuccessActivity.class).setup().get();
        screen.findViewById(R.id.success_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void historyShowsWithdrawalsGroupedByMonth() {
        // Three records in two groups give 5 rows: the 05 header, its two records, the 04 header
        // at index 3, then its record.
        records(user(login(), "微信用户", "13800000009", 0), "2024年05月", "2024年05月", "2024年04月");
        WithdrawalRecordActivity screen = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        waitFor(() -> screen.recordAdapter.getData().size() > 0);
        List<WithdrawalRecordBean.ListBean> rows = screen.recordAdapter.getData();
        assertEquals(5, rows.size());
        assertTrue(rows.get(0).isHeader);
        assertEquals("2024年04月", rows.get(3).header);
    }

    @Test
    public void emptyHistoryShowsTheEmptyView() {
        login();
        WithdrawalRecordActivity screen = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        // With no records, the presenter no longer loading is the end signal; the empty state is
        // dataChangeView attached to a parent with its loading_progress hidden.
        waitFor(() -> !screen.recordPresenter.isLoading());
        assertEquals(0, screen.recordAdapter.getData().size());
        assertNotNull(screen.dataChangeView.getParent());
        assertEquals(View.GONE, screen.dataChangeView.findViewById(R.id.loading_progress).getVisibility());
    }

    @Test
    public void accountInfoWithoutAmountsHidesTheAmounts() {
        user(login(), "微信用户", "13800000010", 0);
        WithdrawalActivity screen = withdrawal().get();
        WithdrawalBean info = new WithdrawalBean();
        info.setAccount_name("微信用户");
        info.setLimit_amount("0.00");
        // Passing a limit of 0.00 straight to showAccountInfo must hide withdrawal_layout.
        screen.showAccountInfo(info);
        assertEquals(View.GONE, screen.findViewById(R.id.withdrawal_layout).getVisibility());
    }

    /**
     * Appends one 1.00 withdrawal per group to the stored user under the store lock, each with the
     * same date and a fresh id from seq; a null group is stored as given.
     */
    private static void records(BackendServer.User u, String... groups) {
        synchronized (server.store) {
            for (String g : groups) {
                BackendServer.Withdrawal w = new BackendServer.Withdrawal();
                w.id = server.store.seq("w");
                w.amount = "1.00";
                w.account = u.account;
                w.date = "2024-05-01 10:00";
                w.group = g;
                u.withdrawals.add(w);
            }
        }
    }

    @Test
    public void aRecordWithoutAGroupKeepsTheNextGroupsHeader() {
        // The middle record has no group; rows 0 to 2 are the 05 header and two records, so the 04
        // header must still land at index 3.
        records(user(login(), "微信用户", "13800000011", 0), "2024年05月", null, "2024年04月");
        WithdrawalRecordActivity screen = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        waitFor(() -> screen.recordAdapter.getData().size() > 0);
        List<WithdrawalRecordBean.ListBean> rows = screen.recordAdapter.getData();
        assertTrue(rows.get(3).isHeader);
        assertEquals("2024年04月", rows.get(3).header);
    }

    @Test
    public void aRefreshThatOverlapsLoadMoreOrFailsKeepsTheLoadedPages() {
        // 45 records in one group: the first page shows 21 rows, one header plus 20 records, so
        // each page holds 20 records.
        String[] groups = new String[45];
        Arrays.fill(groups, "2024年05月");
        records(user(login(), "微信用户", "13800000012", 0), groups);
        WithdrawalRecordActivity screen = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyler_view);
        waitFor(() -> screen.recordAdapter.getData().size() == 21);

        // A pull to refresh while page 2 is still on its way.
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.loadRecords(false);
        waitFor(() -> !screen.recordPresenter.isLoading());
        assertEquals(41, screen.recordAdapter.getData().size());

        // A pull to refresh that fails, then load-more.
        System.setProperty("walk.base.url", "http://127.0.0.1:1/");
        try {
            screen.loadRecords(false);
            waitFor(() -> !screen.recordPresenter.isLoading());
        } finally {
            System.setProperty("walk.base.url", server.baseUrl());
        }
        list.scrollToPosition(40);
        // The failed refresh keeps the 41 rows, and scrolling to row 40 loads page 3 with the last
        // 5 records: 1 + 45 = 46 rows.
        waitFor(() -> screen.recordAdapter.getData().size() != 41);
        assertEquals(46, screen.recordAdapter.getData().size());
    }
}
