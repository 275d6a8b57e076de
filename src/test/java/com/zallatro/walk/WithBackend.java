package com.zallatro.walk;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.mvp.view.UserAuthView;
import app.route.AppRouter;
import app.router.Router;
import app.user.presenter.WechatLoginPresenter;
import app.user.session.UserSession;
import backend.BackendServer;
import com.eltavex.scratch.ScratchSDK;
import com.zallatro.walk.start.manager.AppManager;
import com.zallatro.walk.user.bean.UserInfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the backend stand-in: starts it on 127.0.0.1 before the test
 * class and points the app at it with the walk.base.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithBackend {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("walk.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty("walk.base.url");
    }

    /**
     * The app keeps these in statics, made once per process; each test has a new application.
     */
    @Before
    public void resetProcessState() {
        AppRouter.appContext = RuntimeEnvironment.getApplication();
        Router.context = RuntimeEnvironment.getApplication();
        UserSession.instance = null;
        ScratchSDK.getInstance().userid = null;
        AppManager.app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().initCore();
    }

    /**
     * Logs a new user in the way LoginActivity does: a WeChat token through WechatLoginPresenter
     * to the backend, and the user it answers saved in UserSession.
     */
    protected static UserInfo login() {
        final UserInfo[] user = new UserInfo[1];
        WechatLoginPresenter presenter = new WechatLoginPresenter();
        presenter.attachView(new UserAuthView() {
            @Override
            public void authSuccess(UserInfo userInfo) {
                UserSession.getInstance().saveUserInfo(userInfo);
                user[0] = userInfo;
            }

            @Override
            public void authFailed(int errCode, String errMsg) {
                throw new AssertionError(errCode + " " + errMsg);
            }

            @Override
            public void complete() {
            }
        });
        long n = System.nanoTime();
        presenter.loginWithWechat("token-" + n, "open-" + n);
        waitFor(() -> user[0] != null);
        return user[0];
    }

    /** Runs the main looper until the condition holds, while requests finish on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
