/*
 * Turns three-axis sensor samples into step events. onSensorChanged reduces each sample to its
 * vector length and passes it to processMagnitude. detectStep tracks the rise and fall of that
 * curve, recording a valley when it turns upward and a peak when it turns downward. A step reaches
 * the listener when the peak-to-valley height is at least stepThreshold and at least
 * minStepInterval milliseconds have passed since the last accepted time. Heights of 1.3 or more
 * feed a four-entry history, from which computeThreshold picks the next threshold. All of this
 * state lives in fields, so one instance should serve one sensor stream.
 */
package app.stepcount.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class StepDetector implements SensorEventListener {
    //运动传感器的x、y、z轴的坐标
    public float[] axisValues = new float[3];
    //运动合成数据
    public float magnitude;
    //记录前一次传感器获取的数据，便于判断符合速度的有效波峰和波谷
    public float lastMagnitude;
    //该变量用于步子监听
    public StepDetectedListener stepListener;
    //用于存储前4个较有效的磁合张数据
    public float[] magnitudeHistory = new float[4];
    //记录存储有效磁合数据的个数
    public int historySize = 0;

    //步伐监听的灵敏度
    public float stepThreshold = 2.0f;
    //当前磁合值是否处于上升状态
    public boolean rising = false;
    /**
     * Counts consecutive samples that did not drop below the previous one. It resets to 0 on the
     * first drop.
     */
    public int riseCount = 0;
    //记录上一段连续上升的次数
    public int lastRiseCount = 0;
    //上一次的上升状态
    public boolean wasRising = false;
    //记录收集到一个峰时现在的峰值
    public float peakValue = 0f;
    //记录收集到一个谷时现在的谷值
    public float valleyValue = 0f;

    /**
     * The unit is milliseconds, because it is compared with differences between
     * System.currentTimeMillis() values.
     */
    public int minStepInterval = 250;
    //以下变量用于判读两次运动的时间间隔
    public long lastStepTime = 0, previousStepTime = 0, currentTime = 0;

    public void setStepListener(StepDetectedListener stepListener) {
        this.stepListener = stepListener;
    }

    /**
     * Update threshold float.
     *
     * @param magnitude the magnitude
     * @return the float
     */
    public float updateThreshold(float magnitude) {
        // Until four heights have been collected, the current threshold is returned unchanged. For
        // example, on the first call historySize goes from 0 to 1 and the threshold stays at 2.0.
        float threshold = stepThreshold;
        int i, arrayLength = 4;
        if (historySize < arrayLength) {
            magnitudeHistory[historySize++] = magnitude;
        } else {
            //如果已经收集完成4个值，则重新计算灵敏度，并添加当前的magnitude值
            threshold = computeThreshold(magnitudeHistory, arrayLength);

            // The new threshold comes from the four older heights. Only after that is the oldest
            // entry dropped and the newest height stored in the last slot.
            for (i = 1; i < arrayLength; i++) {
                magnitudeHistory[i - 1] = magnitudeHistory[i];
            }
            magnitudeHistory[3] = magnitude;
        }
        return threshold;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        for (int i = 0; i < 3; i++) {
            axisValues[i] = sensorEvent.values[i];
        }
        // The magnitude is the Euclidean length of the sample. For example, axes (3, 4, 0) give 5.
        magnitude = (float) Math.sqrt(axisValues[0] * axisValues[0] + axisValues[1] * axisValues[1] + axisValues[2] * axisValues[2]);
        processMagnitude(magnitude);
    }

    /**
     * Process magnitude.
     *
     * @param magnitude the magnitude
     */
    public void processMagnitude(float magnitude) {
        // The first sample only primes lastMagnitude, because there is nothing yet to compare it
        // with.
        if (lastMagnitude == 0f) {
            lastMagnitude = magnitude;
        } else if (detectStep(magnitude, lastMagnitude)) {
            previousStepTime = lastStepTime; //记录上一步的时间
            currentTime = System.currentTimeMillis(); //记录当前的时间

            // stepListener must be set through setStepListener before samples arrive, since it is
            // called here without a null check.
            if (currentTime - previousStepTime >= minStepInterval //两步时间间隔不小于0.25秒
              //波峰与波谷的差值不小于当前灵敏度
              && peakValue - valleyValue >= stepThreshold) {
                lastStepTime = currentTime;
                stepListener.onStepDetected();  //宣布监听到步子
            }

            //波峰与波谷的差值不小于1.3f时，更新当前的灵敏度
            if (currentTime - previousStepTime >= minStepInterval && peakValue - valleyValue >= 1.3f) {
                lastStepTime = currentTime;
                stepThreshold = updateThreshold(peakValue - valleyValue);
            }
        }
        lastMagnitude = magnitude;  //记录前一次的数据
    }

    /**
     * 通过检测幅度曲线的拐点来检测步伐,计算加速度的磁合值数据
     *
     * @param magnitude     the magnitude
     * @param lastMagnitude the last magnitude
     * @return the boolean
     */
    public boolean detectStep(float magnitude, float lastMagnitude) {
        wasRising = rising;
        if (magnitude >= lastMagnitude) {
            rising = true;
            riseCount++;
        } else {    //如果磁合值小于之前的值
            lastRiseCount = riseCount;//记录下连续有多少个磁合数据有效的
            riseCount = 0;
            rising = false;
        }
        //存在一个波峰
        if (!rising && wasRising && (lastRiseCount >= 2 || lastMagnitude >= 20f)) {
            peakValue = lastMagnitude;  //记录波峰值
            return true;
        } else if (!wasRising && rising) {  //此时是波谷与下一次波峰连接的时候
            // The valley is the last value before the curve turns upward again, so each peak is
            // measured against the low point just before it.
            valleyValue = lastMagnitude;
        }
        return false;
    }

    public float computeThreshold(float[] magnitudeHistory, int length) {
        float average = 0f;
        int i = 0;
        for (i = 0; i < length; i++)
            average += magnitudeHistory[i];
        // The sum is always divided by 4 to get the average of the four stored heights. For
        // example, heights 5, 6, 7 and 8 average 6.5, which maps to a threshold of 2.3.
        average /= 4;
        if (average >= 8)
            return 4.3f;
        else if (average >= 7 && average < 8)
            return 3.3f;
        else if (average >= 4 && average < 7)
            return 2.3f;
        else if (average >= 3 && average < 4)
            return 2f;
        else
            return 1.3f;
    }
}
