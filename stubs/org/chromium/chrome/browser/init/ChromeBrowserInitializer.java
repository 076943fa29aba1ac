// Stand-in for the browser host's init.ChromeBrowserInitializer: the synchronous browser start, here the application context and the host's JNI stand-in library.
package org.chromium.chrome.browser.init;

import android.content.Context;

import org.chromium.base.ContextUtils;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.library_loader.ProcessInitException;

public class ChromeBrowserInitializer {
    private final Context mContext;

    private ChromeBrowserInitializer(Context context) {
        mContext = context;
    }

    public static ChromeBrowserInitializer getInstance(Context context) {
        return new ChromeBrowserInitializer(context);
    }

    /**
     * Ignores startGpuProcess, which the host uses to start the GPU process.
     */
    public void handleSynchronousStartupInternal(boolean startGpuProcess) throws ProcessInitException {
        ContextUtils.initApplicationContext(mContext);
        LibraryLoader.ensureInitialized();
    }
}
