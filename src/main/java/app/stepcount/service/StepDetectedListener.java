package app.stepcount.service;

/**
 * Callback fired once for each step StepDetector accepts.
 */
public interface StepDetectedListener {
    /**
     * On step detected.
     */
    void onStepDetected();
}
