package org.chromium.chrome.browser.widget;

/**
 * The linear logic for {@link ToolbarProgressBar}.
 * With this logic, the progress will follow a linear path up to the target progress.
 */
class ProgressAnimationLinear implements ToolbarProgressBar.AnimationLogic {

    /** The current progress ([0, 1]). */
    private float mProgress;

    @Override
    public void reset(float progress) {
        mProgress = progress;
    }

    @Override
    public float updateProgress(float targetProgress, float elapsedTimeSeconds, int width) {
        assert mProgress <= targetProgress;

        float increment = 0.0f;
        // Going to 100%, the full bar takes 0.5 s (2.0 per second). Otherwise the full bar takes
        // 2.5 s (0.4 per second).
        if (targetProgress == 1.0f) {
            // If going to 100%, animate faster.
            increment = 2.0f * elapsedTimeSeconds;
        } else {
            // Otherwise animate slowly.
            increment = 0.40f * elapsedTimeSeconds;
        }
        // Progress never passes the target, however long the elapsed time.
        mProgress = Math.min(targetProgress, mProgress + increment);
        return mProgress;
    }
}
