/*
 * Tests BaseQuickAdapter through real screens: a tap on a row reaches the item click listener, and
 * scrolling to the last loaded row requests the next page.
 */
package com.eltavex.scratch.base.adapter;

import android.support.v7.widget.RecyclerView;

import com.eltavex.scratch.ui.CashExchangeActivity;
import com.yingyb.sanbb.R;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.coin.ui.CoinRewardDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

public class BaseQuickAdapterTest extends WithBackend {

    @Test
    public void tappingARowReachesTheItemClickListener() {
        CashExchangeActivity screen = Robolectric.buildActivity(CashExchangeActivity.class).setup().get();
        // Waits until row 1 is laid out and bound before clicking it.
        waitFor(() -> screen.moneyRecyclerView.findViewHolderForAdapterPosition(1) != null);
        screen.moneyRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, screen.selectedIndex);
        assertEquals(1, screen.adapter.selectedPosition);
    }

    @Test
    public void reachingTheLastRowLoadsTheNextPage() {
        String userid = login().getUserid();
        synchronized (server.store) {
            BackendServer.User u = server.store.users.get(userid);
            // 25 entries of 10 coins make more than one page: the first load shows 20, and the
            // remaining 5 arrive only after scrolling.
            for (int i = 0; i < 25; i++) {
                server.store.credit(u, 10, "步数奖励");
            }
        }
        CoinRewardDetailActivity screen = Robolectric.buildActivity(CoinRewardDetailActivity.class).setup().get();
        waitFor(() -> screen.adapter.getData().size() == 20);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Position 19 is the last of the first 20 rows; reaching it should trigger the next-page
        // load.
        list.scrollToPosition(19);
        waitFor(() -> screen.adapter.getData().size() > 20);
    }
}
