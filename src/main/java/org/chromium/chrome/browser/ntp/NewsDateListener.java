/*
 * Receives news load results only to put the news date, formatted and lower-cased in the default
 * locale, into the first divider's secondary text. The other callbacks do nothing.
 */
package org.chromium.chrome.browser.ntp;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.chromium.chrome.browser.ntp.news.NewsController;
import org.chromium.chrome.browser.util.format.FormatUtils;

final class NewsDateListener implements NewsController.NewsViewInterface {

    private NewTabPageMailruView ntpView;

    NewsDateListener(NewTabPageMailruView ntpView) {
        this.ntpView = ntpView;
    }

    @Override
    public void setController(NewsController controller) {

    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void onNewsLoaded(List<NewsController.NewsElement> news, long actualClusterTimestamp) {
        // A timestamp of -1 falls back to the current time, so the divider shows today's date.
        long time = actualClusterTimestamp == -1 ? new Date().getTime() : actualClusterTimestamp;
        NTPDivider divider = ntpView.firstDividerAdapter.view;
        // Lower-casing uses the default locale, so the result follows the device language.
        String date = FormatUtils.get(ntpView.getContext()).ntpDividerDateFormat.format(time).toLowerCase(Locale.getDefault());
        divider.secondaryText.setText(date);
    }

    @Override
    public void onLoadFailed(Error error) {

    }
}
