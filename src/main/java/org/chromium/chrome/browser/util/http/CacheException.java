package org.chromium.chrome.browser.util.http;

/**
 * A LoadException raised by a cache read or write.
 */
public final class CacheException extends LoadException {

    /**
     * Any handler of LoadException also catches these.
     */
    public CacheException(Throwable cause) {
        super(cause);
    }

    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
