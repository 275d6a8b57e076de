/*
 * Bound service that counts steps from the best sensor it can find and passes batches of counted
 * steps to a registered StepProgressListener. onCreate restores the saved record time and day
 * baseline from preferences, then picks a sensor on a background thread: the cumulative step
 * counter, else the step detector, else accelerometer detection. Sensor events update
 * todayStepCount (steps since the day's baseline) and nowRequestStep (steps not yet reported), and
 * notifyStepCallback reports once enough changes have built up. Clients reach the instance through
 * LocalBinder, set the callback, and may call correctStepCount with a server total or endDay to
 * roll the baseline forward.
 */
package com.zallatro.walk.stepcount.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import app.core.lib.stepcount.service.AccelerometerDetector;
import app.stepcount.service.StepProgressListener;
import app.stepcount.service.StepsUpdateListener;
import app.user.session.UserSession;
import app.util2.AppUtils;
import app.scratch.util.Logger;
import app.walk.core.util.PreferenceHelper;

public class StepBindService extends Service implements SensorEventListener {
    /**
     * Static, so it is shared by every instance. It stays -1 until registerStepCounter picks a
     * hardware sensor, and it tells onSensorChanged how to read each event.
     */
    public static int stepSensorType = -1;
    public SensorManager sensorManager;

    public int stepDelta = 0;//该次添加的步数
    public int nowRequestStep = 0;//要上传给后台的步数
    /**
     * Epoch millis of the last counter baseline, saved as step_record_time; it is compared by
     * formatted date to detect a new day.
     */
    public long lastRecordTime;
    public int todayStepCount = 0;//今日行走的步数
    public int todayBeginCount = 0;// 记录当天的开始计步数

    public boolean hasRecord = false;//今日是否已记录起始步数
    /**
     * More exactly, this is the counter value taken at the first reading after hasRecord was
     * cleared; later readings are measured from it.
     */
    public int hasStepCount = 0;//当前的步数，取得是从始至终的总步数
    public int previousStepCount = 0;//之前的步数

    /**
     * Counts sensor changes since the last reset; notifyStepCallback reports once it reaches 5.
     */
    public int reportCounter = 0;

    public StepProgressListener mCallback;
    public AccelerometerDetector accelerometerDetector;


    /**
     * Returned from onBind so that clients in the same process can call the service's methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public StepBindService getService() {
            return StepBindService.this;
        }
    }

    public LocalBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        lastRecordTime = PreferenceHelper.getInstance().get("step_record_time", 0L);
        todayBeginCount = PreferenceHelper.getInstance().get("todayBeginCount", 0);
        // When the saved record time falls on another calendar day, the day count starts over and
        // the next counter reading sets a fresh baseline.
        if (!AppUtils.formatDate(lastRecordTime).equals(AppUtils.formatDate(System.currentTimeMillis()))) {
            todayStepCount = 0;
            hasRecord = false;
        }
        Logger.debug("StepBindService", "onCreate 开启计步");
        new Thread(new Runnable() {
            @Override
            public void run() {
                StepBindService.this.initStepSensor();
                Logger.debug("StepBindService", "子线程 startStepDetector()");
            }
        }).start();
    }

    public int getNowRequestStep() {
        return nowRequestStep;
    }

    public int getTodayStepCount() {
        return todayStepCount;
    }

    /**
     * Clears the pending-upload state after a report, but keeps todayStepCount and the day
     * baseline. The accelerometer detector's own count is zeroed too, because its updates
     * overwrite nowRequestStep.
     */
    public void resetStepCounters() {
        stepDelta = 0;//该次添加的步数
        nowRequestStep = 0;//要上传给后台的步数
        reportCounter = 0;
        if (accelerometerDetector != null) accelerometerDetector.setStepCount(0);
    }

    /**
     * Rolls the day over by folding today's steps into the saved baseline. For example, baseline
     * 1000 with 250 today becomes baseline 1250 with 0 today, and a next reading of 1260 then
     * gives 10.
     */
    public void endDay() {
        todayBeginCount += todayStepCount;
        todayStepCount = 0;
        PreferenceHelper.getInstance().put("todayBeginCount", todayBeginCount);
        setHasRecord(false);
        resetStepCounters();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            if (accelerometerDetector != null) {
                sensorManager.unregisterListener(accelerometerDetector.getEventListener());
            }
        }
        stopForeground(true);
    }

    /**
     * Drops any earlier manager reference, fetches the system manager and chooses the sensor path
     * by API level.
     */
    public final void initStepSensor() {
        if (sensorManager != null) {
            sensorManager = null;
        }
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        //android4.4以后可以使用计步传感器
        // API 19 is the first level that offers the step counter and step detector sensors; below
        // it only accelerometer detection is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerStepCounter();
        } else {
            startAccelerometerFallback();
        }
    }

    /**
     * Starts the detector from the unreported count. Each update then replaces nowRequestStep with
     * the detector's own total and adds one to todayStepCount.
     */
    public final void startAccelerometerFallback() {
        Logger.debug("StepBindService", "加速度传感器");
        accelerometerDetector = new AccelerometerDetector();
        accelerometerDetector.setStepCount(nowRequestStep);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(accelerometerDetector.getEventListener(), accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        accelerometerDetector.setStepsUpdateListener(new StepsUpdateListener() {
            @Override
            public void onStepsUpdated(int newStepCount) {
                nowRequestStep = newStepCount;
                todayStepCount++;
                notifyStepCallback();
            }
        });
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        //传感器返回的数据
//        values - 传感器值
        switch (stepSensorType) {
            case Sensor.TYPE_STEP_COUNTER:
                //步数  取总数
                int tempStep = (int) event.values[0];
                Logger.debug("StepBindService", "onSensorChanged hasRecord = " + hasRecord
                        + " tempStep = " + tempStep
                        + " previousStepCount = " + previousStepCount
                        + " hasStepCount = " + hasStepCount
                        + " nowRequestStep = " + nowRequestStep
                        + " todayBeginCount = " + todayBeginCount
                        + " todayStepCount = " + todayStepCount);
                // First reading since hasRecord was cleared. The counter value becomes the session
                // base, so later deltas start from zero.
                if (!hasRecord) {
                    //这是今天类第一次进来
                    hasRecord = true;
                    hasStepCount = tempStep;
                    previousStepCount = 0;
                    nowRequestStep = 0;
                    //如果当天第一次开机
                    if (!AppUtils.formatDate(lastRecordTime).equals(AppUtils.formatDate(System.currentTimeMillis())) || todayBeginCount > hasStepCount) {
                        todayBeginCount = tempStep;
                        PreferenceHelper.getInstance().put("todayBeginCount", todayBeginCount);
                    }
                    // Example: baseline 1000 and reading 1300 gives todayStepCount 300.
                    todayStepCount = (tempStep - todayBeginCount);
                    lastRecordTime = System.currentTimeMillis();
                    PreferenceHelper.getInstance().put("step_record_time", lastRecordTime);
                } else {
                    // Trace: base 1300, previous 20 and reading 1325 give origStep 25 and
                    // stepDelta 5, so nowRequestStep rises by 5 and previousStepCount becomes 25.
                    int origStep = tempStep - hasStepCount;// 原步数
                    stepDelta = origStep - previousStepCount;// 更新该次添加的步数
                    todayStepCount = (tempStep - todayBeginCount);
                    nowRequestStep += stepDelta;
                    previousStepCount = origStep;
                }
                Logger.debug("StepBindService", "onSensorChanged"
                        + " tempStep = " + tempStep
                        + " previousStepCount = " + previousStepCount
                        + " hasStepCount = " + hasStepCount
                        + " nowRequestStep = " + nowRequestStep
                        + " todayBeginCount = " + todayBeginCount
                        + " todayStepCount = " + todayStepCount);
            break;
            case Sensor.TYPE_STEP_DETECTOR:
                // The detector reports single steps, so each such event adds one to both counts.
                if (event.values[0] == 1) {//表示走一步，每次加一
                    stepDelta = 1;
                    nowRequestStep++;
                    todayStepCount++;
                }
                break;
        }
        // Runs for every event, including detector events that changed no count.
        notifyStepCallback();
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 注册计步传感器
     */
    public final void registerStepCounter() {
        // Prefers the cumulative counter, then the per-step detector, then the accelerometer;
        // stepSensorType records the choice for onSensorChanged.
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        //      TYPE_STEP_DETECTOR只会监听每次走了1步，没有计算总的步数
        Sensor detectSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (countSensor != null) { //计步传感器类型 Sensor.TYPE_STEP_COUNTER
            stepSensorType = Sensor.TYPE_STEP_COUNTER;
            sensorManager.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_NORMAL);
            Logger.debug("StepBindService", "计步传感器类型Sensor.TYPE_STEP_COUNTER");
        } else if (detectSensor != null) { //计步传感器类型 Sensor.TYPE_STEP_DETECTOR
            stepSensorType = Sensor.TYPE_STEP_DETECTOR;
            sensorManager.registerListener(this, detectSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            startAccelerometerFallback();
        }
    }

    /**
     * Nothing is reported before five changes or while no callback is set. A logged-in user gets
     * the unreported delta, and then every counter is reset, so the next report waits for five
     * more changes. Otherwise the whole day count is reported and the counter is not reset, so
     * each later change reports again.
     */
    public final void notifyStepCallback() {
        reportCounter++;
        //每5次变化更新一次
        if (reportCounter >= 5) {
            Logger.debug("StepBindService", "updateNotification mCallback = " + mCallback);
            if (mCallback != null) {
                if (UserSession.getInstance().isLoggedIn()) {
                    //要上传给后台的步数
                    mCallback.onProgressChanged(nowRequestStep);
                    resetStepCounters();
                } else {
                    //要上传给后台的步数
                    nowRequestStep = todayStepCount;
                    mCallback.onProgressChanged(nowRequestStep);
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("StepBindService", "onBind");
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //服务被系统杀掉后，资源可用时系统会尝试重新创建
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    public void setStepCallback(StepProgressListener callback) {
        mCallback = callback;
    }


    /**
     * Only acts for the cumulative counter. A server count of zero forces a fresh baseline on the
     * next reading. On the same day, a local count above the server count leaves the difference
     * pending (local 500, server 420 leaves 80); on another day the baseline is rebuilt. A local
     * count at or below the server count changes nothing.
     */
    public void correctStepCount(int stepCount) {
        //根据服务端的今日步数校正本地计步
        if (stepSensorType == Sensor.TYPE_STEP_COUNTER) {
            if (stepCount == 0) {
                hasRecord = false;
            } else {
                if (todayStepCount > stepCount) {
                    //如果仍是上次记录的当天
                    if (AppUtils.formatDate(lastRecordTime).equals(AppUtils.formatDate(System.currentTimeMillis()))) {
                        nowRequestStep = (todayStepCount - stepCount);
                    } else {
                        hasRecord = false;
                    }
                }
            }
        }
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }
}
