// Stand-in for the analytics tracking SDK's Tracker (lib.stat); it only keeps the values it is given.
package lib.stat.core.track.api;

import java.util.Map;

public class Tracker {

    public static String userId;

    public static Map<String, String> commonParams;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setCommonParams(Map<String, String> params) {
        commonParams = params;
    }
}
