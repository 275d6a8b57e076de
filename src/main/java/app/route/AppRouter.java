/*
 * Turns walk URIs and activity class names into Intents and starts them from the application
 * context, sending the user to login first when needed. Routes live in two static collections
 * filled by registerRoutes: a map from type to class name, and a list of class names that require
 * login. openWalkUri parses the URI into a flat params map and picks the target class from its
 * type, falling back to MainActivity. It copies each param into the intent as a string extra, and
 * launchIntent passes the intent through interceptLogin before starting it. If registerRoutes has
 * not run, every type falls back to MainActivity and only the needlogin extra can trigger login.
 */
package app.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.App;
import app.user.session.UserSession;

import com.zallatro.walk.user.ui.LoginActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 统一路由管理
 */
public class AppRouter {
    /**
     * Read once when the class loads; every intent is built and started with this non-activity
     * context, which is why launchIntent adds FLAG_ACTIVITY_NEW_TASK.
     */
    public static Context appContext = App.getContext();

    /**
     * 数据类型对应的目标Activity类名（解析app内部页面的uri）
     */
    public static HashMap<String, String> typeMapActivityClassName = new HashMap<>();

    /**
     * 需要登录才能访问的页面，在此配置activity类名
     */
    public static ArrayList<String> loginCheckActivityClassNames = new ArrayList<>();

    /**
     * This adds and never clears. A later entry for the same type overrides the earlier one, and a
     * repeated class name is appended to the login list again.
     */
    public static void registerRoutes(HashMap<String, String> typeMapActivity, ArrayList<String> loginCheckActivityNames) {
        typeMapActivityClassName.putAll(typeMapActivity);
        loginCheckActivityClassNames.addAll(loginCheckActivityNames);
    }

    public static String queryActivityClassName(String type) {
        return typeMapActivityClassName.get(type);
    }

    /**
     * 解析外部url参数
     */
    public static HashMap parseUrlParams(String uri) {
        // The raw URI is always stored under "uri_cl", and "type" is always present even when
        // null. Keys from the content JSON are added last, so they overwrite same-named keys such
        // as "type".
        HashMap<String, String> urlParams = new HashMap<>();

        urlParams.put("uri_cl", uri);
        Uri parsedUri = Uri.parse(uri);
        urlParams.put("type", parsedUri.getQueryParameter("type"));
        String needlogin = parsedUri.getQueryParameter("needlogin");

        if (!TextUtils.isEmpty(needlogin)) {
            urlParams.put("needlogin", needlogin);
        }

        String content = null;

        try {
            // indexOf finds the first "content" anywhere in the string, and everything after it is
            // taken, so content must be the final parameter.
            int index = uri.indexOf("content");

            if (index > -1) {
                content = uri.substring(index + 7 + 1);
                content = URLDecoder.decode(content, "UTF-8");
            }

            if (!TextUtils.isEmpty(content)) {
                JSONObject js = new JSONObject(content);
                Iterator<String> keys = js.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString gives nested objects and numbers their string form, so every value
                    // stays a String.
                    urlParams.put(key, js.optString(key));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            // On a decode or JSON failure, the text is kept under "content" instead. It is the raw
            // substring if decoding failed, or the decoded text if only parsing failed.
            if (!TextUtils.isEmpty(content)) {
                urlParams.put("content", content);
            }
        }
        return urlParams;
    }

    public static void openUrl(String url) {
        // Opens the URL without interception and with an empty share type.
        openWalkUri(url, false, "");
    }

    public static void startActivity(String className) {
        launchIntent(newIntent(className));
    }

    /**
     * Extras are alternating key/value pairs.
     */
    public static void startActivityWithExtras(String className, String... extras) {
        launchIntent(newIntentWithExtras(className, extras));
    }

    public static Intent interceptLogin(Intent intent) {
        // Logged-in users always get their intent back unchanged.
        if (UserSession.getInstance().isLoggedIn()) return intent;

        // getComponent is non-null here because every intent built in this class sets a class
        // name. Login is required if the target is in the login list or the intent carries the
        // extra needlogin = "1".
        if (loginCheckActivityClassNames.contains(
                intent.getComponent().getClassName())
                || "1".equals(intent.getStringExtra("needlogin"))) {
            Intent loginIntent = newIntent(LoginActivity.class.getName());
            // The original intent rides along under "target_intent" inside the login intent.
            loginIntent.putExtra("target_intent", intent);

            return loginIntent;
        }

        return intent;
    }

    public static void openWalkUri(String uri, boolean isIntercept, String shareType) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        Uri parsedUri = Uri.parse(uri);

        // Only the walk scheme is handled, compared case-insensitively; any other scheme or host
        // does nothing.
        if ("walk".equalsIgnoreCase(parsedUri.getScheme())) {
            // Parsed here only to check the type; the jump branch parses the URI again inside
            // intentForUri.
            HashMap<String, String> params = parseUrlParams(uri);

            if ("jump".equalsIgnoreCase(parsedUri.getHost())) {
                if (!TextUtils.isEmpty(params.get("type"))) {
                    launchIntent(intentForUri(uri, isIntercept, shareType));
                }
            } else if ("navigation".equalsIgnoreCase(parsedUri.getHost())) {
                // Marks the extras so the target can tell it was reached by navigation; in both
                // branches, an empty type means nothing is launched.
                params.put("intent", "navigation");

                if (!TextUtils.isEmpty(params.get("type"))) {
                    launchIntent(intentFromParams(params));
                }
            }
        }
    }

    public static Intent newIntent(String className) {
        Intent intent = new Intent();
        intent.setClassName(appContext, className);

        return intent;
    }

    public static Intent newIntentWithExtras(String className, String... extras) {
        Intent intent = newIntent(className);

        // An odd count adds no extras at all; for example, ("id", "5", "tab") yields an intent
        // with none.
        if (extras != null && extras.length % 2 == 0) {
            for (int i = 0; i < extras.length; i += 2) {
                intent.putExtra(extras[i], extras[i + 1]);
            }
        }

        return intent;
    }

    /**
     * 根据参数获取Intent
     */
    public static Intent intentFromParams(HashMap<String, String> params) {
        return buildIntent(params, appContext);
    }

    public static Intent buildIntent(HashMap<String, String> params, Context packageContext) {
        Intent intent = new Intent();
        // A type that is missing or unregistered resolves to null and falls back to MainActivity.
        String type = queryActivityClassName(params.get("type"));

        if (!TextUtils.isEmpty(type)) {
            intent.setClassName(packageContext, type);
        } else {
            intent.setClassName(packageContext, "com.zallatro.walk.index.ui.MainActivity");
        }

        // Every param becomes a string extra, including "uri_cl", "type" and any null values.
        for (String key : params.keySet()) {
            intent.putExtra(key, params.get(key));
        }

        return intent;
    }


    public static void launchIntent(Intent intent) {
        // The swap may replace the intent with the login intent; the flag is added afterwards, so
        // that intent gets it too.
        intent = interceptLogin(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Matches buildIntent, except the MainActivity fallback also sets FLAG_ACTIVITY_CLEAR_TOP,
     * which closes any activities stacked above an existing main screen.
     */
    public static Intent intentForUri(String uri, boolean isIntercept, String shareType) {
        Intent intent = new Intent();
        HashMap<String, String> urlParams = parseUrlParams(uri);
        String type = queryActivityClassName(urlParams.get("type"));

        if (!TextUtils.isEmpty(type)) {
            intent.setClassName(appContext, type);
        } else {
            intent.setClassName(appContext, "com.zallatro.walk.index.ui.MainActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        Iterator<String> keys = urlParams.keySet().iterator();

        while (keys.hasNext()) {
            String key = keys.next();
            intent.putExtra(key, urlParams.get(key));
        }

        return intent;
    }
}
