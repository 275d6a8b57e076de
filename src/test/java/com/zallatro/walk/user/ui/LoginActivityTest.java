/*
 * Drives LoginActivity under Robolectric against the WithBackend server, starting each test from a
 * cleared UserSession. One test taps login_wx_btn and checks that the session is logged in with
 * the token the server stored, and that the screen starts the intent passed as target_intent and
 * finishes. The other unticks the agreement first and checks that sign-in is refused with a toast.
 */
package com.zallatro.walk.user.ui;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import app.user.session.UserSession;
import com.yingyb.sanbb.R;
import com.zallatro.walk.WithBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends WithBackend {

    /**
     * Catches the user_login_success event from the default EventBus; told keeps the last boolean
     * posted, so it turns true only when a successful login is announced.
     */
    public static class LoginListener {
        boolean told;

        @Subscriber(tag = "user_login_success")
        void onLogin(boolean success) {
            told = success;
        }
    }

    @Test
    public void wechatSignInLogsInAnnouncesItAndOpensTheHeldBackScreen() {
        UserSession.getInstance().clearSession();
        // Passed as the target_intent extra; after login the screen is expected to start exactly
        // this intent and finish itself.
        Intent target = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.zallatro.walk.invite.ui.InviteActivity");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("target_intent", target)).setup().get();
        LoginListener listener = new LoginListener();
        // Registered before the click so the event cannot be posted before anyone listens; the
        // finally block unregisters it even when waitFor fails, so no listener stays on the shared
        // default bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            activity.findViewById(R.id.login_wx_btn).performClick();
            waitFor(() -> listener.told);
        } finally {
            EventBus.getDefault().unregister(listener);
        }

        String userId = UserSession.getInstance().getUserId();
        assertTrue(UserSession.getInstance().isLoggedIn());
        // Locked on server.store because the server keeps its users there; the session token must
        // match the one the server recorded for this user id.
        synchronized (server.store) {
            assertEquals(UserSession.getInstance().getLoginToken(), server.store.users.get(userId).token);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zallatro.walk.invite.ui.InviteActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInIsRefusedWhileTheAgreementIsUnticked() {
        UserSession.getInstance().clearSession();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On a freshly built screen one click on the icon unticks the agreement.
        activity.findViewById(R.id.agreement_select_icon).performClick();
        activity.findViewById(R.id.login_wx_btn).performClick();

        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }
}
