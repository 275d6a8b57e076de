/*
 * Checks SettingActivity and the screens it leads to, each built with Robolectric against the
 * WithBackend server. Tests call login() when a screen needs a session, then click rows and read
 * either the text shown or the intent started next. Screens started through AppRouter are read
 * from the application's shadow, while AboutUsActivity's start is read from the activity's own
 * shadow. The logout test registers the test object itself on EventBus to capture the logout
 * event.
 */
package com.zallatro.walk.user.ui;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.yingyb.sanbb.R;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.user.bean.UserInfo;
import com.zallatro.walk.webview.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.route.AppRouter;
import app.user.session.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends WithBackend {


    /**
     * One-slot holder filled by onLogout; it stays null unless a user_logout_success event arrives
     * while the test is registered, so assertEquals(Boolean.TRUE, ...) also fails when no event
     * came.
     */
    private final Boolean[] loggedOut = new Boolean[1];

    @Subscriber(tag = "user_logout_success")
    private void onLogout(Boolean success) {
        loggedOut[0] = success;
    }

    /** AppRouter starts screens from the application context it holds. */
    private static Intent nextRouted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void clearCacheShowsTheSizeThenZero() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Writes a 1024 * 1024 byte file into the cache directory before the screen is built, so
        // the size read on setup is displayed as 1M.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.bin"))) {
            out.write(new byte[1024 * 1024]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.setting_clear_data);
        assertEquals("1M", size.getText().toString());

        // Clearing must both reset the label to 0M and empty the cache directory; listFiles() is
        // checked for zero entries, not just the text.
        activity.findViewById(R.id.setting_clear_itemLy).performClick();
        assertEquals("0M", size.getText().toString());
        assertEquals(0, app.getCacheDir().listFiles().length);
    }

    @Test
    public void rowsOpenPersonalCenterAndAbout() {
        login();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_personal).performClick();
        assertEquals(PersonalCenterActivity.class.getName(), nextRouted().getComponent().getClassName());
        activity.findViewById(R.id.setting_aboutus).performClick();
        assertEquals(AboutUsActivity.class.getName(), nextRouted().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        login();
        // Registered only around the click, so onLogout records the event fired by this logout and
        // nothing else.
        EventBus.getDefault().register(this);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_logout).performClick();
        EventBus.getDefault().unregister(this);

        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(Boolean.TRUE, loggedOut[0]);
        Intent intent = nextRouted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // LoginActivity receives is_logout as the string "1", not as a boolean.
        assertEquals("1", intent.getStringExtra("is_logout"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void personalCenterShowsTheSessionUser() {
        UserInfo user = login();
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The name line joins nickname, two spaces and "ID:" before the user id; a user from
        // login() shows the phone line as unbound and the wx line as bound.
        assertEquals(user.getNickname() + "  ID:" + user.getUserid(),
                ((TextView) activity.findViewById(R.id.pensonal_nickname)).getText().toString());
        assertEquals("手机号：未绑定", ((TextView) activity.findViewById(R.id.pensonal_phone)).getText().toString());
        assertEquals("微信：已绑定", ((TextView) activity.findViewById(R.id.pensonal_wx)).getText().toString());
    }

    @Test
    public void aboutShowsTheAppAndOpensTheAgreement() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.about_appname)).getText().toString()
                .startsWith(activity.getString(R.string.app_name) + " V"));

        activity.findViewById(R.id.about_agreement_text).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("《用户协议》", intent.getStringExtra("title"));
        // Only the suffix of the url extra is checked, so the base the agreement page is loaded
        // from does not matter here.
        assertTrue(intent.getStringExtra("url").endsWith("user_agreement.html"));
    }
}
