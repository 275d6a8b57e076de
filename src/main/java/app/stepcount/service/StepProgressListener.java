package app.stepcount.service;

/**
 * Callback carrying a progress value.
 */
public interface StepProgressListener {
    /**
     * On progress changed.
     *
     * @param progress the progress
     */
    void onProgressChanged(int progress);
}
