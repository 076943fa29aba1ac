package org.chromium.chrome.browser.ntp.feed;

import android.content.DialogInterface;

import ru.pelraro.reco.api.Reco;

public final class SourcesEditingMenuHelper$1 implements DialogInterface.OnClickListener {
    private SourcesEditingMenuHelper helper;

    public SourcesEditingMenuHelper$1(SourcesEditingMenuHelper helper) {
        this.helper = helper;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Deselects every source before telling the UI, so the UI update sees the cleared state.
        Reco.getInstance(helper.context).deselectAll();
        // The UI updater is optional; without one only the sources are cleared.
        if (helper.UIUpdater != null) {
            helper.UIUpdater.updateUiOnSourcesCleared();
        }
    }
}
