package org.chromium.chrome.browser.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.internal.Util;

/**
 * Keeps bitmaps as PNG files in a folder of the app's cache, one file per key, and hands them to
 * Glide.
 */
public final class BitmapCache {
    public final File cacheDirPath;
    public final String tag;
    private final int quality;

    /**
     * @param subDir  folder under the cache directory
     * @param quality compression quality hint (PNG is lossless and ignores it)
     */
    public BitmapCache(Context context, String subDir, int quality) {
        cacheDirPath = new File(context.getCacheDir(), subDir);
        tag = "BitmapCache" + subDir;
        this.quality = quality;
        // A failed mkdirs is only logged. Later puts then fail to open their file and return
        // false.
        if (!cacheDirPath.exists() && !cacheDirPath.mkdirs()) {
            Log.e(tag, "Failed to create directories: " + cacheDirPath);
        }
    }

    /** Stores the bitmap under the key; false when it could not be written. */
    public boolean put(String key, Bitmap bitmap) {
        OutputStream out = null;
        try {
            // Overwrites any file already stored under the key.
            out = new FileOutputStream(fileForKey(key));
            return bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        } catch (IOException e) {
            Log.e(tag, "Failed to store " + key, e);
            return false;
        } finally {
            // Runs even when compress fails; closeQuietly accepts the null left by a failed open.
            Util.closeQuietly(out);
        }
    }

    /** A Glide request for the stored file, or null when nothing is stored under the key. */
    public DrawableRequestBuilder<File> getForGlide(Context context, String key) {
        File file = fileForKey(key);
        // Existence is checked only now, and callers must handle a null return.
        return file.exists() ? Glide.with(context).load(file) : null;
    }

    private File fileForKey(String key) {
        // Slashes and colons are replaced so URL-like keys make flat file names, as in FileCache.
        return new File(cacheDirPath, key.replace("/", "%").replace(":", "-"));
    }
}
