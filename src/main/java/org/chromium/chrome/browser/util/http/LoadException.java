/*
 * An IOException that carries an integer code, 0 unless a subclass or caller sets it; its four
 * constructors match IOException's.
 */
package org.chromium.chrome.browser.util.http;

import java.io.IOException;

public class LoadException extends IOException {

    /**
     * Public and mutable; ParseException sets it to -2.
     */
    public int code = 0;

    public LoadException() {
        System.nanoTime();
    }

    public LoadException(String message) {
        super(message);
        System.nanoTime();
    }

    public LoadException(Throwable cause) {
        super(cause);
        System.nanoTime();
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
        System.nanoTime();
    }
}
