package lib.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the scratch SDK's request parameters, set by ScratchSDK at init and when the user id
 * changes.
 */
public class ParamsManager {

    public static String param = "";

    public static Map<String, String> commonParams = new HashMap<>();

    public static void setParam(String value) {
        param = value;
    }

    public static void setCommonParams(Map<String, String> params) {
        commonParams = params;
    }
}
