/*
 * Handles a click on a feed document: it logs the open through the Reco logger, tracks a StartOpen
 * analytics event keyed by the document id as a string, and then asks the page's manager to open
 * the document's URL.
 */
package org.chromium.chrome.browser.ntp;

import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.rnews.StartOpen;
import org.chromium.chrome.browser.ntp.feed.DocumentFeedItem;

import ru.pelraro.reco.api.Reco;
import ru.pelraro.reco.api.entities.Document;

final class DocumentClickListener implements DocumentFeedItem.OnDocumentClickedListener {

    private NewTabPageMailruView ntpView;

    DocumentClickListener(NewTabPageMailruView ntpView) {
        this.ntpView = ntpView;
    }

    @Override
    public void onDocumentClicked(Document document) {
        // The open is logged and tracked before navigation starts.
        Reco.getInstance(ntpView.getContext()).getLogger().open(document).send();

        // Track post open
        Analytics.getInstance().track(new StartOpen(String.valueOf(document.getId())));

        ntpView.mManager.openUrl(document.getUrl());
    }
}
