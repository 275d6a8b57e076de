/*
 * Tests the splash screen, which opens MainActivity once three flags are all set: timeOut after
 * two seconds, loginFinished after the stored login has been checked with the backend, and
 * adsFinished. Each test begins logged out. The main intent carries the launch's "jump_url", a
 * first start is logged to the backend, and an expired stored login goes to LoginActivity instead.
 * Main never opens twice, and never opens after the user has left.
 */
package com.zallatro.walk.start.ui;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ad.manager.AdManager;
import app.user.session.UserSession;
import app.walk.core.util.PreferenceHelper;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.index.ui.MainActivity;
import com.zallatro.walk.user.bean.UserInfo;
import com.zallatro.walk.user.ui.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends WithBackend {

    @Before
    public void loggedOut() {
        UserSession.getInstance().clearSession();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashWaitsForTheTimeTheLoginCheckAndTheAdThenOpensMain() {
        UserInfo user = login();
        // The jump URL given at launch must reach MainActivity unchanged.
        Intent launch = new Intent().putExtra("jump_url", "walk://jump?type=1");
        // A previous start's config enabled the store, so the splash ad is asked for.
        PreferenceHelper.getInstance().put("store_enable", true);
        SplashActivity splash;
        // While the backend holds its answers, the login check stays pending past the 2 s.
        synchronized (server.store) {
            splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            // idleFor advances the main looper clock by 2000 ms, which fires the two-second timer
            // while the backend is still held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            // The time and the ad are done but the login is not, so nothing has started yet.
            assertTrue(splash.timeOut && splash.adsFinished && !splash.loginFinished);
            assertNull(nextStarted());
            // From here an ad is showing.
            splash.adsFinished = false;
        }
        // Leaving the block lets the backend answer and the login completes, yet with an ad
        // showing nothing opens.
        waitFor(() -> splash.loginFinished);
        assertEquals(user.getUserid(), UserSession.getInstance().getUserId());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertNull(nextStarted());

        // The ad's end is the last pending condition, so main opens with the jump URL and the
        // splash finishes.
        AdManager.getInstance().splashListener.onAdTimeOver();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("walk://jump?type=1", main.getStringExtra("jump_url"));
        assertTrue(splash.isFinishing());

        // First start was reported, and the start config enabled the start ad.
        waitFor(() -> PreferenceHelper.getInstance().getInt("sp_first_start", 0) == 100);
        // The first start sent a log whose "url" parameter is "activation"; logs are read under
        // the store's monitor.
        synchronized (server.store) {
            assertTrue(server.store.logs.stream().anyMatch(l -> "activation".equals(l.params.get("url"))));
        }
        waitFor(() -> PreferenceHelper.getInstance().getInt("start_page_ad", 0) == 1);
    }

    @Test
    public void splashWaitsTwoSecondsWhenNothingElseIsPending() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Logged out, there is no login to check, so only the two-second timer remains: nothing
        // has opened at 1900 ms, and main opens at 2000 ms.
        assertTrue(splash.loginFinished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void expiredStoredLoginIsLoggedOutToTheLoginScreen() {
        UserInfo user = login();
        synchronized (server.store) {
            // With a token expiry of 0 the stored login fails its check, so the splash clears the
            // session and the saved token and opens LoginActivity with "is_logout" set to "1".
            server.store.users.get(user.getUserid()).tokenExpireMs = 0;
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.loginFinished);

        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals("", PreferenceHelper.getInstance().getString("login_token"));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("is_logout"));
    }

    @Test
    public void mainOpensOnceAndNotAfterTheUserLeft() {
        // The user clicks the start ad and comes back, then the ad's time runs out as well.
        PreferenceHelper.getInstance().put("store_enable", true);
        // Setting adsFinished to false puts the splash in the state of an ad on screen. Once the
        // timer has fired, clicking the ad and coming back (pause, then resume) opens main, and
        // the ad's later time-over must not open it again.
        ActivityController<SplashActivity> clicked = Robolectric.buildActivity(SplashActivity.class).setup();
        clicked.get().adsFinished = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        AdManager.getInstance().splashListener.onAdClicked();
        clicked.pause().resume();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        AdManager.getInstance().splashListener.onAdTimeOver();
        assertNull(nextStarted());

        // Back before the two seconds are up.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // The user presses back before two seconds and the splash is torn down; after 2000 ms
        // more, timeOut is still false and no activity has started.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(left.get().timeOut);
        assertNull(nextStarted());
    }
}
