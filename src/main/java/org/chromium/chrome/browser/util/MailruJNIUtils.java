/*
 * Holds a lazily created singleton backed by native code and a queue of runnables that need the
 * native libraries. The shared runnable polls on the main thread. Once the libraries are loaded,
 * it creates the instance, runs the queue and clears it. Until then, it reschedules itself every
 * 500 ms.
 */
package org.chromium.chrome.browser.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.library_loader.LibraryLoader;

public class MailruJNIUtils {

    static final Handler handler = new Handler(Looper.getMainLooper());
    static final Runnable runPendingRunnablesRunnable = new Runnable() {
        @Override
        public void run() {
            if (LibraryLoader.isInitialized()) {
                createInstanceIfNeeded();
                // Queued tasks run in insertion order on the main looper, after the instance
                // exists, so they can rely on it.
                for (Runnable runnable : pendingRunnables) {
                    runnable.run();
                }
                pendingRunnables.clear();
            } else {
                // Native libraries are not loaded yet, try again later.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 500);
            }
        }
    };

    public interface DNSClearCallback {
        @CalledByNative
        void onDNSCleared(boolean success);
    }

    static MailruJNIUtils instance;
    static final List<Runnable> pendingRunnables = new ArrayList<>();

    private static void createInstanceIfNeeded() {
        if (instance == null) {
            if (!LibraryLoader.isInitialized()) {
                // This guard keeps nativeInit from being called before the native libraries are
                // loaded.
                throw new IllegalStateException("Trying to create MailruJNIUtils instance with no native libraries loaded");
            }
            instance = new MailruJNIUtils();
        }
    }

    private native static long nativeInit();

    MailruJNIUtils() {
        nativeInit();
    }

    private native void nativeClearDns(long nativeMailruJNIUtils, Object clearDnsCallback,
                                       DNSClearCallback dnsClearCallback);

}
