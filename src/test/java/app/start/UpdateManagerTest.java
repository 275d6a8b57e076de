package app.start;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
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

public class UpdateManagerTest extends WithBackend {

    /** The host's part: the app's task, with the main screen at its base. */
    @Before
    public void mainScreenIsOpen() {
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
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offeredUpdateDownloadsWithProgressAndInstalls() throws Exception {
        synchronized (server.store) {
            server.store.offerVersionCode = AppUtils.getVersionCode() + 1;
        }
        checkFromMinePage();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent screen = nextStarted();
        assertEquals(BuildManagerActivity.class.getName(), screen.getComponent().getClassName());
        BuildManagerActivity activity = Robolectric.buildActivity(BuildManagerActivity.class, screen).setup().get();
        assertEquals("发现新版本 V1." + (AppUtils.getVersionCode() + 1),
                ((TextView) activity.findViewById(R.id.build_title)).getText().toString());

        // The system numbers downloads from 1; Robolectric's first is 0, which the service reads as none.
        DownloadManager system = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        system.enqueue(new DownloadManager.Request(Uri.parse(server.baseUrl() + "other")));
        activity.startButton.performClick();
        DownLoadService service = Robolectric.buildService(DownLoadService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();

        // The system's part: the download table fills as the file arrives, then the broadcast.
        ShadowDownloadManager.ShadowRequest row = shadowOf(((ShadowDownloadManager) shadowOf(system)).getRequest(service.downloadId));
        byte[] apk;
        try (InputStream in = new URL(row.getUri().toString()).openStream()) {
            apk = in.readAllBytes();
        }
        row.setTotalSize(apk.length);
        row.setBytesSoFar(apk.length / 2);
        // The system reports an unknown size as -1 until the reply arrives (Robolectric's row starts at 0).
        service.totalSize = -1;
        try { waitFor(() -> (apk.length / 2 * 100 / apk.length + "%").equals(activity.progressText.getText().toString()));
        } finally { System.out.println("DBG " + service.downloadId + "|" + activity.progressText.getText() + "|" + activity.tipsText.getText() + "|" + service.totalSize + "|" + service.timer + "|" + apk.length + "|" + row.getBytesSoFar()); service.queryProgress(); }

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wangzhuan.apk");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), apk);
        row.setBytesSoFar(apk.length);
        row.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, service.downloadId));
        waitFor(() -> "下载完成".equals(activity.tipsText.getText().toString()));

        Intent install = nextStarted();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.zallatro.walk.apkprovider/download/wangzhuan.apk", install.getData().toString());
    }
}
