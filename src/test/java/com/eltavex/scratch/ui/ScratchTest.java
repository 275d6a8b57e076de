/*
 * Drives the scratch-card screens against the test backend server through Robolectric. It covers
 * the card home with its counts, countdown, tips and error retry; the video-then-card path; the
 * scratch screen with its reward claim; and the cash-exchange list with its balance check and
 * success page. Each test edits the server's in-memory store under its lock, builds activities,
 * and polls with waitFor, because replies arrive on other threads while the main looper runs only
 * when idled. setUp logs in a fresh user and resets the tips flags and both ad switches.
 */
package com.eltavex.scratch.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltavex.scratch.R;
import com.eltavex.scratch.bean.ExchangeCashBean;
import com.zallatro.walk.WithBackend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.router.Router;
import app.scratch.util.Prefs;
import backend.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScratchTest extends WithBackend {
    private BackendServer.User user;

    @Before
    public void setUp() {
        // Keeps the server-side record of the user that login() just created, so tests can read
        // and change its cards and balances directly.
        user = server.store.users.get(login().getUserid());
        // The scratch preferences outlive one test's Application
        Prefs.getInstance().putBoolean("has_show_scratch_tips", false);
        Prefs.getInstance().putBoolean("not_show_scratch_video_dialog", false);
        // The store is shared with the server's request threads, so every write to it here happens
        // under its lock.
        synchronized (server.store) {
            server.store.lookVideoAd = 0;
            server.store.finishAdShow = 0;
        }
    }

    /**
     * Pops the next intent the app started. Each call consumes it, so a second call sees the
     * following start or null.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Finds a showing dialog that contains the given view id, which tells the tips, ask and
     * balance dialogs apart; fails the test when none matches.
     */
    private static Dialog shownWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        throw new AssertionError("no dialog shown");
    }

    private static ScratchIndexFragment fragment(ScratchIndexActivity home) {
        return (ScratchIndexFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    /**
     * Opens the home once and waits for its load, then reads the first card from the user's server
     * record.
     */
    private BackendServer.Card freshCard() {
        ScratchIndexActivity home = Robolectric.buildActivity(ScratchIndexActivity.class).setup().get();
        waitFor(() -> fragment(home).dataLoadFinish);
        return user.cards.get(0);
    }

    @Test
    public void homeShowsCountsCardsTipsAndOpensExchange() {
        ScratchIndexActivity home = Robolectric.buildActivity(ScratchIndexActivity.class).setup().get();
        waitFor(() -> fragment(home).dataLoadFinish);
        // The count label must match the number of cards the server holds for this user, and the
        // cash label reads 0.00 for a new user.
        assertEquals(String.valueOf(user.cards.size()), text(home, R.id.scratch_card_count));
        assertEquals("0.00", text(home, R.id.scratch_cash_card));
        assertEquals(View.VISIBLE, home.findViewById(R.id.recycler_view).getVisibility());
        // setUp clears has_show_scratch_tips before each test, and the home shows its tips dialog
        // here; its title text is checked next.
        Dialog tips = shownWith(R.id.tv_title);
        assertEquals("刮卡说明", ((TextView) tips.findViewById(R.id.tv_title)).getText().toString());

        home.findViewById(R.id.view_sub_title).performClick();
        assertEquals(CashExchangeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyHomeCountsDownToTheNextBatch() {
        synchronized (server.store) {
            server.store.timeShiftMs = 0;
        }
        freshCard();
        synchronized (server.store) {
            for (BackendServer.Card c : user.cards) c.scratched = true;
            // 3725 000 ms is 3725 s, or 1 h 2 min 5 s. The counter starts near 01:02:05, and the
            // prefix 01:02:0 still matches while the seconds tick down during the wait.
            user.nextDealAt = server.store.now() + 3725_000;
        }
        ScratchIndexActivity home = Robolectric.buildActivity(ScratchIndexActivity.class).setup().get();
        // Every card is scratched, so the home shows its empty view with a zero count.
        waitFor(() -> home.findViewById(R.id.empty_times).getVisibility() == View.VISIBLE);
        assertEquals("0", text(home, R.id.scratch_card_count));
        waitFor(() -> text(home, R.id.scratch_time_counter).startsWith("01:02:0"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndItsRetry() {
        // Nothing listens on port 1 of the loopback address, so the home's first request fails and
        // the error view shows.
        System.setProperty("walk.base.url", "http://127.0.0.1:1/");
        ScratchIndexActivity home = Robolectric.buildActivity(ScratchIndexActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.base_loading_view).getVisibility() == View.VISIBLE);
        // The server address is restored before the retry click, so the second load reaches the
        // server and completes.
        System.setProperty("walk.base.url", server.baseUrl());
        home.findViewById(R.id.tv_loading_view).performClick();
        waitFor(() -> fragment(home).dataLoadFinish);
    }

    @Test
    public void leavingTheHomeWhileLoadingClosesTheLoadingDialog() {
        ActivityController<ScratchIndexActivity> controller = Robolectric.buildActivity(ScratchIndexActivity.class).setup();
        ScratchIndexFragment fragment = fragment(controller.get());
        waitFor(() -> fragment.dataLoadFinish);
        // Shows the loading dialog by hand after the data has loaded, to check that hideLoading
        // still dismisses it once the activity is destroyed.
        fragment.showLoading("加载中");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        controller.pause().stop().destroy();
        // a reply that arrives after the fragment is gone
        fragment.hideLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    public void pickingACardPlaysTheVideoThenOpensTheCard() {
        synchronized (server.store) {
            // With lookVideoAd set to 1, picking a card shows the ask dialog and then the video,
            // as the asserts below expect; setUp resets it to 0 for the other tests.
            server.store.lookVideoAd = 1;
        }
        ScratchIndexActivity home = Robolectric.buildActivity(ScratchIndexActivity.class).setup().get();
        ScratchIndexFragment fragment = fragment(home);
        waitFor(() -> fragment.dataLoadFinish);
        // Position 0 holds the first card, whose code the scratch intent must carry.
        View card = fragment.mRecyclerView.getLayoutManager().findViewByPosition(0);
        card.performClick();
        Dialog ask = shownWith(R.id.not_show_tips);
        ask.findViewById(R.id.btn_submit).performClick();

        Intent video = nextStarted();
        assertEquals(RewardVideoActivity.class.getName(), video.getComponent().getClassName());
        Robolectric.buildActivity(RewardVideoActivity.class, video).setup();
        // The video activity starts the scratch screen by itself after setup. peek waits for that
        // start without consuming it, so nextStarted() can still read it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent scratch = nextStarted();
        assertEquals(ScratchActivity.class.getName(), scratch.getComponent().getClassName());
        assertEquals(user.cards.get(0).code, scratch.getStringExtra("code"));
        // look_ad_video and ad_code travel as strings; the video path sends "1" and a non-empty ad
        // code.
        assertEquals("1", scratch.getStringExtra("look_ad_video"));
        assertFalse(scratch.getStringExtra("ad_code").isEmpty());
    }

    @Test
    public void scratchingShowsTheRewardAndClaimsItOnce() {
        BackendServer.Card card = freshCard();
        synchronized (server.store) {
            // A 50-cent reward makes the amounts checkable: 0.50 shown, 50 credited, then 100
            // after doubling. finishAdShow = 1 lets the finish ad appear on the home later.
            card.rewardCents = 50;
            server.store.finishAdShow = 1;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScratchActivity.class)
                .putExtra("code", card.code).putExtra("look_ad_video", "0").putExtra("ad_code", "");
        ScratchActivity scratch = Robolectric.buildActivity(ScratchActivity.class, intent).setup().get();
        // Waits until the screen's rewardCode matches the server's before scratching, so the click
        // claims this card's reward.
        waitFor(() -> card.rewardCode.equals(scratch.rewardCode));
        scratch.findViewById(R.id.scratch_view).performClick();
        waitFor(() -> card.scratched && scratch.findViewById(R.id.reward_bg).getVisibility() == View.VISIBLE);
        assertTrue(text(scratch, R.id.reward_content).contains("我的兑换券：0.50"));
        assertEquals(50, user.couponCents);
        // back on the home, the finish ad shows
        Robolectric.buildActivity(ScratchIndexActivity.class).setup();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.ads_container) != null));

        scratch.findViewById(R.id.btn_coin_double).performClick();
        // Doubling adds another 50 cents to the 50 already credited, for 100 in all, and the
        // button's text then changes to the label checked next.
        waitFor(() -> user.couponCents == 100);
        waitFor(() -> "完成".equals(text(scratch, R.id.btn_coin_double)));

        // the same card a second time
        ScratchActivity again = Robolectric.buildActivity(ScratchActivity.class, intent).setup().get();
        // Opening the already scratched card again ends in the loading/error view rather than a
        // reward.
        waitFor(() -> again.findViewById(R.id.base_loading_view).getVisibility() == View.VISIBLE);
        // The reward code is set by hand so the click has a code to send. The unchanged 100 cents
        // and the hidden reward view then show that the second claim paid nothing.
        again.rewardCode = card.rewardCode;
        again.findViewById(R.id.scratch_view).performClick();
        waitFor(() -> again.findViewById(R.id.scratch_view).isEnabled());
        assertEquals(100, user.couponCents);
        assertEquals(View.GONE, again.findViewById(R.id.reward_bg).getVisibility());
    }

    @Test
    public void aRowWithoutAnAmountShowsNoneInARecycledRow() {
        CashExchangeActivity screen = Robolectric.buildActivity(CashExchangeActivity.class).setup().get();
        waitFor(() -> screen.moneyRecyclerView.findViewHolderForAdapterPosition(2) != null);
        List<ExchangeCashBean.NormalNewBean> rows = new ArrayList<>(screen.adapter.getData());
        // An empty NormalNewBean has no amount. Putting it at position 1 of a list already shown
        // rebinds that row, which checks that the old text and selection are cleared.
        rows.set(1, new ExchangeCashBean.NormalNewBean());
        screen.adapter.setNewData(rows);
        // Lets the adapter's update run through the main looper before the row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = screen.moneyRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("", ((TextView) row.findViewById(R.id.item_money)).getText().toString());
        assertFalse(row.findViewById(R.id.item_rootview).isSelected());
    }

    @Test
    public void exchangeChecksTheBalanceThenExchanges() {
        CashExchangeActivity poor = Robolectric.buildActivity(CashExchangeActivity.class).setup().get();
        waitFor(() -> poor.adapter.getItemCount() > 0);
        // With the fresh user's balance, submitting opens a tips dialog instead of exchanging; its
        // title text is checked next.
        poor.findViewById(R.id.exchange_submit).performClick();
        Dialog dialog = shownWith(R.id.tips_dailog_title);
        assertEquals("余额不足", ((TextView) dialog.findViewById(R.id.tips_dailog_title)).getText().toString());

        synchronized (server.store) {
            // 650 coupon cents cover the 5 chosen below. A new activity is built so the raised
            // balance is loaded fresh.
            user.couponCents = 650;
        }
        CashExchangeActivity rich = Robolectric.buildActivity(CashExchangeActivity.class).setup().get();
        // Waits for rows, a positive limitAmount from the server and a laid-out row at position 1
        // before clicking it.
        waitFor(() -> rich.adapter.getItemCount() > 0 && rich.limitAmount > 0
                && rich.moneyRecyclerView.getLayoutManager().findViewByPosition(1) != null);
        rich.moneyRecyclerView.getLayoutManager().findViewByPosition(1).performClick();
        // The tips line updates right on the click. The adapter's selected amount is polled
        // because it may settle later.
        assertEquals("所需兑换券：5", text(rich, R.id.exchange_count_tips));
        waitFor(() -> "5".equals(rich.adapter.getSelectedMoney()));
        rich.findViewById(R.id.exchange_submit).performClick();
        waitFor(rich::isFinishing);
        Intent success = nextStarted();
        assertEquals(WithdrawalSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The exchange of 5 took 500 coupon cents from 650, leaving 150.
        assertEquals(150, user.couponCents);

        WithdrawalSuccessActivity done = Robolectric.buildActivity(WithdrawalSuccessActivity.class, success).setup().get();
        assertTrue(text(done, R.id.success_tips).contains("我的余额"));
        done.findViewById(R.id.success_ok).performClick();
        assertTrue(done.isFinishing());
    }
}
