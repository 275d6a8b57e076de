/*
 * Keeps one SharedPreferences file and its editor in a shared instance. init must create that
 * instance before getInstance returns anything but null. Each put writes one value and commits it
 * synchronously, then returns this so puts can be chained.
 */
package app.scratch.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *  保存本地数据
 */

public class Prefs {

    public Context context;

    public static Prefs INSTANCE;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public synchronized static Prefs getInstance() {
        // Returns null until init runs, and each later init replaces the instance.
        return INSTANCE;
    }

    public static void init(Context ctx, String name, int mode) {
        INSTANCE = new Prefs();
        INSTANCE.context = ctx;
        INSTANCE.prefs = INSTANCE.context.getSharedPreferences(name, mode);
        INSTANCE.editor = INSTANCE.prefs.edit();
    }

    public Prefs putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }

    public boolean getBoolean(String key, boolean value) {
        return prefs.getBoolean(key, value);
    }

    public String getString(String key) {
        // A missing key yields null.
        return prefs.getString(key, null);
    }

    public Prefs putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
        return this;
    }
}
