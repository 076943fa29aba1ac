package org.chromium.chrome.browser.analytics.mrds;

import android.content.Context;

import org.chromium.base.ContextUtils;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends INSTALL once, until a response is received, and START once per justStarted flag.
 */
public final class Mrds$2 implements Runnable {
    final Mrds mrds;

    public Mrds$2(final Mrds m) {
        mrds = m;
    }

    @Override
    public final void run() {
        final Context applicationContext = ContextUtils.getApplicationContext();

        // Clearing the flag before sending means a START lost to network failure is not retried.
        if (MailRuPreferences.getInstance(applicationContext).getBoolean("MRDS_JUST_STARTED_v.1", false)) {

            /* Drop fresh start flag */
            MailRuPreferences.getInstance(applicationContext).putBoolean("MRDS_JUST_STARTED_v.1", false);

            if (!MailRuPreferences.getInstance(applicationContext).getBoolean("MRDS_INSTALL_SENDED_v.1", false)) {
                // The install flag is set only on a response, so a failed INSTALL is tried again
                // on the next fresh start.
                mrds.request(Mrds.Type.INSTALL, mrds.new CallbackAdapter<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        MailRuPreferences.getInstance(ContextUtils.getApplicationContext())
                                .putBoolean("MRDS_INSTALL_SENDED_v.1", true);
                    }
                });
            }

            mrds.request(Mrds.Type.START, null);
        }
    }
}
