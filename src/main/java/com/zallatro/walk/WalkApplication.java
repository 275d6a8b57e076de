/*
 * Application entry point that, on process start, initializes the core library, publishes itself
 * as a static singleton, copies the device uuid from GoagalInfo into a static field, starts
 * AppManager, and then uses reflection to set a hidden-API warning flag. The remaining members are
 * in-memory flags for downloads, red packets, sign-in, newbie tasks and CPA resume, plus a stored
 * signature MD5. Nothing here persists these values, so they return to their defaults each time
 * the process starts. isExistActivity asks the system for running tasks.
 */
package com.zallatro.walk;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import app.App;

import com.draritro.securityhttp.domain.GoagalInfo;
import com.zallatro.walk.start.manager.AppManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class WalkApplication extends MultiDexApplication {
    /**
     * Set in onCreate, so getInstance returns null if it is called before the Application is
     * created.
     */
    public static WalkApplication instance;
    public  static String          mUuid;
    public boolean         downloadAPK;
    public String          appSignMd5         = null;
    public boolean         hongBaoSuccess     = false;
    public boolean         firstSignFinish    = false; // 首次 签到
    public boolean         newbiesTaskFinish  = false; // 新人新手 任务
    public boolean         cpaResume          = false;

    public static WalkApplication getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.init(this);
        instance = this;
        //获取uuid;
        GoagalInfo.get().init(getApplicationContext());
        // Read after the init call on the previous line, so the static copy holds whatever init
        // left in GoagalInfo; later changes to GoagalInfo.uuid are not mirrored here.
        mUuid=GoagalInfo.get().uuid;

        // Runs after instance and mUuid are assigned, so code started by AppManager can read both.
        AppManager.getInstance().initApp();
        disableHiddenApiWarning();
    }

    /**
     * Two independent reflective steps, each in its own try block, so a failure in the first does
     * not skip the second; exceptions are only printed, never rethrown.
     */
    public final void disableHiddenApiWarning() {

        try {
            Class.forName("android.content.pm.PackageParser$Package")
                    .getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // invoke uses a null receiver because currentActivityThread is static; its
            // mHiddenApiWarningShown field is then set to true on the returned instance.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field field = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(activityThread, true);

        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    public boolean isCpaResume() {
        return cpaResume;
    }

    public void setCpaResume(boolean cpaResume) {
        this.cpaResume = cpaResume;
    }

    /**
     * 是否已下载安装文件
     */
    public boolean isDownloadAPK() {
        return downloadAPK;
    }

    /**
     * 设置是否已下载安装文件
     */
    public void setDownloadAPK(boolean downloadAPK) {
        this.downloadAPK = downloadAPK;
    }

    /**
     * 是否应用已在前台运行
     */
    public boolean isExistActivity(Class<?> cls) {
        // Returns false when the class does not resolve to an activity in this package manager.
        // Otherwise it checks up to 10 running tasks from getRunningTasks and returns true on the
        // first task whose base activity equals the resolved component.
        boolean isExist = false;
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        // 判断是否存在activity
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            if (taskInfoList.isEmpty()) {
                return false;
            }
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                // Only baseActivity is compared, so an activity sitting above a different root
                // activity in a task is not detected.
                if (taskInfo.baseActivity.equals(cmpName)) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * 是否已获取红包
     */
    public boolean isHongBaoSuccess() {
        return hongBaoSuccess;
    }

    /**
     * 设置是否已获取红包
     */
    public void setHongBaoSuccess(boolean hongBaoSuccess) {
        this.hongBaoSuccess = hongBaoSuccess;
    }

    public boolean isFirstSignFinish() {
        return firstSignFinish;
    }

    public void setFirstSignFinish(boolean firstSignFinish) {
        this.firstSignFinish = firstSignFinish;
    }

    public boolean isNewbiesTaskFinish() {
        return newbiesTaskFinish;
    }

    public void setNewbiesTaskFinish(boolean newbiesTaskFinish) {
        this.newbiesTaskFinish = newbiesTaskFinish;
    }

    /**
     * Returns whatever setAppSignToMd5 last stored; this is null until that setter is called.
     */
    public String getAppSignToMd5() {
        return appSignMd5;
    }

    public void setAppSignToMd5(String value) {
        appSignMd5 = value;
    }
}
