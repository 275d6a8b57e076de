/*
 * Static wrappers over android.util.Log. Most of them write under the shared TAG, and error, warn
 * and logError put the caller's tag in front of the message. debug and infoIfDebug log under the
 * caller's own tag, and infoIfDebug logs only while ScratchSDK.isDebug is true.
 */
package app.scratch.util;

import android.util.Log;

import com.eltavex.scratch.ScratchSDK;

/**
 * 日志打印辅助类
 */
public class Logger {

    public static String TAG = "ScratchSDK";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        // Joining with an empty string turns a null msg into the text null.
        Log.d(TAG, "" + msg);
    }

    /**
     * priority is an android.util.Log level, e.g. Log.DEBUG or Log.INFO.
     */
    public static void log(String msg, int priority) {
        Log.println(priority, TAG, msg);
    }
    public static void error(String tag, String msg) {
        Log.e(TAG, tag + " " +msg);
    }
    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + " " +msg);
    }

    public static void infoIfDebug(String tag, String msg) {
        if(ScratchSDK.isDebug) {
            Log.i(tag, msg);
        }
    }
    public static void logError(String tag, String msg) {
        Log.e(TAG, tag + " " +msg);
    }
   }
