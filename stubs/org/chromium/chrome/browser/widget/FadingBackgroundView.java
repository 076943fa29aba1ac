// Stand-in for the browser host's widget.FadingBackgroundView: only its observer type, which the project's BluredBackgroundView tells.
package org.chromium.chrome.browser.widget;

public class FadingBackgroundView {
    public interface FadingViewObserver {
        void onFadingViewVisibilityChanged(boolean visible);

        void onFadingViewClick();
    }
}
