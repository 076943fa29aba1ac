// Stand-in for the browser host's IntentHandler: marks an intent that the app made itself, so the host opens it as its own.
package org.chromium.chrome.browser;

import android.content.Intent;

public class IntentHandler {
    /** The extra by which the host tells its own intents from others'. */
    public static final String TRUSTED_APPLICATION_CODE_EXTRA = "trusted_application_code_extra";

    public static void addTrustedIntentExtras(Intent intent) {
        // This puts true, where the host puts a PendingIntent token that proves the sender.
        intent.putExtra(TRUSTED_APPLICATION_CODE_EXTRA, true);
    }
}
