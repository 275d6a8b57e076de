package app.stepcount.service;

/**
 * Callback carrying an updated step total.
 */
public interface StepsUpdateListener {
    /**
     * On steps updated.
     *
     * @param steps the steps
     */
    void onStepsUpdated(int steps);
}
