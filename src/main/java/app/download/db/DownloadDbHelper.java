/*
 * Opens an SQLite database file at schema version 1 and creates a single download table with
 * length, file name, time and progress columns. Version changes are only logged.
 */
package app.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.scratch.util.Logger;

public class DownloadDbHelper extends SQLiteOpenHelper {
    public DownloadDbHelper(Context context) {
        super(context, "lezhuan_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("create table lezhuan_download (");
        sql.append("id integer primary key autoincrement,");
        // The unique constraint on url allows one record per url, so a second row for the same url
        // is rejected.
        sql.append("url varchar(255) unique,");
        sql.append("current_length integer,");
        sql.append("total_length integer,");
        sql.append("file_name varchar(255),");
        sql.append("update_time integer,");
        sql.append("progress integer );");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug("SQLDownloadHelper", "onUpgrade-->" + ",oldVersion:" + oldVersion + ",newVersion:" + newVersion);
    }

}
