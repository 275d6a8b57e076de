/*
 * Checks that DownloadDbManager, reached through its helper reference, keeps using the same open
 * database when a garbage collection falls between two clears.
 */
package app.download.impl;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DownloadDbManagerTest {

    @Test
    public void clearingAgainAfterACollectionUsesTheSameOpenDatabase() {
        DownloadDbManager manager = new DownloadDbManager();
        manager.clearDownloadRecords();
        SQLiteDatabase opened = manager.getHelperRef().get().getWritableDatabase();
        // Requests a collection between the calls; the helper must still resolve to the same
        // database.
        System.gc();
        manager.clearDownloadRecords();
        assertSame(opened, manager.getHelperRef().get().getWritableDatabase());
    }
}
