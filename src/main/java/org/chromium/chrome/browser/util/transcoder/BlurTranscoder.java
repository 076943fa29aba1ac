/*
 * Glide transcoder that turns a decoded image, either a bitmap or a GIF's first frame, into a
 * drawable that holds the original bitmap and a blurred quarter-size copy. transcode scales the
 * image down, blurs it with the configured radius and wraps both bitmaps in a Resource. That
 * Resource counts both bitmaps for its size and releases both on recycle.
 */
package org.chromium.chrome.browser.util.transcoder;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Util;

import org.chromium.chrome.browser.ntp.background.BluredBitmapDrawable;
import org.chromium.chrome.browser.util.BlurUtils;
import org.chromium.chrome.browser.util.Log;

public final class BlurTranscoder implements ResourceTranscoder<GifBitmapWrapper, BluredBitmapDrawable> {

    private static final class BluredBitmapResource implements Resource<BluredBitmapDrawable> {

        private BluredBitmapDrawable drawable;

        private BitmapPool bitmapPool;

        BluredBitmapResource(Context context, Bitmap original, Bitmap blured) {
            this.drawable = new BluredBitmapDrawable(original, blured, context.getResources());
            this.bitmapPool = Glide.get(context).getBitmapPool();
        }

        @Override
        public final BluredBitmapDrawable get() {
            return drawable;
        }

        @Override
        public final int getSize() {
            // Each non-null bitmap is counted; the blurred one is null when blurring failed. This
            // keeps Glide's cache size in line with the memory actually held.
            int size = 0;
            if (drawable.getOriginalBitmap() != null) {
                size += Util.getBitmapByteSize(drawable.getOriginalBitmap());
            }
            if (drawable.getBluredBitmap() != null) {
                size += Util.getBitmapByteSize(drawable.getBluredBitmap());
            }
            return size;
        }

        @Override
        public final void recycle() {
            // Each bitmap goes back to Glide's pool for reuse, and it is recycled outright only
            // when the pool refuses it.
            if (drawable.getOriginalBitmap() != null && !bitmapPool.put(drawable.getOriginalBitmap())) {
                drawable.getOriginalBitmap().recycle();
            }

            if (drawable.getBluredBitmap() != null && !bitmapPool.put(drawable.getBluredBitmap())) {
                drawable.getBluredBitmap().recycle();
            }
        }
    }

    private Context context;
    private int rad;

    public BlurTranscoder(final Context context, final int rad) {
        this.context = context;
        this.rad = rad;
    }

    @Override
    public final Resource<BluredBitmapDrawable> transcode(Resource<GifBitmapWrapper> resource) {
        return transcodeBlurred(resource);
    }

    private BluredBitmapResource transcodeBlurred(Resource<GifBitmapWrapper> resource) {
        Resource<Bitmap> bitmapResource = resource.get().getBitmapResource();
        // Without a bitmap resource the image is a GIF, so its first frame is used.
        Bitmap original = bitmapResource != null
                ? bitmapResource.get()
                : resource.get().getGifResource().get().getFirstFrame();
        // The blur runs on a quarter-size copy to cut the work: a 1000x800 image is blurred at
        // 250x200.
        Bitmap resized = Bitmap.createScaledBitmap(original, original.getWidth() / 4, original.getHeight() / 4, true);

        Bitmap res;
        try {
            res = BlurUtils.getInstance(context).blur(resized, rad, true);
        } catch (OutOfMemoryError e) {
            // Free the bitmap pool memory and try once more
            Glide.get(context).getBitmapPool().clearMemory();
            try {
                res = BlurUtils.getInstance(context).blur(resized, rad, true);
            } catch (Throwable throwable) {
                // After a second failure the drawable gets a null blurred bitmap, which getSize
                // and recycle both allow for.
                Log.e("BlurTranscored", "Blur failed", throwable);
                resized.recycle();
                res = null;
            }
        }

        return new BluredBitmapResource(context, original, res);
    }

    @Override
    public final String getId() {
        // The id is the class name alone and does not include rad.
        return BlurTranscoder.class.getName();
    }
}
