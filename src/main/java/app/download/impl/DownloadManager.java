/*
 * Singleton holding a fixed thread pool sized to the processor count and a default download folder
 * under external storage. clearDownloads deletes the direct entries of that folder.
 */
package app.download.impl;

import android.os.Environment;
import android.text.TextUtils;

import app.download.spi.DownloadContract;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager implements DownloadContract {

    public volatile static DownloadManager instance;
    public ExecutorService executor = null;

    //默认存储路径
    public String downloadDir = Environment.getExternalStorageDirectory().getAbsoluteFile()
            + File.separator + "LZhuan" + File.separator + "Download" + File.separator;

    public DownloadManager() {
        new HashMap<>();
        if (executor == null){
            // One worker per available processor, so 8 cores give 8 threads.
            executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        }
    }

    public static DownloadManager getInstance() {
        synchronized (DownloadManager.class) {
            if (null == instance) {
                synchronized (DownloadManager.class) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 删除下载目录中的文件
     */
    public void clearDownloads() {
        // Each guard returns quietly: an empty path, a missing folder, a plain file or a null
        // listing all leave nothing to delete.
        if (TextUtils.isEmpty(downloadDir)) return;
        File file = new File(downloadDir);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        // Only direct children are targeted. File.delete leaves a non-empty subfolder in place, so
        // nested content survives.
        for (File f : files) {
            f.delete();
        }
    }
}
