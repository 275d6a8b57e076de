/*
 * Tests the coin detail screen against the test backend: the balance and its cash value, paging
 * through the income list, exchanging all coins for cash, and the tips shown when coins are too
 * few. Each test logs in a new user and adjusts that user in the server store under its lock. It
 * then opens the screen with open(), which waits until the first page and any follow-up page
 * request are done.
 */
package com.zallatro.walk.coin.ui;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import com.yingyb.sanbb.R;
import com.zallatro.walk.WithBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoinRewardDetailActivityTest extends WithBackend {

    /**
     * Reads the user record under the store's lock, the same lock the server's threads use.
     */
    private static BackendServer.User user(String userid) {
        synchronized (server.store) {
            return server.store.users.get(userid);
        }
    }

    private static CoinRewardDetailActivity open() {
        CoinRewardDetailActivity activity = Robolectric.buildActivity(CoinRewardDetailActivity.class).setup().get();
        // A non-null tag on the exchange button is taken as the sign that the first reply has been
        // shown.
        waitFor(() -> activity.exchangeButton.getTag() != null);
        // A short list asks for the next page at once; the presenter takes one request at a time.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !activity.presenter.isLoading());
        return activity;
    }

    private static String text(CoinRewardDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheBalanceAndPageThroughTheIncomeHistory() {
        BackendServer.User u = user(login().getUserid());
        synchronized (server.store) {
            // A new user starts with 1000 coins, as the exchange test shows, so 30 credits of 100
            // bring the balance to 4000 with 31 income entries.
            for (int i = 0; i < 30; i++) server.store.credit(u, 100, "步数奖励");
        }
        CoinRewardDetailActivity activity = open();
        assertEquals("4000", text(activity, R.id.tv_gold));
        // 4000 coins show as 0.40. That is the same rate as the exchange test, where 1000 coins
        // become 10 cash cents.
        assertEquals("(=0.40元)", text(activity, R.id.tv_gold_money));
        // One date row and 31 entries: 20 on page 1, the rest when the list reaches its end.
        assertEquals(20, activity.adapter.getData().size());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Scrolling to the 20th row reaches the end of page 1 and makes the screen fetch page 2,
        // bringing the data to 32 rows.
        list.scrollToPosition(19);
        waitFor(() -> activity.adapter.getData().size() == 32);
        assertEquals(2, activity.page);
        // Index 0 is the date row, so index 1 is the newest entry.
        assertEquals("+100", activity.adapter.getData().get(1).getCoin());
    }

    @Test
    public void exchangeMovesCoinsToCashAndReloads() {
        BackendServer.User u = user(login().getUserid());
        CoinRewardDetailActivity activity = open();
        assertEquals("1000", text(activity, R.id.tv_gold));
        activity.findViewById(R.id.gold_exchange_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_content)).getText().toString().contains("1000金币"));
        confirm.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "0".equals(text(activity, R.id.tv_gold)));
        // 1000 coins became 10 cash cents, and the reloaded list shows the exchange as its newest
        // entry, at -1000.
        assertEquals(10, u.cashCents);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("-1000", activity.adapter.getData().get(1).getCoin());
    }

    @Test
    public void tooFewCoinsOpenTheTipsDialog() {
        BackendServer.User u = user(login().getUserid());
        synchronized (server.store) {
            // 500 coins is below the 1000 the tips text names, so the button opens the tips
            // instead of the confirm dialog.
            u.coins = 500;
        }
        CoinRewardDetailActivity activity = open();
        activity.findViewById(R.id.gold_exchange_btn).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tips.findViewById(R.id.tv_content)).getText().toString().contains("1000"));
        tips.findViewById(R.id.btn_submit).performClick();
        // The tips button only closes the dialog; the coins stay at 500.
        assertEquals(500, u.coins);
        assertTrue(!tips.isShowing());
    }
}
