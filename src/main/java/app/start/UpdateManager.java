/*
 * Decides whether a newer APK offered by the server should be shown, reused from disk or
 * downloaded in the background, then hands the file to the system installer. checkUpdate records
 * the server info and compares version codes; isApkValid inspects the cached APK in the public
 * Downloads folder, deleting it when it does not match. onDownloaded either opens the update
 * screen at once or parks the info in the session. installApk and openApkFile launch the
 * installer, falling back to the app market when no file exists. apkInfo is shared state that
 * checkUpdate must set before downloadInBackground or onDownloaded run.
 */
package app.start;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import app.App;
import app.manager.AppManager2;
import app.util2.AppUtils;
import app.scratch.util.ToastUtil;

import com.zallatro.walk.WalkApplication;
import com.zallatro.walk.index.ui.MainActivity;
import com.zallatro.walk.start.model.bean.UpdataApkInfo;
import com.zallatro.walk.start.service.DownLoadService;
import com.zallatro.walk.start.ui.BuildManagerActivity;

import java.io.File;

public class UpdateManager {

    /**
     * Created lazily on the first getInstance call, without synchronization.
     */
    private static UpdateManager instance;

    private String apkFileName = "wangzhuan.apk";
    private UpdataApkInfo apkInfo;

    /**
     * True when the update info was cached in the session because MainActivity was absent, false
     * once the update screen was launched directly.
     */
    private boolean updateShown = false;
    private boolean updateAvailable = false;

    private UpdateManager() {

    }


    public static UpdateManager getInstance() {
        if (null == instance) {
            instance = new UpdateManager();
        }

        return instance;
    }

    public void checkUpdate(UpdataApkInfo info, boolean isWifi) {
        // Reset first so a null info or an up-to-date build reports no update available.
        this.updateAvailable = false;
        if (null == info) {
            return;
        }

        this.apkInfo = info;

        int versionCode = AppUtils.getVersionCode();
        // E.g. installed 15 and server 16 continues; server 15 or lower returns early, though
        // apkInfo has already been replaced.
        if (info.getVersion_code() <= versionCode) {
            return;
        }

        this.updateAvailable = true;

        // Forced updates, Wi-Fi callers and the non-auto-download case all go to onDownloaded with
        // whether a valid APK is already on disk; only the auto-download branch starts a
        // background fetch.
        if (1 == info.getCompel_update()) { // 强制更新
            onDownloaded(isApkValid(info.getVersion()));
        }
        else {
            if (isWifi) {
                onDownloaded(isApkValid(info.getVersion()));
            }
            else {
                if (1 == info.getWifi_auto_down() && AppUtils.getNetworkType() == 1) {// wifi网络
                    downloadInBackground();
                }
                else {
                    onDownloaded(isApkValid(info.getVersion()));
                }
            }
        }

    }

    public String getApkFileName() {
        return apkFileName;
    }

    public boolean isUpdateAvailable() {
        return updateAvailable;
    }

    public boolean isUpdateShown() {
        return updateShown;
    }

    private void downloadInBackground() {
        // Reuses a matching APK on disk; otherwise DownLoadService fetches down_url, and this
        // method does not call onDownloaded itself.
        boolean isApkValid = isApkValid(apkInfo.getVersion());
        if (isApkValid) { // 本地已经有最新APK
            onDownloaded(true);
            return;
        }

        // 开起后台下载服务下载
        Intent intent = new Intent(App.getContext(), DownLoadService.class);
        intent.putExtra("downloadurl", apkInfo.getDown_url());
        intent.putExtra("isWifiAuto", true);
        App.getContext().startService(intent);
    }

    // 检查本地已下载的安装包是否为服务器最新版本
    private boolean isApkValid(String serverVersionName) {

        // Checked in order: file present, package name equal to this app's, version name equal to
        // the server's, and version code newer than the installed one (-1 fails); any mismatch
        // deletes the file and returns false.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkFileName);
        if (!file.exists() || !file.isFile()) { // 本地没有安装包
            return false;
        }

        String filePath = file.getAbsolutePath();
        // If the archive cannot be parsed, getPackageArchiveInfo returns null and the resulting
        // exception is caught, returning false without deleting the file.
        try {
            PackageInfo packageInfo = App.getContext().getPackageManager().
                    getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            String packageName = packageInfo.packageName;
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;

            if (App.getContext().getPackageName().equals(packageName)
                    && serverVersionName.equals(versionName)) {
                int installedPackageVersionCode = AppUtils.getVersionCode();
                if (-1 != installedPackageVersionCode && versionCode > installedPackageVersionCode) { // APK存储包比当前安装软件新
                    return true;
                }
                else { // 删除之前的安装包
                    deleteApk();
                    return false;
                }
            }
            else { // 包名或版本不符的安装包,删除它
                deleteApk();
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * 清除最新版本的安装包
     */
    public void deleteApk() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkFileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public void onDownloaded(boolean alreadyDownload) {

        // Dereferences apkInfo, so checkUpdate must have stored a non-null info first.
        apkInfo.setAlreadyDownload(alreadyDownload);

        // With MainActivity alive the update screen opens now; otherwise the info is kept in the
        // session with a lifetime argument of 5 * 60 = 300 for later pickup, and
        // StartConfigManager.checkUpdate clears it.
        if (WalkApplication.getInstance().isExistActivity(MainActivity.class)) {
            BuildManagerActivity.start(apkInfo);
            updateShown = false;
        }
        else {
            AppManager2.getInstance().getSession().put("updata_apk_info", apkInfo, 5 * 60);
            updateShown = true;
        }

    }

    public void installApk(Context context) {

        if (null == context) {
            return;
        }

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), apkFileName);
        // An existing file goes to the installer and the market fallback below is skipped; a
        // missing file shows a toast first, then opens the market page for this package.
        if (file.exists()) {
            openApkFile(file, context);
            return;
        }
        else {
            ToastUtil.show("下载失败，正前往应用市场更新");
        }


        // 如果安装包不存在，则跳转应用市场
        Uri uri = Uri.parse("market://details?id=" + App.getContext().getPackageName());
        Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
        updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	//开启一个新的activity，应用市场自身的activity
        App.getContext().startActivity(updateIntent);
    }

    public void openApkFile(File apkFile, Context context) {
        Intent intent;

        if (null == apkFile) {
            return;
        }

        try {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(
                        context, context.getApplicationContext().getPackageName() + ".apkprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

            }
            else {
                // Older versions accept a plain file URI, with the MIME type looked up from the
                // file extension.
                intent.setDataAndType(Uri.fromFile(apkFile), getMimeType(apkFile));
            }

            // The inner catch covers no app able to open the file; the outer one covers
            // FileProvider failures such as a path outside its configured roots.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("没有找到打开此类文件的程序");
            }
        } catch (RuntimeException e1) {
            e1.printStackTrace();
        }
    }

    public String getMimeType(File file) {
        String fileName = file.getName();
        // E.g. "wangzhuan.apk" gives suffix "apk"; a name with no dot yields the whole lowercased
        // name, since lastIndexOf returns -1 and the start becomes 0.
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }


}
