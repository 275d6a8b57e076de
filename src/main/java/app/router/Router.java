/*
 * Turns "walk" scheme urls into activity launches. route checks the scheme and host, and
 * parseParams collects the query type, needlogin and a JSON content payload into a map. The build
 * methods look up the type in the routes table to pick an activity class, falling back to
 * ScratchIndexActivity. They then copy every map entry into the intent as a string extra, and
 * launch starts the result from the application context held in a static field.
 */
package app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.eltavex.scratch.ScratchSDK;
import com.eltavex.scratch.ui.ScratchIndexActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Router {

    /**
     * Captured once when the class loads, so ScratchSDK must already hold its application by the
     * first use of Router.
     */
    public static Context context = ScratchSDK.getInstance().getApplication();

    /**
     * Maps a type value to an activity class name; an unregistered type yields null and the index
     * activity is used.
     */
    public static HashMap<String, String> routes = new HashMap<>();
    private static List<String> routeKeys = new ArrayList<>();

    public static void launch(Intent intent)
    {
        // Starting an activity from a non-activity context such as the application requires the
        // new task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getRoute(String key)
    {
        return routes.get(key);
    }

    /*
    *
    * return map value
    * uri_cl: click url
    * type:  type from click url
    * needlogin: needlogin from click url, if present
    * all keys of the json after "content", or "content" itself if it is no json
    */
    public static HashMap parseParams(String url)
    {
        HashMap map = new HashMap<String, String>();
        map.put("uri_cl",url);
        Uri uri = Uri.parse(url);

        String type = uri.getQueryParameter("type");
        map.put("type",type);

        String needlogin = uri.getQueryParameter("needlogin");
        if (!TextUtils.isEmpty(needlogin)){
            map.put("needlogin",needlogin);
        }
        String param = null;
        try {
            // The first occurrence of "content" anywhere in the url is used, and 8 characters skip
            // the word plus its "=". For content=%7B%22id%22%3A%221%22%7D the decoded text
            // {"id":"1"} adds id=1 to the map.
            int index = url.indexOf("content");
            if (index > -1){
                param = url.substring(index + 8);
                param = URLDecoder.decode(param,"UTF-8");
            }
            if (!TextUtils.isEmpty(param)){
                JSONObject jsonObject= new JSONObject(param);
                Iterator keys = jsonObject.keys();
                while(keys.hasNext()) {
                    String key = (String) keys.next();
                    String value =  jsonObject.optString(key);
                    // JSON keys are written after uri_cl and type, so a key of the same name
                    // replaces those entries.
                    map.put(key,value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(!TextUtils.isEmpty(param))
            {
                // Decoded text that is not valid JSON lands here and is kept whole under content.
                map.put("content",param);
            }
        }
        return map;
    }

    public static void open(String url)
    {
        route(url, false, "");
    }

    public static void openActivity(String className){
        launch(createClassIntent(className));
    }

    public static void route(String url, boolean newTask, String toppkg)
    {
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        if("walk".equalsIgnoreCase(scheme)){
            HashMap map = parseParams(url);
            String host = uri.getHost();
            if("jump".equalsIgnoreCase(host))
            {
                String type = (String) map.get("type");
                // A jump url without a type launches nothing.
                if(!TextUtils.isEmpty(type))
                {
                    Intent intent = buildJumpIntent(url, newTask, toppkg);
                    launch(intent);
                }
            }
            else if ("navigation".equalsIgnoreCase(host))
            {
                //导航栏跳转
                map.put("intent","navigation");
                // The added entry is copied like the others, so the launched activity receives
                // intent=navigation as an extra.
                String type = (String) map.get("type");
                if(!TextUtils.isEmpty(type))
                {
                    Intent intent = createIntent(map);
                    launch(intent);
                }
            }
        }
    }

    public static Intent createClassIntent(String className){
        Intent intent = new Intent();
        intent.setClassName(context, className);
        return intent;
    }

    public static Intent createIntent(HashMap<String, String> map)
    {
        return buildIntent(map, context);
    }

    public static Intent buildIntent(HashMap<String, String> map, Context context)
    {
        Intent intent = new Intent();
        String className = getRoute(map.get("type"));
        if(!TextUtils.isEmpty(className))
        {
            intent.setClassName(context,className);
        }
        else
        {
            intent.setClassName(context, ScratchIndexActivity.class.getName());
        }
        for (Object temp:map.keySet()) {
            String key = (String) temp;
            intent.putExtra(key,map.get(key));
        }
        return intent;
    }

    public static Intent buildJumpIntent(String url, boolean newTask, String toppkg)
    {
        Intent intent = new Intent();
        // Parses the url again rather than reusing route's map, so direct callers get the same
        // extras.
        HashMap map = parseParams(url);
        String className = getRoute((String) map.get("type"));
        if(!TextUtils.isEmpty(className))
        {
            intent.setClassName(context,className);
        }
        else
        {
            intent.setClassName(context, ScratchIndexActivity.class.getName());
            // Only the jump fallback clears activities above an existing index activity;
            // buildIntent falls back without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        for (Object temp:map.keySet()) {
            String key = (String) temp;
            intent.putExtra(key,(String) map.get(key));
        }
        return intent;
    }
}
