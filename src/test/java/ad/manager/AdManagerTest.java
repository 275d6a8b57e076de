/*
 * Robolectric tests of the ad flow against the backend server inherited from WithBackend. They
 * cover an interstitial dialog shown from a load callback, rewarded videos played through
 * RewardVideoActivity, ad codes kept across a reset singleton, and a dislike dialog with no
 * callback. The tests drive the main looper themselves and poll with waitFor until the server's
 * log list or a result list changes. The ad log is read back through last. playVideo is shared by
 * the three reward tests and returns the first value the reward observable emits.
 */
package ad.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.eltavex.scratch.R;
import com.eltavex.scratch.bean.AdConfig;
import com.eltavex.scratch.ui.RewardVideoActivity;
import com.eltavex.scratch.ui.WithdrawalSuccessActivity;
import com.zallatro.walk.WithBackend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.dialog.DislikeDialog;
import ad.dialog.InsertAdDialog;
import ad.listener.ExpressAdListener;
import app.router.Router;
import backend.BackendServer;
import com.bytedance.sdk.openadsdk.FilterWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdManagerTest extends WithBackend {

    @Test
    public void interstitialShowsCountsDownAndClosesThroughItsListener() throws Exception {
        final Activity host = Robolectric.buildActivity(WithdrawalSuccessActivity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        // Sets the code the ad log is later checked for. It also resets the shown flag, which the
        // end of the test expects to become true, and enables inserts so the listener is reached.
        AdCodeConfig.getInstance().setInsertCode2("insert-1");
        InsertAdManager.getInstance().setInsertAdShown(false);
        InsertAdManager.getInstance().setInsertAdEnabled(true);
        InsertAdManager.getInstance().showInsertAdIfEnabled(host, new ExpressAdListener() {
            @Override
            public boolean isHostVisible() {
                return true;
            }

            @Override
            public void onAdLoaded(List<com.bytedance.sdk.openadsdk.TTNativeExpressAd> ads) {
                heard.add("loaded");
                // Shows the loaded ad at position 1 with this same listener, so the dialog's close
                // reports back here; the log check below expects ad_position 1.
                AdManager.getInstance().showInsertAd(host, 1, this);
            }

            @Override
            public void onAdError(int code, String msg) {
                heard.add("error " + msg);
            }

            @Override
            public void onCloseClick(View view) {
                heard.add("close");
            }

            @Override
            public void onAdClosed() {
                heard.add("closed");
            }
        });
        // step by step: idle() would also play the dialog's looping animations and its countdown
        while (!(ShadowDialog.getLatestDialog() instanceof InsertAdDialog)) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        InsertAdDialog dialog = (InsertAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The close button starts hidden and must be visible after 3.6 seconds of looper time, so
        // the dialog's countdown has to finish within that.
        assertEquals(View.GONE, dialog.closeButton.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(View.VISIBLE, dialog.closeButton.getVisibility());
        // Clicking close and then idling lets the dismissal run, so onCloseClick and then
        // onAdClosed are recorded in that order.
        dialog.closeButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The exact list also rules out any error entry from a failed load.
        assertEquals(List.of("loaded", "close", "closed"), heard);
        assertTrue(InsertAdManager.getInstance().isInsertAdShown());

        // the show is logged to the stand-in's ad log
        waitFor(() -> last("/ggkupadlogs.json") != null);
        // The data parameter is URL-encoded JSON; decoding it lets the ad code and position be
        // matched as plain text.
        String data = URLDecoder.decode(last("/ggkupadlogs.json").params.get("data"), "UTF-8");
        assertTrue(data, data.contains("\"ad_code\":\"insert-1\"") && data.contains("\"ad_position\":\"1\""));
    }

    private static BackendServer.LogEntry last(String path) {
        // Holds the store's lock while scanning, the same lock the tests take around every store
        // access.
        synchronized (server.store) {
            // Walks from the end so the most recent entry for the path wins; returns null when
            // none matches.
            for (int i = server.store.logs.size() - 1; i >= 0; i--) {
                if (server.store.logs.get(i).path.equals(path)) return server.store.logs.get(i);
            }
        }
        return null;
    }

    /**
     * Builds an ad config of source 1 and type 4 with the given code and starts the reward video.
     * It then builds the activity from the captured intent, because Robolectric records
     * startActivity without launching anything. Finally it waits for the first emitted value and
     * checks that the activity finished itself.
     */
    private String playVideo(String adCode) {
        final List<String> result = new ArrayList<>();
        AdConfig config = new AdConfig();
        config.setAd_source("1");
        config.setAd_type("4");
        config.setAd_code(adCode);
        RewardVideoManager.getInstance().prepareRewardVideoByConfig(config, "刮刮乐", "1", "1").subscribe(result::add);
        // getNextStartedActivity consumes the recorded intent, so each playVideo call sees its own
        // launch.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup().get();
        waitFor(() -> !result.isEmpty());
        assertTrue(video.isFinishing());
        return result.get(0);
    }

    @Test
    public void rewardVideoReportsItsRewardToTheCaller() {
        assertEquals("reward-1", playVideo("reward-1"));
    }

    @Test
    public void videoWithoutAdCodeReportsEmpty() {
        AdCodeConfig.getInstance().setRewardVideoCode("");
        // With no code in the config and none stored, the value reported is the empty string.
        assertEquals("", playVideo(""));
    }

    @Test
    public void savedAdCodesOutliveTheProcess() {
        AdCodeConfig.getInstance().setAppId("app-2");
        AdCodeConfig.getInstance().setRewardVideoCode("reward-2");
        // Clearing the singleton makes getInstance build a new one, which has to read the saved
        // values back rather than keep them in memory.
        AdCodeConfig.instance = null;
        assertEquals("app-2", AdCodeConfig.getInstance().getAppId());
        // An empty config code falls back to the stored reward video code, so reward-2 is
        // reported.
        assertEquals("reward-2", playVideo(""));
    }

    @Test
    public void dislikeDialogWithoutCallbackClosesOnShow() {
        Activity host = Robolectric.buildActivity(WithdrawalSuccessActivity.class).setup().get();
        // One empty FilterWord and no callback: show must dismiss at once, so isShowing is false
        // straight afterwards.
        DislikeDialog dialog = new DislikeDialog(host, List.of(new FilterWord()));
        dialog.show();
        assertFalse(dialog.isShowing());
    }
}
