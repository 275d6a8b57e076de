package app.walk.core.util;

import android.content.Context;

import app.App;
import app.scratch.util.Prefs;

/**
 * The app's own preference store. It keeps its own instance, so the scratch SDK's Prefs file
 * stays separate.
 */
public class PreferenceHelper extends Prefs {

    public static PreferenceHelper helper;

    public synchronized static PreferenceHelper getInstance() {
        // AppManager.initCore runs on a background thread; a read that comes first opens the
        // same file.
        if (helper == null) {
            init(App.getContext(), App.getContext().getPackageName() + "wangzhaun", Context.MODE_MULTI_PROCESS);
        }
        return helper;
    }

    public synchronized static void init(Context ctx, String name, int mode) {
        helper = new PreferenceHelper();
        helper.context = ctx;
        helper.prefs = ctx.getSharedPreferences(name, mode);
        helper.editor = helper.prefs.edit();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public PreferenceHelper putInt(String key, int value) {
        return put(key, value);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public PreferenceHelper putLong(String key, long value) {
        return put(key, value);
    }

    /**
     * Stores a String, Integer, Long or Boolean under its own type.
     */
    public PreferenceHelper put(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        editor.commit();
        return this;
    }

    /**
     * Reads the key as the type of the default value.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        Object value = defValue;
        if (defValue instanceof String) {
            value = prefs.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = prefs.getLong(key, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defValue);
        }
        return (T) value;
    }
}
