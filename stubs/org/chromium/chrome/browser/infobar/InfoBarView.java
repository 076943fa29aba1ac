// Stand-in for the browser host's InfoBarView: an infobar's reaction to its close button.
package org.chromium.chrome.browser.infobar;

public interface InfoBarView {
    void onCloseButtonClicked();
}
