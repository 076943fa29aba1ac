/*
 * Checks the phone toolbar of a ChromeTabbedActivity: the omnibox's suggestion list, the location
 * bar's background drawable, the toolbar colour change on focus, and the overlay shown behind the
 * focused omnibox. Tests that need tiles write them to preferences before openWindow, which builds
 * the window and keeps its toolbar and url bar in fields that the helpers read. Timing is driven
 * by settle, which advances the main looper's clock, and by await for asynchronous results.
 * Singletons are forgotten before each test, and StubServer starts once for the class.
 */
package org.chromium.chrome.browser.toolbar;

import static org.chromium.chrome.browser.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import netstub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.Singletons;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.database.MailDataBase;
import org.chromium.chrome.browser.database.entities.Background;
import org.chromium.chrome.browser.ntp.TileIconLoader;
import org.chromium.chrome.browser.ntp.entities.ImageInfo;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.omnibox.UrlBar;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.util.ColorUtils;
import org.chromium.chrome.browser.util.ThemeController;
import org.chromium.chrome.browser.widget.BluredBackgroundView;

/** The toolbar and its omnibox in the host window: suggestions, the location bar's looks, the focus overlay and fade. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {
    /**
     * Set by openWindow; each call replaces all three with the new window's views.
     */
    private ChromeTabbedActivity window;
    private MailRuToolbarPhone toolbar;
    private UrlBar urlBar;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The tile store's parts are singletons: each test starts with a new database and preferences. */
    @Before
    public void forgetInstances() throws Exception {
        Singletons.forgetAll();
    }

    private void openWindow() {
        window = Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get();
        toolbar = (MailRuToolbarPhone) window.findViewById(R.id.toolbar);
        urlBar = (UrlBar) window.findViewById(R.id.url_bar);
        // Runs what is already due, so the window has settled before the test types or loads.
        settle(0);
    }

    /** Runs what is due on the main thread within the next ms milliseconds, frames and animations included. */
    private static void settle(long ms) {
        // idleFor moves the looper's clock ahead by ms and runs the tasks due in that time;
        // settle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void storeNtpTiles(Tile... tiles) {
        MailRuPreferences preferences = MailRuPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Tiles are stored as a Gson JSON list under ntp_tab_v.1; this must happen before
        // openWindow for the new window to see them.
        preferences.putString("ntp_tab_v.1", preferences.gson.toJson(Arrays.asList(tiles)));
    }

    private static Tile tile(String url, String title) {
        // The id is the URL prefixed with id:, so tiles with different URLs never share an id; the
        // icon loader is the empty one.
        return new Tile("id:" + url, url, title, new ImageInfo(), "", TileIconLoader.EMPTY_ICON_LOADER);
    }

    /** The shown suggestion rows. */
    private List<View> rows() {
        ViewGroup results = (ViewGroup) window.findViewById(R.id.omnibox_results);
        List<View> rows = new ArrayList<>();
        // No child, or a first child that is not visible, means no suggestions: an empty list
        // rather than a hidden list's old rows.
        if (results.getChildCount() == 0 || results.getChildAt(0).getVisibility() != View.VISIBLE) return rows;
        ViewGroup list = (ViewGroup) results.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Each row's R.id.title text, in row order.
        for (View row : rows()) titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        return titles;
    }

    private void type(String text) {
        // Focus comes first so the text change is handled as typing in a focused omnibox.
        urlBar.requestFocus();
        urlBar.setText(text);
    }

    private int toolbarColor() {
        // The cast expects a ColorDrawable background; any other drawable type throws
        // ClassCastException.
        return ((ColorDrawable) toolbar.getBackground()).getColor();
    }

    @Test
    public void suggestionsMergeSitesTilesHistoryAndQueriesWithoutDuplicatesAndAPickLoads() throws Exception {
        storeNtpTiles(tile("https://mail.example.net", "Mail tile"), tile("https://mailbox.example.com", "Mailbox"));
        openWindow();
        // Two loads put two pages on the mail host into history, the www one and the inbox.
        Tab tab = window.getActivityTab();
        tab.loadUrl("https://www.mail.example.net/");
        tab.loadUrl("https://mail.example.net/inbox");

        type("mail");
        // Waits until exactly five rows are shown before their titles are read.
        await(() -> rows().size() == 5, Duration.ofMillis(50));
        // The portal's site, then the tile (its duplicate of the site dropped), the history page (its duplicate of the
        // site dropped), then the portal's queries.
        assertEquals(Arrays.asList("Mail", "Mailbox", "mail.example.net", "mail", "mail login"), titles());

        // Row 1 is the Mailbox tile; picking it loads its URL in the tab, drops omnibox focus,
        // empties the list and leaves that URL in the bar.
        rows().get(1).performClick();
        assertEquals("https://mailbox.example.com", tab.getUrl());
        assertFalse(urlBar.hasFocus());
        assertTrue(rows().isEmpty());
        assertEquals("https://mailbox.example.com", urlBar.getText().toString());
    }

    @Test
    public void aTileMatchShowsTheTilesIcon() throws Exception {
        storeNtpTiles(tile("https://weather.example.org", "Weather"));
        openWindow();
        type("weather");
        await(() -> titles().contains("Weather"), Duration.ofMillis(50));
        // The row is found by its title rather than by position.
        ImageView icon = (ImageView) rows().get(titles().indexOf("Weather")).findViewById(R.id.favicon);

        // The icon arrives asynchronously; the test waits for a BitmapDrawable and then checks the
        // centre pixel for that exact colour.
        await(() -> icon.getDrawable() instanceof BitmapDrawable, Duration.ofMillis(50));
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertEquals(0xFFE65100, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    @Test
    public void locationBarBackgroundFollowsThePageAndTheChosenBackground() throws Exception {
        openWindow();
        // The new tab page on the default background: bordered.
        assertEquals(R.drawable.mailru_locationbar_background_bordered, shadowOf(toolbar.mLocationBarBackground).getCreatedFromResId());

        // A regular page swaps in the plain drawable, with no colour filter in a normal tab.
        window.getActivityTab().loadUrl("https://data.example/page");
        assertEquals(R.drawable.mailru_locationbar_background, shadowOf(toolbar.mLocationBarBackground).getCreatedFromResId());
        assertNull(toolbar.mLocationBarBackground.getColorFilter());

        // After the incognito menu action, the loaded page's bar is tinted with the theme's
        // incognito input colour in SRC_IN mode, which keeps the drawable's alpha and replaces its
        // colour.
        window.onMenuOrKeyboardAction(R.id.app_menu_incognito, true);
        window.getActivityTab().loadUrl("https://data.example/page");
        assertEquals(new PorterDuffColorFilter(
                ThemeController.getThemedColor(window, R.styleable.MailRuTheme_incognito_input_color, 0), PorterDuff.Mode.SRC_IN), toolbar.mLocationBarBackground.getColorFilter());

        // Another chosen background: the new tab page's bar is plain.
        MailDataBase.getInstance(window).getBackgroudsDao().createOrUpdate(new Background("sea", "", "", "#FFFFFF"));
        // Selecting a stored background other than the default and opening a new window gives the
        // new tab page the plain drawable.
        MailRuPreferences.getInstance(window).putString(
                "org.chromium.chrome.browser.ntp.background.BackgroundsModel.SELECTED_BACKGROUND_KEY", "sea");
        openWindow();
        assertEquals(R.drawable.mailru_locationbar_background, shadowOf(toolbar.mLocationBarBackground).getCreatedFromResId());
    }

    @Test
    public void toolbarColourFadesToTheBlurColourOnFocusAndBack() throws Exception {
        openWindow();
        window.getActivityTab().loadUrl("https://data.example/page");
        // The page's toolbar colour is the theme's secondary colour.
        int siteColor = ThemeController.getThemeSecondaryColor(window);
        assertEquals(siteColor, toolbarColor());

        type("");
        // Focusing the empty omnibox fades the toolbar to the same colour at alpha 178 of 255;
        // clearing focus and letting 300 ms pass brings back the site colour.
        await(() -> toolbarColor() == ColorUtils.getAlphaColor(siteColor, 178), Duration.ofMillis(50));
        urlBar.clearFocus();
        settle(300);
        assertEquals(siteColor, toolbarColor());
    }

    @Test
    public void overlayShowsOnFocusHidesOnBlurAndShowsAgainWhileFadingOut() throws Exception {
        openWindow();
        // The overlay is the view with id fading_focus_target; it starts hidden.
        BluredBackgroundView overlay = (BluredBackgroundView) window.findViewById(R.id.fading_focus_target);
        assertFalse(overlay.isShown());

        type("");
        // 300 ms lets the fade-in finish; the overlay then shows a layered image.
        settle(300);
        assertTrue(overlay.isShown());
        assertTrue(overlay.getDrawable() instanceof LayerDrawable);

        urlBar.clearFocus();
        settle(300);
        assertEquals(View.GONE, overlay.getVisibility());

        // Focus again while the overlay fades out: it fades in with its new, live screenshot.
        urlBar.requestFocus();
        settle(300);
        urlBar.clearFocus();
        // Checked right after clearing focus, while the fade-out animator still runs, so the next
        // focus interrupts it.
        assertTrue(overlay.mOverlayAnimator.isRunning());
        urlBar.requestFocus();
        settle(300);
        assertTrue(overlay.isShown());
        LayerDrawable image = (LayerDrawable) overlay.getDrawable();
        // Layer 0's bitmap must still be usable: refocusing mid-fade must not show a recycled
        // bitmap.
        assertFalse(((BitmapDrawable) image.getDrawable(0)).getBitmap().isRecycled());
    }
}
