/*
 * Tests how ApiRequest turns backend replies into ResultInfo values: a parsed bean on success,
 * HTTP statuses and local codes on failures, a forced logout on token expiry and a hand-off to the
 * update check. Each test goes through call, which subscribes to fetchAsyncWithFlags with all
 * three flags false, moves the result onto the main thread and polls until it lands. Tests that
 * redirect requests set the walk.base.url system property and restore the server's base URL in
 * finally blocks. The update test resets the store's version offer the same way, so later tests
 * see the usual server.
 */
package app.net.request;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.manager.AppManager2;
import app.net.endpoints.ApiConfig;
import app.route.AppRouter;
import app.user.session.UserSession;
import app.util2.AppUtils;
import backend.BackendServer;
import com.sun.net.httpserver.HttpServer;
import com.draritro.securityhttp.domain.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.start.model.bean.UpdataApkInfo;
import com.zallatro.walk.stepcount.bean.ReportStepBean;
import com.zallatro.walk.stepcount.bean.WalkIndexBean;
import com.zallatro.walk.user.bean.UserInfo;
import com.zallatro.walk.user.ui.LoginActivity;

import rx.android.schedulers.AndroidSchedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseApiRequestTest extends WithBackend {

    /** Sends a request the way the presenters do and waits for its reply on the main thread. */
    private static <T> ResultInfo<T> call(String url, Type type, Map<String, String> body, Map<String, String> extra) {
        // One-slot holder the subscriber writes to; the unchecked cast below gives the result back
        // the caller's type.
        final Object[] reply = new Object[1];
        ApiRequest.<T>create(RuntimeEnvironment.getApplication())
                .fetchAsyncWithFlags(url, type, body, extra, false, false, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> reply[0] = r);
        waitFor(() -> reply[0] != null);
        @SuppressWarnings("unchecked") ResultInfo<T> result = (ResultInfo<T>) reply[0];
        return result;
    }

    /**
     * Pairs alternate arguments as key then value, e.g. params("num", "2345") gives {num=2345}; an
     * odd count throws when the last key finds no value.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    @Test
    public void requestReachesTheBackendAsTheSessionUserAndParsesItsBean() {
        // Logging in twice leaves the second user as the most recent. The step counts below show
        // the steps were credited to the user the session holds, the first, and not to the later
        // login.
        UserInfo first = login();
        UserInfo second = login();
        // The stored login is restored as the start screen does; the walk call itself names no user.
        UserSession.getInstance().saveUserInfo(first);

        ResultInfo<ReportStepBean> r = call(ApiConfig.getInstance().getReportWalkUrl(),
                new TypeToken<ResultInfo<ReportStepBean>>() {}.getType(), params("num", "2345"), null);

        // Code 1 is the success code here, and the bean echoes the submitted steps as the string
        // 2345.
        assertEquals(1, r.getCode());
        assertEquals("2345", r.getData().getWalk_num());
        synchronized (server.store) {
            assertEquals(2345, server.store.users.get(first.getUserid()).steps);
            assertEquals(0, server.store.users.get(second.getUserid()).steps);
        }
    }

    @Test
    public void errorRepliesBecomeLocalCodes() throws Exception {
        // A non-200 reply gives its status as the code and is reported to the log address.
        ResultInfo<Object> notFound = call("walk/no_such_page", null, null, null);
        assertEquals(404, notFound.getCode());
        assertTrue(notFound.getMsg().startsWith("404"));
        // The logged entry's url is the path exactly as passed in, not the full address.
        waitFor(() -> {
            synchronized (server.store) {
                return server.store.logs.stream().anyMatch(l -> l.params.getOrDefault("url", "").equals("walk/no_such_page"));
            }
        });

        // An unreachable server is a socket error with the retry message.
        int closedPort;
        // Opening a socket on port 0 and closing it yields a port the system just assigned that
        // has no listener once the socket closes, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The index URL built next uses this property, so the request goes to the closed port.
        System.setProperty("walk.base.url", "http://127.0.0.1:" + closedPort + "/");
        try {
            ResultInfo<Object> unreachable = call(ApiConfig.getInstance().getIndexUrl(), null, null, null);
            // No HTTP status exists here; the result carries the local code 308 and a fixed
            // message.
            assertEquals(308, unreachable.getCode());
            assertEquals("，请稍后重试", unreachable.getMsg());
        } finally {
            System.setProperty("walk.base.url", server.baseUrl());
        }

        // A 200 reply with an empty body is a result with no message, like an unreadable one.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // sendResponseHeaders with -1 declares no body, so the client gets a 200 with zero bytes.
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        System.setProperty("walk.base.url", "http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        try {
            ResultInfo<Object> blank = call(ApiConfig.getInstance().getIndexUrl(), null, null, null);
            // An empty body yields code 0 and an empty message rather than an error.
            assertEquals(0, blank.getCode());
            assertEquals("", blank.getMsg());
        } finally {
            System.setProperty("walk.base.url", server.baseUrl());
            empty.stop(0);
        }
    }

    @Test
    public void expiredTokenForcesLogoutToTheLoginScreen() {
        UserInfo user = login();
        synchronized (server.store) {
            // An expiry of 0 ms makes the stored token already expired at the server's next check.
            server.store.users.get(user.getUserid()).tokenExpireMs = 0;
        }

        ResultInfo<UserInfo> r = call(ApiConfig.getInstance().getLoginUrl(), new TypeToken<ResultInfo<UserInfo>>() {}.getType(),
                params("userid", user.getUserid(), "login_token", UserSession.getInstance().getLoginToken()), null);

        // The expired-token code clears the session, empties the user id and starts LoginActivity
        // with is_logout set to "1".
        assertEquals(BackendServer.TOKEN_EXPIRED, r.getCode());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals("", UserSession.getInstance().getUserId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("is_logout"));
    }

    @Test
    public void updateCodeHandsOnToTheUpdateCheck() {
        login();
        // The host's part: the app's task, started at the splash screen (MainActivity not open yet).
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The splash screen as base activity with a count of one sets the conditions under which
        // the update hand-off is checked.
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), "com.zallatro.walk.start.ui.SplashActivity");
        task.numActivities = 1;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // Removing any cached update info means the later non-null check can only pass on info
        // saved by this request.
        AppManager2.getInstance().getSession().remove("updata_apk_info");
        // One above the installed version code, so the offer is newer; compelUpdate true is
        // expected back as compel_update 1.
        int offered = AppUtils.getVersionCode() + 1;
        synchronized (server.store) {
            server.store.offerVersionCode = offered;
            server.store.compelUpdate = true;
        }
        try {
            ResultInfo<WalkIndexBean> r = call(ApiConfig.getInstance().getIndexUrl(),
                    new TypeToken<ResultInfo<WalkIndexBean>>() {}.getType(), null, CommonParams.getCommonParams());

            // The reply carries the server's UPDATE code, while the update info reaches the
            // session asynchronously, so the test polls for it.
            assertEquals(BackendServer.UPDATE, r.getCode());
            waitFor(() -> AppManager2.getInstance().getSession().get("updata_apk_info") != null);
            UpdataApkInfo info = (UpdataApkInfo) AppManager2.getInstance().getSession().get("updata_apk_info");
            assertEquals(offered, info.getVersion_code());
            assertEquals(1, info.getCompel_update());
        } finally {
            synchronized (server.store) {
                server.store.offerVersionCode = 0;
                server.store.compelUpdate = false;
            }
        }
    }
}
