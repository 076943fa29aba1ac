/*
 * Decides the stored referral gp from two sources, an MRDS value and an AdWords value, and hands
 * it to queued SendGP delegates. receivedMRDS and receivedAdWords each set a persisted received
 * flag, store a non-null gp, then run notifyDelegateIfNeeded; addDelegate also runs it. An MRDS
 * result always wins, and an AdWords result is used only while no MRDS result has arrived.
 * Delegates wait in a static list until either source has been received, then each is called once
 * with the referral and removed.
 */
package org.chromium.chrome.browser.analytics.adwords;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.chromium.chrome.browser.preferences.MailRuPreferences;

public final class GPController {

    public interface SendGP {
        void send(final String gp);
    }

    private static final String ADWORDS_GP_KEY = "org.chromium.chrome.browser.analytics.adwords.GPController.ADWORDS_GP_KEY";
    private static final String MRDS_GP_KEY = "org.chromium.chrome.browser.analytics.adwords.GPController.MRDS_GP_KEY";
    private static final String ADWORDS_GP_RECEIVED_KEY = "org.chromium.chrome.browser.analytics.adwords.GPController.ADWORDS_GP_RECEIVED_KEY";
    private static final String MRDS_GP_RECEIVED_KEY = "org.chromium.chrome.browser.analytics.adwords.GPController.MRDS_GP_RECEIVED_KEY";

    /**
     * Pending delegates shared by all callers; each stays here until a notify pass runs.
     */
    private static List<SendGP> sendGPs = new ArrayList<SendGP>();

    /**
     * Runs after every event. When neither flag is set, it only logs and leaves delegates queued.
     * Because the flags persist, after the first result any new delegate is answered at once.
     */
    private static void notifyDelegateIfNeeded(final Context context) {
        boolean notify = false;
        final String adwordsGP = getGP(context, ADWORDS_GP_KEY, null);
        // Determine whether ad words gp is present and valid
        final boolean hasValidAdwordsGP = adwordsGP != null;
        // Determine whether ad words gp has been received yet
        final boolean hasAdWordsBeenReceived = context.getSharedPreferences("GPController", Context.MODE_PRIVATE).getBoolean(ADWORDS_GP_RECEIVED_KEY, false);
        // Determine whether mrds gp has been received yet
        final boolean hasMRDSBeenReceived = context.getSharedPreferences("GPController", Context.MODE_PRIVATE).getBoolean(MRDS_GP_RECEIVED_KEY, false);
        // With MRDS received, the referral becomes the stored MRDS gp, or "700001" when none was
        // stored (e.g. after receivedMRDS with a null gp).
        if (hasMRDSBeenReceived) {
            // If mrds received anytime - put it as referral
            // The only way to prevent updates of referral
            // Mrds is always valid
            MailRuPreferences.getInstance(context).putString("REFERER_GP_v.1", getGP(context, MRDS_GP_KEY, "700001"));
            notify = true;
        } else if (hasAdWordsBeenReceived) {
            // If mrds not received yet but we already have adwords gp
            if (hasValidAdwordsGP) {
                // A null AdWords result never overwrites a stored one, so a gp from an earlier run
                // still counts as valid here.
                MailRuPreferences.getInstance(context).putString("REFERER_GP_v.1", adwordsGP);
            } else {
                // Adwords gp is not valid
                // Save old or default referral
                final String gpOld = MailRuPreferences.getInstance(context).getGP();
                // Keeps a referral already set to something other than "700001"; only an unset or
                // default referral is rewritten.
                if (gpOld == null || "700001".equals(gpOld)) {
                    MailRuPreferences.getInstance(context).putString("REFERER_GP_v.1", getGP(context, MRDS_GP_KEY, "700001"));
                }
            }
            notify = true;
        }
        Log.i("GPController", "Attempting to notify with params: hasValidAdwordsGP=" + hasValidAdwordsGP +
                " hasReceivedAdWords=" + hasAdWordsBeenReceived + " RESULT NOTIFY=" + notify);
        // At this point referral is always set
        // No need to guess it here
        // Just notify delegates, if any, and remove them
        if (notify) {
            // Read back through the preferences helper, so delegates get whatever was just stored
            // or kept.
            String rf = MailRuPreferences.getInstance(context).getGP();
            for (Iterator<SendGP> it = sendGPs.iterator(); it.hasNext();) {
                final SendGP sendGP = it.next();
                sendGP.send(rf);
                // Removed through the iterator, so each delegate is called at most once.
                it.remove();
            }
        }
    }

    public static void receivedMRDS(final Context context, final String gp) {
        Log.i("GPController", "Received MRDS_GP=" + gp);
        // The flag is set even for a null gp, so a null MRDS result still overrides AdWords, with
        // the default as the referral.
        context.getSharedPreferences("GPController", Context.MODE_PRIVATE).edit().putBoolean(MRDS_GP_RECEIVED_KEY, true).apply();
        putGp(context, gp, MRDS_GP_KEY);
        notifyDelegateIfNeeded(context);
    }

    public static void receivedAdWords(final Context context, final String gp) {
        Log.i("GPController", "Received AD_WORDS_GP=" + gp);
        // A null gp from a failed lookup still marks AdWords as received, which sends the notify
        // pass down the fallback branch.
        context.getSharedPreferences("GPController", Context.MODE_PRIVATE).edit().putBoolean(ADWORDS_GP_RECEIVED_KEY, true).apply();
        putGp(context, gp, ADWORDS_GP_KEY);
        notifyDelegateIfNeeded(context);
    }

    public static void addDelegate(final Context context, final SendGP delegate) {
        // Added before the check, so a referral that is already decided is sent to it at once.
        sendGPs.add(delegate);
        notifyDelegateIfNeeded(context);
    }

    /**
     * Null is skipped, which leaves any earlier stored value in place.
     */
    private static void putGp(final Context context, final String gp, String key) {
        assertKeyGpKey(key);
        if (gp != null) {
            context.getSharedPreferences("GPController", Context.MODE_PRIVATE).edit().putString(key, gp).apply();
        }
    }

    private static String getGP(final Context context, String key, final String defaultValue) {
        assertKeyGpKey(key);
        return context.getSharedPreferences("GPController", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Only the two gp keys pass; any other key throws IllegalArgumentException.
     */
    private static void assertKeyGpKey(String key) {
        if (! (key.equals(ADWORDS_GP_KEY) || key.equals(MRDS_GP_KEY))) {
            throw new IllegalArgumentException("Wrong key=" + key);
        }
    }

    /**
     * Adapts AdWords results to this controller: onError is reported as a null AdWords gp.
     */
    public static AdWords.Callback getADListener(final Context context) {
        return new AdWords.Callback() {
            @Override
            public final void onSuccess(final String gp) {
                receivedAdWords(context, gp);
            }
            @Override
            public final void onError() {
                receivedAdWords(context, null);
            }
        };
    }
}
