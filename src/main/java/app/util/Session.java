package app.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory key/value cache for the running process; each entry expires after its own number of
 * seconds. AppManager2 only holds it weakly, so the static instance keeps it alive.
 */
public class Session {

    public static Session instance;

    public Context context;

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Long> expireTimes = new HashMap<>();

    public Session(Context context) {
        this.context = context;
    }

    public static synchronized Session create(Context context) {
        instance = new Session(context);
        return instance;
    }

    public static synchronized Session getInstance(Context context) {
        if (instance == null) {
            instance = new Session(context);
        }
        return instance;
    }

    public synchronized void put(String key, Object value, int ttlSeconds) {
        values.put(key, value);
        expireTimes.put(key, System.currentTimeMillis() + ttlSeconds * 1000L);
    }

    /**
     * Returns null when the key is absent or its time has run out.
     */
    public synchronized Object get(String key) {
        Long expireTime = expireTimes.get(key);
        if (expireTime == null) {
            return null;
        }
        if (System.currentTimeMillis() > expireTime) {
            remove(key);
            return null;
        }
        return values.get(key);
    }

    public synchronized void remove(String key) {
        values.remove(key);
        expireTimes.remove(key);
    }
}
