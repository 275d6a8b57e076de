package app.core.lib.stepcount.service;

import android.hardware.SensorEventListener;

import app.stepcount.service.StepDetectedListener;
import app.stepcount.service.StepDetector;
import app.stepcount.service.StepsUpdateListener;

/**
 * Accelerometer step counting: StepDetector finds the steps, this class adds them to a running
 * total and reports the total to its StepsUpdateListener.
 */
public class AccelerometerDetector extends StepDetector implements StepDetectedListener {

    public int stepCount;
    public StepsUpdateListener stepsUpdateListener;

    public AccelerometerDetector() {
        setStepListener(this);
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setStepsUpdateListener(StepsUpdateListener stepsUpdateListener) {
        this.stepsUpdateListener = stepsUpdateListener;
    }

    public SensorEventListener getEventListener() {
        return this;
    }

    @Override
    public void onStepDetected() {
        stepCount++;
        if (stepsUpdateListener != null) {
            stepsUpdateListener.onStepsUpdated(stepCount);
        }
    }
}
