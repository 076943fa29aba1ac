package org.chromium.chrome.browser.util;

/**
 * The project's logger: forwards to android.util.Log.
 */
public final class Log {
    private Log() {}

    /** Logs the calling class and method: the call sites that pass no message. */
    public static void d() {
        // Element 0 is this method and element 1 is its caller. This holds only while the stack
        // trace is taken directly in here. The tag is the caller's full class name.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        android.util.Log.d(caller.getClassName(), caller.getMethodName());
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
