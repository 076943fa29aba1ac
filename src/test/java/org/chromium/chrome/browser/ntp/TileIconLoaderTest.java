/*
 * Loads tile icons through TileIconLoader and records the bitmap a Glide SimpleTarget receives. A
 * resource tile delivers at once at the requested size. A history tile with no favicon delivers
 * nothing until the main looper runs its posted work, then delivers a letter icon at that size.
 */
package org.chromium.chrome.browser.ntp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.chromium.chrome.browser.ntp.entities.ImageInfo;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.util.UrlUtilities;

@RunWith(RobolectricTestRunner.class)
public class TileIconLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Bitmap delivered;
    private final SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
            delivered = resource;
        }
    };

    @Test
    public void resTileGetsItsDrawableAtTheSize() {
        // createResUrl names a drawable resource; RES_ICON_LOADER delivers before loadIcon
        // returns, which is why the width can be checked straight away.
        new Tile("id:res", "http://site.example", "Site", new ImageInfo(),
                UrlUtilities.createResUrl("drawable", "abc_ic_menu_copy_mtrl_am_alpha"), TileIconLoader.RES_ICON_LOADER)
                .loadIcon(context, target, 48);

        assertEquals(48, delivered.getWidth());
    }

    @Test
    public void historyTileWithoutFaviconGetsALetterIconOnceHistoryAnswers() {
        // As the add-tile list makes a tile of a history item: the page URL is also the image URL.
        new Tile("7", "https://data.example/news", "News", null, "https://data.example/news",
                TileIconLoader.HISTORY_ICON_LOADER).loadIcon(context, target, 40);
        // Still null because the history lookup answers through posted work; idling the looper
        // runs it, and the letter icon's height matches the requested 40.
        assertNull(delivered);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, delivered.getHeight());
    }
}
