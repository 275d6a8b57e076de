package app.scratch.util;

import android.util.Log;

import com.eltavex.scratch.ScratchSDK;

/**
 * 日志打印辅助类
 */
public class Logger {

    /**
     * Used by error, warn and logError, which ignore the caller's tag as the log tag and prefix
     * the message with it instead.
     */
    public static String TAG = "ScratchSDK";

    /**
     * Writes with the caller's tag directly, unlike error and warn.
     */
    public static void debug(String Tag, String msg) {
        Log.d(Tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, "" + msg);
    }

    /**
     * priority is an android.util.Log level, e.g. Log.DEBUG or Log.INFO.
     */
    public static void log(String msg, int priority) {
        Log.println(priority, TAG, msg);
    }
    public static void error(String Tag, String msg) {
        Log.e(TAG, Tag + " " +msg);
    }
    public static void warn(String Tag, String msg) {
        Log.w(TAG, Tag + " " +msg);
    }

    /**
     * Only logs when the SDK debug flag is set; other methods always log.
     */
    public static void infoIfDebug(String Tag, String msg) {
        if(ScratchSDK.isDebug) {
            Log.i(Tag, msg);
        }
    }
    public static void logError(String Tag, String msg) {
        Log.e(TAG, Tag + " " +msg);
    }
   }
