// Stand-in for the browser host's ChromeGcmListenerService: the host's own push messages (web push); here it logs each one.
package org.chromium.chrome.browser.services.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

public class ChromeGcmListenerService extends GcmListenerService {
    private static final String TAG = "ChromeGcmListenerService";

    public ChromeGcmListenerService() {
    }

    /** A handler that runs on another service's context. */
    public ChromeGcmListenerService(Context context) {
        attachBaseContext(context);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.i(TAG, "message from " + from + ": " + data);
    }

    @Override
    public void onDeletedMessages() {
        Log.i(TAG, "deleted messages");
    }

    @Override
    public void onMessageSent(String msgId) {
        Log.i(TAG, "sent " + msgId);
    }

    @Override
    public void onSendError(String msgId, String error) {
        Log.i(TAG, "send error " + msgId + ": " + error);
    }
}
