/*
 * Tests the in-app update path from the mine page's version row through BuildManagerActivity,
 * DownLoadService and the system DownloadManager to the install intent. Before each test a
 * temporary directory becomes external storage, the activity manager reports a task with
 * MainActivity at its base, and a user logs in. After each test the server's version offer is
 * reset. DownloadTable replaces Robolectric's DownloadManager query, so the service reads status,
 * size and progress columns from a MatrixCursor. The download test plays the system's part by
 * hand: it fetches the file, advances the byte counts, writes the file and sends the completion
 * broadcast.
 */
package app.start;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import app.util2.AppUtils;
import com.yingyb.sanbb.R;
import com.zallatro.walk.WithBackend;
import com.zallatro.walk.index.ui.MainActivity;
import com.zallatro.walk.start.service.DownLoadService;
import com.zallatro.walk.start.ui.BuildManagerActivity;
import com.zallatro.walk.user.ui.fragment.IndexMineFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = UpdateManagerTest.DownloadTable.class)
public class UpdateManagerTest extends WithBackend {

    /**
     * The system's download table read through a plain cursor (Robolectric's answers getInt for the
     * status alone), with an unknown size as -1 the way the system reports it.
     */
    @Implements(DownloadManager.class)
    public static class DownloadTable extends ShadowDownloadManager {
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // Only the columns progress needs: id, status, total bytes and downloaded bytes.
            MatrixCursor rows = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR});
            // One row per requested id, looked up among the requests the shadow has recorded.
            for (long id : ((ShadowDownloadManager.ShadowQuery) Shadow.extract(query)).getIds()) {
                ShadowDownloadManager.ShadowRequest r = Shadow.extract(getRequest(id));
                // A total size of 0 means not yet known and is reported as -1, as before the test
                // sets a size; any other total passes through.
                rows.addRow(new Object[]{id, r.getStatus(), r.getTotalSize() == 0 ? -1 : r.getTotalSize(), r.getBytesSoFar()});
            }
            return rows;
        }
    }

    /** The host's part: the app's task with the main screen at its base, and one external storage. */
    @Before
    public void mainScreenIsOpen() throws Exception {
        // A fresh temp directory per test serves as both the storage root and the public
        // directories, so the APK written later lands inside it.
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        task.numActivities = 1;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        login();
    }

    @After
    public void offerNothing() {
        synchronized (server.store) {
            server.store.offerVersionCode = 0;
        }
    }

    /** Taps "check for update" on the mine page. */
    private static void checkFromMinePage() {
        // A bare FragmentActivity hosts the fragment; commitNow attaches it synchronously, so its
        // view exists before the click.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexMineFragment mine = new IndexMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.mine_version_itemLy).performClick();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void noNewerVersionSaysNewest() {
        checkFromMinePage();
        // With offerVersionCode at 0 the server offers nothing, so the check ends in a toast and
        // starts no screen.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offeredUpdateDownloadsWithProgressAndInstalls() throws Exception {
        synchronized (server.store) {
            // One above the installed code makes the offer newer; the title below shows it as
            // V1.<code>, e.g. an installed code of 5 gives V1.6.
            server.store.offerVersionCode = AppUtils.getVersionCode() + 1;
        }
        checkFromMinePage();
        // peek leaves the intent in place for nextStarted to consume.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent screen = nextStarted();
        assertEquals(BuildManagerActivity.class.getName(), screen.getComponent().getClassName());
        // Robolectric records activity starts without launching them, so BuildManagerActivity is
        // built from the captured intent.
        BuildManagerActivity activity = Robolectric.buildActivity(BuildManagerActivity.class, screen).setup().get();
        assertEquals("发现新版本 V1." + (AppUtils.getVersionCode() + 1),
                ((TextView) activity.findViewById(R.id.build_title)).getText().toString());

        // The system numbers downloads from 1; Robolectric's first is 0, which the service reads as none.
        DownloadManager system = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // This throwaway enqueue takes id 0, so the update download gets a nonzero id.
        system.enqueue(new DownloadManager.Request(Uri.parse(server.baseUrl() + "other")));
        activity.startButton.performClick();
        // Builds the service from the intent the start button sent and runs one start command,
        // after which downloadId holds the enqueued request's id.
        DownLoadService service = Robolectric.buildService(DownLoadService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();

        // The system's part: the download table fills as the file arrives, then the broadcast.
        ShadowDownloadManager.ShadowRequest row = Shadow.extract(((ShadowDownloadManager) Shadow.extract(system)).getRequest(service.downloadId));
        byte[] apk;
        // Fetches the APK bytes straight from the request's URI, so the real size is known for the
        // progress figures.
        try (InputStream in = new URL(row.getUri().toString()).openStream()) {
            apk = in.readAllBytes();
        }
        row.setTotalSize(apk.length);
        row.setBytesSoFar(apk.length / 2);
        // Half the bytes must show as length/2*100/length in integer division, e.g. 1001 bytes
        // gives 500*100/1001 = 49, so the text reads 49%.
        waitFor(() -> (apk.length / 2 * 100 / apk.length + "%").equals(activity.progressText.getText().toString()));

        // The install intent checked below points at wangzhuan.apk in the Downloads folder, so the
        // file is written there, inside the temp storage.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wangzhuan.apk");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), apk);
        row.setBytesSoFar(apk.length);
        // Status and the full byte count are set before the broadcast, so any query made on
        // receiving it sees a finished row.
        row.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, service.downloadId));
        waitFor(() -> "下载完成".equals(activity.tipsText.getText().toString()));

        // After completion, the next started activity is the installer: ACTION_VIEW on a content
        // URI with the APK MIME type.
        Intent install = nextStarted();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.zallatro.walk.apkprovider/download/wangzhuan.apk", install.getData().toString());
    }

    @Test
    public void aWifiOnlyDownloadIsKeptOffMobileData() {
        // Starts the service directly with a download URL and isWifiAuto set, without going
        // through the update screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownLoadService.class)
                .putExtra("downloadurl", server.baseUrl() + "download/walk-2.apk").putExtra("isWifiAuto", true);
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1);
        DownloadManager system = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest row = Shadow.extract(((ShadowDownloadManager) Shadow.extract(system)).getRequest(service.get().downloadId));
        // The row taken from the shadow table still holds the network types set on the request
        // after the service is destroyed.
        service.destroy();
        assertEquals(DownloadManager.Request.NETWORK_WIFI, row.getAllowedNetworkTypes());
    }
}
