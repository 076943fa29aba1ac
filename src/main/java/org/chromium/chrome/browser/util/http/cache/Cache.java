package org.chromium.chrome.browser.util.http.cache;

import java.io.InputStream;

import org.chromium.chrome.browser.util.http.CacheException;

/**
 * Base class for the raw data caches used by the HTTP client.
 *
 * It consists of cache interface, {@link KeyTranscoder} to transcode keys .
 * Cache also use {@link ExpirationRule}
 * to determine whether the cache entry have expired.
 * Because this class does not know any details about the data, it will call keyTranscoder.transcodeKey() endpoint
 * to transcode provided cache key to the key valid (i.e. for filename).
 *
 */
public abstract class Cache {

    public interface KeyTranscoder {
        String transcodeKey(final String key);
    }

    /**
     * Identity transcoder, so keys reach the storage layer unchanged unless a subclass or caller
     * swaps this field.
     */
    private static final KeyTranscoder DEFAULT_KEY_TRANSCODER = new KeyTranscoder() {
        @Override
        public final String transcodeKey(String key) {
            return key;
        }
    };

    public interface ExpirationRule {
        boolean isCacheExpired(final long lastLoadTime);
    }

    public KeyTranscoder keyTranscoder = DEFAULT_KEY_TRANSCODER;
    ExpirationRule expirationRule;

    public Cache(final ExpirationRule expirationRule) {
        this.expirationRule = expirationRule;
    }

    /**
     * No clearExpired call here, so an entry past its expiration rule can still be read until a
     * later put or contains sweeps it.
     */
    public final InputStream get(final String key) throws CacheException {
        return getInternal(keyTranscoder.transcodeKey(key));
    }

    public final void put(final String key, final byte[] data) throws CacheException {
        // Expired entries are swept before writing, so the new entry's fresh timestamp keeps it
        // out of this sweep.
        clearExpired();
        putInternal(keyTranscoder.transcodeKey(key), data, System.currentTimeMillis());
    }

    public final boolean contains(final String key) {
        // Sweeping first means contains reports false for entries the rule already considers
        // expired.
        clearExpired();
        return containsInternal(keyTranscoder.transcodeKey(key));
    }

    public final boolean remove(final String key) {
        return removeInternal(keyTranscoder.transcodeKey(key));
    }

    /**
     * Key here must already be transcoded; FileCache passes bare file names from its directory
     * listing.
     */
    protected final boolean isExpired(final String key) {
        return expirationRule.isCacheExpired(getLastLoadTime(key));
    }

    protected abstract long getLastLoadTime(final String key);

    protected abstract InputStream getInternal(final String key) throws CacheException;

    protected abstract void putInternal(final String key, final byte[] data, final long time) throws CacheException;

    protected abstract boolean containsInternal(final String key);

    protected abstract boolean removeInternal(final String key);

    protected abstract boolean clearExpired();
}
