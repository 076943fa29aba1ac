/*
 * Keeps cache entries as byte arrays in an LRU cache bounded by their total byte count, with a
 * side map holding each key's load time for the expiration rule. Instances are created only
 * through Provider, which keeps one MemoryCache per tag in a static map, so obtain calls with the
 * same tag share the same entries. When the LRU drops a key, by eviction or by explicit removal,
 * entryRemoved also drops that key's load time.
 */
package org.chromium.chrome.browser.util.http.cache;

import android.support.v4.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.chromium.chrome.browser.util.http.CacheException;
import org.chromium.chrome.browser.util.http.cache.rule.TimePassedExpirationRule;

/**
 * 	Implementation of the raw data memory cache.
 *
 */
public final class MemoryCache extends Cache {

    private LruCache<String, byte[]> cache;
    private int sizeBytes;
    /**
     * Cleared through entryRemoved whenever the LRU drops a key.
     */
    Map<String, Long> times = new HashMap<>();

    private MemoryCache(final ExpirationRule expirationRule, final int sizeBytes) {
        super(expirationRule);
        this.sizeBytes = sizeBytes;
        cache = new LruCache<String, byte[]>(sizeBytes) {
            @Override
            protected final int sizeOf(final String key, final byte[] value) {
                // Size is counted in bytes, so a MEDIUM cache holds at most 32768 bytes of data in
                // total.
                return value.length;
            }

            @Override
            protected final void entryRemoved(final boolean evicted, final String key, final byte[] oldValue, final byte[] newValue) {
                times.remove(key);
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    @Override
    public final InputStream getInternal(final String key) throws CacheException {
        final byte[] bytes = cache.get(key);
        if (bytes == null) {
            // A miss returns an empty stream instead of throwing, unlike FileCache.
            return new ByteArrayInputStream(new byte[0]);
        } else {
            return new ByteArrayInputStream(bytes);
        }
    }

    @Override
    public final void putInternal(final String key, final byte[] data, final long time) throws CacheException {
        cache.put(key, data);
        times.put(key, time);
    }

    @Override
    protected final boolean containsInternal(final String key) {
        return cache.get(key) != null;
    }

    @Override
    protected final boolean removeInternal(final String key) {
        final boolean contains = containsInternal(key);
        if (contains) {
            cache.remove(key);
        }
        return contains;
    }

    @Override
    protected final boolean clearExpired() {
        boolean result = false;
        final ArrayList<String> keys = new ArrayList<String>(times.keySet());
        for (final String key : keys) {
            if (isExpired(key)) {
                result = true;
                cache.remove(key);
            }
        }
        keys.clear();
        return result;
    }

    @Override
    protected final long getLastLoadTime(final String key) {
        final Long time = times.get(key);
        // An unknown key reports epoch 0, which any TimePassedExpirationRule whose limit does not
        // exceed the current time treats as expired.
        return time == null ? 0 : time;
    }

    public enum Size {
        SMALL(16384), MEDIUM(32768), BIG(65536);

        int sizeBytes;

        Size(final int sizeBytes) {
            this.sizeBytes = sizeBytes;
        }

    }

    public static final class Provider {
        private static final Map<String, MemoryCache> CACHES = new HashMap<>();
        private final String tag;
        private int sizeBytes;
        /**
         * With a zero limit, timeDiff >= 0 holds for any past load time, so an entry is already
         * expired when the next put or contains runs clearExpired.
         */
        public ExpirationRule expirationRule = new TimePassedExpirationRule(0);
        private KeyTranscoder keyTranscoder;

        private Provider(final String tag) {
            this.tag = tag;
        }

        public static Provider with(final String uniqueCacheName) {
            return new MemoryCache.Provider(uniqueCacheName);
        }

        public final Provider forSize(final Size size) {
            // sizeBytes stays 0 unless forSize is called before obtain.
            sizeBytes = size.sizeBytes;
            return this;
        }

        public final MemoryCache obtain() {
            MemoryCache cache = CACHES.get(tag);
            if (cache == null) {
                cache = new MemoryCache(expirationRule, sizeBytes);
                CACHES.put(tag, cache);
            } else {
                // A cached instance is reused with its stored entries; the requested size, the
                // rule and any given transcoder are applied to it.
                if (cache.sizeBytes != sizeBytes) {
                    cache.clearExpired();
                    // Resize the existing LRU cache to the requested size
                    cache.cache.resize(sizeBytes);
                }
                cache.expirationRule = expirationRule;
                if (keyTranscoder != null) {
                    cache.keyTranscoder = keyTranscoder;
                }
            }
            return cache;
        }

    }

}
