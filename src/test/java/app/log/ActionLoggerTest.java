/*
 * Tests that action logs and failed requests reach the backend's /llzlogs.json log with the
 * expected fields. waitForLog polls the server's log list under its lock for an entry whose url
 * parameter matches. It returns that entry's parameters, which the tests then decode and inspect.
 */
package app.log;

import com.zallatro.walk.WalkApplication;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.common.bean.ActionLogInfo;
import com.zallatro.walk.user.bean.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback2.ActionCallback;
import app.net.request.ApiRequest;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActionLoggerTest extends WithBackend {

    private static Map<String, String> waitForLog(String url) {
        // A one-element array lets the lambda hand its match back out; the loop keeps the last
        // match.
        final Map<String, String>[] found = new Map[1];
        waitFor(() -> {
            synchronized (server.store) {
                for (BackendServer.LogEntry e : server.store.logs) {
                    if (e.path.equals("/llzlogs.json") && url.equals(e.params.get("url"))) found[0] = e.params;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void actionLogReachesTheStandInWithItsFields() throws Exception {
        // Logging in first makes the userid field checkable against the session user.
        UserInfo user = login();
        final List<String> outcome = new ArrayList<>();
        ActionLogger.sendActionLog(3, new ActionLogInfo(), "walk/index", new ActionCallback() {
            @Override
            public void onSuccess(Object object) {
                outcome.add("ok");
            }

            @Override
            public void onError(int errorCode, String message) {
                outcome.add(errorCode + message);
            }
        });
        Map<String, String> log = waitForLog("walk/index");
        assertEquals("3", log.get("actionType"));
        assertEquals(user.getUserid(), log.get("userid"));
        // params holds URL-encoded JSON carrying WalkApplication.mUuid under imeil and the action
        // type as a number, while actionType also arrives as its own string field.
        String params = URLDecoder.decode(log.get("params"), "UTF-8");
        assertTrue(params, params.contains("\"imeil\":\"" + WalkApplication.mUuid + "\"") && params.contains("\"actionType\":3"));
        // The callback fires after the request answers, so it is awaited separately and must
        // report success.
        waitFor(() -> !outcome.isEmpty());
        assertEquals("ok", outcome.get(0));
    }

    @Test
    public void failedRequestIsLoggedAs10007() throws Exception {
        String url = server.baseUrl() + "api/no/such_endpoint";
        // Both subscriber callbacks are empty because only the log side effect matters. Supplying
        // an error callback keeps RxJava from raising on the failed request.
        ApiRequest.create(RuntimeEnvironment.getApplication()).fetchAsync(url, Object.class, null, false).subscribe(r -> { }, e -> { });
        Map<String, String> log = waitForLog(url);
        // A request to a path the server does not serve is logged with action type 10007, with the
        // path inside params.
        assertEquals("10007", log.get("actionType"));
        assertTrue(URLDecoder.decode(log.get("params"), "UTF-8").contains("no/such_endpoint"));
    }
}
