/*
 * Checks what WalkApplication sets up when Robolectric starts it: one instance behind its own and
 * App's static getters, and the ScratchSDK application matching AppManager's. It also checks a
 * non-empty uuid, the router entries, and what initCore's background thread stores. The second
 * test checks that, with no running task, isExistActivity reports no activity up.
 */
package com.zallatro.walk;

import com.eltavex.scratch.ScratchSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.App;
import com.zallatro.walk.index.ui.MainActivity;
import com.zallatro.walk.start.manager.AppManager;
import app.manager.AppManager2;
import app.route.AppRouter;
import app.walk.core.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalkApplicationTest {

    @Test
    public void startJoinsTheSingletons() throws Exception {
        WalkApplication app = (WalkApplication) RuntimeEnvironment.getApplication();
        assertSame(app, WalkApplication.getInstance());
        assertSame(app, App.getApp());
        // AppManager keeps the Application of the process's first start in a static.
        assertSame(AppManager.app, ScratchSDK.getInstance().getApplication());
        assertFalse(WalkApplication.mUuid.isEmpty());
        // Route "1" resolves to MainActivity, and InviteActivity is among the screens that need a
        // login.
        assertEquals("com.zallatro.walk.index.ui.MainActivity", AppRouter.queryActivityClassName("1"));
        assertTrue(AppRouter.loginCheckActivityClassNames.contains("com.zallatro.walk.invite.ui.InviteActivity"));

        // initCore runs on its own thread: it stores the start time and hands on the session.
        long deadline = System.currentTimeMillis() + 5000;
        // Polls every 20 ms for up to 5 s, because the start time is written on another thread;
        // the assert after the loop fails the test if it never appears.
        while (PreferenceHelper.getInstance().getLong("start_app_time", 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(PreferenceHelper.getInstance().getLong("start_app_time", 0) > 0);
        assertNotNull(AppManager2.getInstance().getSession());
    }

    @Test
    public void withNoRunningTaskNoActivityIsUp() {
        assertFalse(((WalkApplication) RuntimeEnvironment.getApplication()).isExistActivity(MainActivity.class));
    }
}
