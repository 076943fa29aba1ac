/*
 * Stores each cache entry as one file in a per-name directory under the app's external cache dir,
 * or under the internal cache dir when there is no external one. Keys reach it already transcoded
 * by Cache and are turned into file names by fileForKey. The load time given to putInternal is
 * kept as the file's last-modified time, which getLastLoadTime reads back for the expiration rule.
 * One static lock serializes get, put and contains, and clearExpired scans the whole directory.
 */
package org.chromium.chrome.browser.util.http.cache;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.internal.Util;

import org.chromium.chrome.browser.util.Log;
import org.chromium.chrome.browser.util.http.CacheException;

/**
 * Implementation of the raw data file cache.
 * Raw data is stored inside external storage, or internal storage when external storage is unavailable.
 * Reads and writes are synchronized to prevent file corruption.
 *
 */
public final class FileCache extends Cache {

    /**
     * Static, so a single monitor is shared by every FileCache instance, even instances using
     * different directories.
     */
    private static final Object lock = new Object();
    private final File cacheDirPath;

    public FileCache(final Context context,
                     final String uniqueCacheName,
                     final ExpirationRule expirationRule) {
        super(expirationRule);
        File cacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available, so internal
        // storage is used instead.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        cacheDirPath = new File(cacheDir, uniqueCacheName);
        if (!cacheDirPath.exists()) {
            // A failed mkdirs is only logged, so later puts into the missing directory fail with a
            // CacheException.
            boolean dirsCreated = cacheDirPath.mkdirs();
            if (dirsCreated) {
                Log.i("FileCache", "Created dir for FileCache: " + cacheDirPath);
            } else {
                Log.e("FileCache", "Failed to create directories for FileCache: " + cacheDirPath);
            }
        }
    }

    @Override
    public final InputStream getInternal(final String key) throws CacheException {
        synchronized (lock) {
            try {
                // A missing entry surfaces as a CacheException, not as null; the caller owns the
                // returned stream and must close it.
                return new FileInputStream(fileForKey(key));
            } catch (FileNotFoundException fileNotFoundException) {
                throw new CacheException(fileNotFoundException);
            }
        }
    }

    @Override
    public final void putInternal(final String key, final byte[] data, final long time) throws CacheException {
        synchronized (lock) {
            InputStream in = null;
            OutputStream out = null;
            try {
                final byte[] buf = new byte[4096];
                final File file = fileForKey(key);
                in = new BufferedInputStream(new ByteArrayInputStream(data));
                out = new BufferedOutputStream(new FileOutputStream(file));
                int len;
                // ByteArrayInputStream returns -1 at its end, so empty data still produces an
                // empty file.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
                // The modification time carries the load time for getLastLoadTime; if setting it
                // fails, the file keeps the time it was written.
                final boolean result = file.setLastModified(time);
                if (!result) {
                    Log.d("FileCache", "Failed to set load time");
                }
            } catch (IOException e) {
                throw new CacheException("Failed to putInternal data to the cache", e);
            } finally {
                Util.closeQuietly(in);
                Util.closeQuietly(out);
            }
        }
    }

    @Override
    protected final boolean containsInternal(final String key) {
        synchronized (lock) {
            final File file = fileForKey(key);
            return file.exists();
        }
    }

    @Override
    protected final boolean removeInternal(final String key) {
        final File file = fileForKey(key);
        return file.exists() && file.delete();
    }

    @Override
    protected final long getLastLoadTime(final String key) {
        return fileForKey(key).lastModified();
    }

    private File fileForKey(final String key) {
        final String name = key.replace("/", "%").replace(":", "-");
        return new File(cacheDirPath, name);
    }

    @Override
    protected final boolean clearExpired() {
        boolean result = false;
        if (cacheDirPath.listFiles() == null) {
            return false;
        }
        for (File file : cacheDirPath.listFiles()) {
            // File names are passed as keys; because they already lack "/" and ":", fileForKey
            // maps each one back to the same file.
            if (isExpired(file.getName()) && file.exists()) {
                final boolean deleted = file.delete();
                if (deleted) {
                    result = true;
                }
            }
        }
        return result;
    }
}
