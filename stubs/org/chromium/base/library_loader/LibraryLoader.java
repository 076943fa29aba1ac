// Stand-in for the browser host's org.chromium.base.library_loader.LibraryLoader: this build has no native library, so it is never loaded.
package org.chromium.base.library_loader;

public class LibraryLoader {
    public static boolean isInitialized() {
        return false;
    }
}
