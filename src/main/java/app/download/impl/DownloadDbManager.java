/*
 * Singleton that owns the download database helper and empties the download table. Every use goes
 * through getHelperRef, which builds a new helper when there is no reference yet or its referent
 * has been cleared.
 */
package app.download.impl;

import android.database.sqlite.SQLiteDatabase;

import app.App;
import app.download.db.DownloadDbHelper;

import java.lang.ref.WeakReference;

public class DownloadDbManager {
    public volatile static DownloadDbManager instance;
    /**
     * The helper is also held by the helper field, so it is not collected while this manager
     * lives; getHelperRef builds it on first use.
     */
    public WeakReference<DownloadDbHelper> helperRef;
    public DownloadDbHelper helper;

    public DownloadDbManager() {
        helperRef = getHelperRef();
    }

    public static DownloadDbManager getInstance() {
        synchronized (DownloadDbManager.class) {
            synchronized (DownloadDbManager.class) {
                if (null == instance) {
                    instance = new DownloadDbManager();
                }
                return instance;
            }
        }
    }

    /**
     * Synchronized, so two threads cannot both find an empty reference and each create a helper.
     */
    public final synchronized WeakReference<DownloadDbHelper> getHelperRef() {
        if (helperRef == null || helperRef.get() == null) {
            helper = new DownloadDbHelper(App.getInstance().getApplicationContext());
            helperRef = new WeakReference<>(helper);
        }
        return helperRef;
    }

    //清空下载记录
    public boolean clearDownloadRecords() {
        // Called for its side effect: it makes sure helperRef points to a live helper before the
        // dereference below.
        getHelperRef();
        SQLiteDatabase sqLiteDatabase = helperRef.get().getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            // A null where clause deletes every row, and true is returned only if at least one row
            // existed.
            int row = sqLiteDatabase.delete("lezhuan_download", null, null);
            if (row > 0) return true;
        }
        return false;
    }
}
