// Stand-in for the browser host's org.chromium.base.library_loader.LibraryLoader: loads the host's JNI stand-in library (stubs/native, path in -Dhost.jni).
package org.chromium.base.library_loader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class LibraryLoader {
    private static boolean sInitialized;

    /** Loads the library once per class loader, from a copy of its own: a loaded library binds to one class loader. */
    public static synchronized void ensureInitialized() throws ProcessInitException {
        if (sInitialized) return;
        try {
            File copy = File.createTempFile("hoststandin", ".so");
            copy.deleteOnExit();
            Files.copy(Paths.get(System.getProperty("host.jni", "")), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.load(copy.getAbsolutePath());
        } catch (IOException | UnsatisfiedLinkError e) {
            throw (ProcessInitException) new ProcessInitException().initCause(e);
        }
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
