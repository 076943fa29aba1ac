// Stand-in for the browser host's ToolbarProgressBar: only the progress curve interface that the project's curves implement.
package org.chromium.chrome.browser.widget;

public class ToolbarProgressBar {
    /** A curve that moves the shown progress towards the target progress. */
    interface AnimationLogic {
        void reset(float progress);

        float updateProgress(float targetProgress, float elapsedTimeSeconds, int width);
    }
}
