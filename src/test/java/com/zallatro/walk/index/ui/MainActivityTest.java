/*
 * Robolectric tests of the main screen: the first-start privacy dialog and the reward dialog that
 * follows agreement, tab switching where the second tab needs a login, the back-press sequence,
 * and the bottom tab row on its own. Whether the privacy dialog appears depends on the stored
 * "agree_privacy_service" preference, so tests that want the bare screen store true before
 * starting it. Each test begins logged out, with StepBindService's binder registered for binding,
 * because the screen binds that service when it starts.
 */
package com.zallatro.walk.index.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.start.StartConfigManager;
import app.user.session.UserSession;
import app.walk.core.util.PreferenceHelper;
import com.yingyb.sanbb.R;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.index.ui.view.MainTabItem;
import com.zallatro.walk.start.model.bean.PageBean;
import com.zallatro.walk.stepcount.service.StepBindService;
import com.zallatro.walk.user.ui.LoginActivity;
import com.zallatro.walk.webview.ui.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends WithBackend {

    @Before
    public void setUp() {
        // Every test starts logged out, and the login-guard test depends on that.
        UserSession.getInstance().clearSession();
        // The host's part: the step tab binds StepBindService.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepBindService.class);
        // Robolectric performs no real binding, so any bindService call for this component
        // receives the binder from onBind of a service built here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), StepBindService.class),
                Robolectric.buildService(StepBindService.class, intent).create().get().onBind(intent));
    }

    /**
     * Each call removes and returns the oldest activity intent the application has recorded, or
     * null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Agreeing beforehand keeps the privacy dialog away, which leaves the tab row free to click.
     */
    private static MainTabItem tabRow() {
        PreferenceHelper.getInstance().put("agree_privacy_service", true);
        return start().bottomMenu;
    }

    /**
     * The type doubles as the title, only type "1" gets setSelector(false), and every tab shares
     * one local drawable.
     */
    private static PageBean tab(String type) {
        PageBean tab = new PageBean();
        tab.setType(type);
        tab.setText(type);
        tab.setSelector(!"1".equals(type));
        tab.setLocal_res(R.drawable.ic_index_walk_selector);
        return tab;
    }

    @Test
    public void agreeingToPrivacyStoresItAndShowsTheNewUserReward() {
        // The reward dialog shows the config's newbie coin amount, so the config must be loaded
        // before the screen starts; fetchConfig answers asynchronously, hence the poll.
        StartConfigManager.getInstance().fetchConfig();
        waitFor(() -> StartConfigManager.getInstance().getConfig() != null);
        start();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        // Agreeing must close the privacy dialog, store the agreement and leave the reward dialog
        // as the latest one.
        privacy.findViewById(R.id.btn_submit).performClick();

        assertFalse(privacy.isShowing());
        assertTrue(PreferenceHelper.getInstance().getBoolean("agree_privacy_service", false));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertEquals(StartConfigManager.getInstance().getConfig().getNewbies_reward_coin(),
                ((TextView) reward.findViewById(R.id.step_reward_coin)).getText().toString());
        reward.findViewById(R.id.root_reward).performClick();
        assertFalse(reward.isShowing());
    }

    @Test
    public void privacyLinksOpenTheWebPageAndDisagreeClosesTheScreen() {
        MainActivity activity = start();
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView text = privacy.findViewById(R.id.dialog_provacy_text);
        // The privacy text holds several clickable spans, and the second one opens WebViewActivity
        // with its title in the "title" extra.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[1].onClick(text);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("《隐私政策》", web.getStringExtra("title"));

        // Declining finishes the screen and stores nothing.
        privacy.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceHelper.getInstance().getBoolean("agree_privacy_service", false));
    }

    @Test
    public void mineTabNeedsLoginThenTabsSwitchAndBackReturnsThenExits() {
        PreferenceHelper.getInstance().put("agree_privacy_service", true);
        MainActivity activity = start();
        assertEquals(0, activity.viewPager.getCurrentItem());

        // Logged out, the mine tab opens the login screen and the page stays.
        activity.bottomMenu.tabViews.get(1).performClick();
        // While logged out, the click starts LoginActivity instead of switching, so the pager
        // stays on page 0.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, activity.viewPager.getCurrentItem());

        login();
        activity.bottomMenu.tabViews.get(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());

        // The first back press leaves page 1 for page 0, the second press on page 0 only shows the
        // toast, and only the third press finishes the screen.
        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.onBackPressed();
        assertEquals("再按一次离开", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newIntentWithIndexSelectsTheTab() {
        PreferenceHelper.getInstance().put("agree_privacy_service", true);
        MainActivity activity = start();
        activity.onNewIntent(new Intent().putExtra("index", "1"));
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void aPictureTabWithoutAPictureKeepsTheTabsAfterIt() {
        MainTabItem menu = tabRow();
        // The row gets three tabs with index 1 selected: all three views must be built, the second
        // included, and the second title must be selected.
        menu.setTabs(List.of(tab("1"), tab("0"), tab("0")), 1);
        assertEquals(3, menu.tabViews.size());
        assertTrue(menu.tabViews.get(1).titleView.isSelected());
    }

    @Test
    public void rebuiltTabsForgetTheOldSelection() {
        MainTabItem menu = tabRow();
        // The old row had tab 1 selected; after a rebuild with one tab and -1 for no selection,
        // clicking that tab must still select it.
        menu.selectTab(1, true);
        menu.setTabs(List.of(tab("0")), -1);
        menu.tabViews.get(0).performClick();
        assertTrue(menu.tabViews.get(0).titleView.isSelected());
    }

    @Test
    public void aClearedSelectionLeavesOnlyTheNextTabSelected() {
        MainTabItem menu = tabRow();
        // After clearSelection, selecting tab 1 must leave tab 0 unselected, so tab 1 is the only
        // selected tab.
        menu.clearSelection();
        menu.selectTab(1, true);
        assertFalse(menu.tabViews.get(0).titleView.isSelected());
        assertTrue(menu.tabViews.get(1).titleView.isSelected());
    }
}
