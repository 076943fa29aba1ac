package org.chromium.chrome.browser.widget;

/**
 * The fast-start logic for {@link ToolbarProgressBar}.
 * The progress follows an exponential curve of e^-x towards the target progress,
 * and moves linearly once the target progress is 100%.
 */
class ProgressAnimationFastStart implements ToolbarProgressBar.AnimationLogic {

    /** A portion of the exponential function exponent. */
    private static final float INCREASE_FACTOR = 1.5f;
    /** The current progress ([0, 1]). */
    private float mProgress;

    @Override
    public void reset(float progress) {
        mProgress = progress;
    }

    @Override
    public float updateProgress(float targetProgress, float elapsedTimeSeconds, int width) {
        // Callers must reset() before lowering the target, or the curve would move backwards.
        assert mProgress <= targetProgress;

        float increase = 0.0f;
        // The exponential step covers a fixed share of the remaining gap. For example, a gap of
        // 0.5 over 1 s grows by 0.5 * (1 - e^-1.5), about 0.39.
        if (targetProgress == 1.0f) {
            // If going to 100%, just animate linearly.
            increase = 2.0f * elapsedTimeSeconds;
        } else {
            // Otherwise follow the e^-x curve.
            increase = (targetProgress - mProgress) * (1.0f - (float) Math.exp(
                    -elapsedTimeSeconds * INCREASE_FACTOR));
        }
        // Clamping prevents overshoot in either branch. With width 0, 0.5f / width is infinity, so
        // progress snaps to the target at once.
        mProgress = Math.min(mProgress + increase, targetProgress);

        // If the target progress is less than half a pixel away, snap to it.
        if (targetProgress - mProgress < 0.5f / width) mProgress = targetProgress;

        return mProgress;
    }
}
