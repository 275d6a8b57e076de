/*
 * Tests the gold reward popup built from a GoldRewardBean passed in the intent: how each template
 * id picks the parts it shows, and the ad button column of template 5. It also covers claiming a
 * grant code through the presenter, the blocked back key and the close button. show() runs only
 * create(), so every check reads the state onCreate leaves. bean() gives a full set of texts that
 * each test changes as needed.
 */
package com.zallatro.walk.coin.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.BackendServer;
import com.google.gson.Gson;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.ad.bean.GoldRewardBean;
import com.zallatro.walk.stepcount.bean.SettlementAdsBean;
import com.zallatro.walk.utils.ScreenUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewGoldRewarActivityTest extends WithBackend {

    private static GoldRewardBean bean(String template) {
        GoldRewardBean bean = new GoldRewardBean();
        bean.setTemplate_id(template);
        bean.setReward_coin("30");
        bean.setReward_coin_txt("+30金币");
        bean.setSub_title("时段奖励");
        bean.setMy_coin("530");
        bean.setMy_money("0.05元");
        bean.setSubmit_but_txt("确认领取30金币");
        bean.setClear_but_txt("放弃金币");
        return bean;
    }

    private static NewGoldRewarActivity show(GoldRewardBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGoldRewarActivity.class).putExtra("gold_bean", bean);
        // Only create() runs, which is enough for the popup to fill its views and to finish itself
        // on bad input.
        return Robolectric.buildActivity(NewGoldRewarActivity.class, intent).create().get();
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    @Test
    public void aGrantCodeClaimRedrawsThePopupWithTheNewTotal() {
        String id = login().getUserid();
        synchronized (server.store) {
            BackendServer.User u = server.store.users.get(id);
            // Gives the user a grant code worth 30 coins on the server, which the presenter then
            // redeems.
            u.grants.put("g-test", 30L);
        }
        NewGoldRewarActivity popup = show(bean("2"));
        popup.presenter.receiveReward("g-test");
        // Waits for the reward line and for a coin total different from the bean's 530, since the
        // total comes from the server reply; the next check matches it against the store.
        waitFor(() -> popup.tvGoldCount.getText().toString().equals("+30金币") && !"530".equals(popup.tvCoinCount.getText().toString()));
        synchronized (server.store) {
            assertEquals(String.valueOf(server.store.users.get(id).coins), popup.tvCoinCount.getText().toString());
        }
        // The cash line keeps its approximate-sign prefix after the redraw.
        assertTrue(popup.tvCoinMoney.getText().toString().startsWith("≈"));
    }

    @Test
    public void eachTemplateShowsItsOwnParts() {
        NewGoldRewarActivity basic = show(bean("1"));
        // Template 1 shows only the reward amount, plus the coin total and its cash value from the
        // bean.
        assertTrue(shown(basic.tvGoldCount) && !shown(basic.goldSource) && !shown(basic.layVideoBtn));
        assertEquals("530", basic.tvCoinCount.getText().toString());
        assertEquals("≈0.05元", basic.tvCoinMoney.getText().toString());

        NewGoldRewarActivity sub = show(bean("3"));
        assertEquals("时段奖励", sub.goldSource.getText().toString());

        // Template 4 swaps the amount for two buttons carrying the bean's submit and cancel texts;
        // cancel closes the popup.
        NewGoldRewarActivity buttons = show(bean("4"));
        assertTrue(!shown(buttons.tvGoldCount) && shown(buttons.layVideoBtn));
        assertEquals("确认领取30金币", buttons.tvWatchVideo.getText().toString());
        assertEquals("放弃金币", buttons.tvCancel.getText().toString());
        buttons.tvCancel.performClick();
        assertTrue(buttons.isFinishing());

        GoldRewardBean withAds = bean("5");
        SettlementAdsBean ad = new Gson().fromJson(
                "{img_url:'http://127.0.0.1/ad.png',width:'600',height:'100',grant_code:'g-ad'}", SettlementAdsBean.class);
        withAds.setAd_but_list(Arrays.asList(ad, ad));
        NewGoldRewarActivity ads = show(withAds);
        LinearLayout column = ads.otherLayout;
        // Each ad in the list becomes one child view of otherLayout.
        assertEquals(2, column.getChildCount());
        column.getChildAt(0).performClick();
        // Clicking an ad view stores its grant code on the activity.
        assertEquals("g-ad", ads.grantCode);
    }

    @Test
    public void backIsBlockedAndAMissingCoinCloses() {
        NewGoldRewarActivity popup = show(bean("2"));
        // Back is swallowed while the popup is up; only the close image finishes it.
        popup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isFinishing());
        popup.closeImg.performClick();
        assertTrue(popup.isFinishing());

        GoldRewardBean empty = bean("2");
        // An empty reward amount makes the popup finish during create.
        empty.setReward_coin("");
        assertTrue(show(empty).isFinishing());
    }

    @Test
    public void aMissingTemplateOrAZeroAdWidthStillShowsThePopup() {
        // A null template id still shows the main dialog view.
        assertTrue(shown(show(bean(null)).dialogMain));

        GoldRewardBean withAds = bean("5");
        withAds.setAd_but_list(Arrays.asList(new Gson().fromJson(
                "{img_url:'http://127.0.0.1/ad.png',width:'0',height:'100'}", SettlementAdsBean.class)));
        // An ad with width 0 gets a height of 40 dp instead of one derived from its size.
        assertEquals(ScreenUtils.dpToPx(40), show(withAds).otherLayout.getChildAt(0).getLayoutParams().height);
    }
}
