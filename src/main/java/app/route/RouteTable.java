/*
 * Declares the built-in routes: server type codes mapped to activity class names, and the class
 * names that require a logged-in user. Both are filled in a static initializer. registerRoutes
 * copies them into AppRouter and must be called before any routing.
 */
package app.route;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 注册路由跳转目标
 */
public class RouteTable {
    /**
     * 服务端数据type与目标页面class类名的映射
     */
    public static HashMap<String, String> typeToActivity = new HashMap<>();
    /**
     * This list includes PersonalCenterActivity, which has no type code, so it is gated only when
     * opened directly by class name.
     */
    public static ArrayList<String> loginRequiredActivities;

    static {
        // 首页
        typeToActivity.put("1", "com.zallatro.walk.index.ui.MainActivity");
        typeToActivity.put("2", "com.zallatro.walk.webview.ui.WebViewActivity");
        typeToActivity.put("8", "com.zallatro.walk.user.ui.WithdrawalSelectActivity");
        typeToActivity.put("17", "com.zallatro.walk.invite.ui.InviteActivity");
        typeToActivity.put("21", "com.zallatro.walk.coin.ui.CoinRewardDetailActivity");

        // 需要登录的页面
        loginRequiredActivities = new ArrayList<>();
        loginRequiredActivities.add("com.zallatro.walk.user.ui.WithdrawalSelectActivity");
        loginRequiredActivities.add("com.zallatro.walk.coin.ui.CoinRewardDetailActivity");
        loginRequiredActivities.add("com.zallatro.walk.user.ui.PersonalCenterActivity");
        loginRequiredActivities.add("com.zallatro.walk.invite.ui.InviteActivity");
    }

    /**
     * AppRouter appends rather than replaces, so calling this twice duplicates the login list
     * entries.
     */
    public static void registerRoutes() {
        AppRouter.registerRoutes(typeToActivity, loginRequiredActivities);
    }
}
