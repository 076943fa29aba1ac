/*
 * Drives the bookmarks screen end to end under Robolectric. Setup loads three pages in the
 * window's tab and bookmarks each one with the bottom bar action. It then builds the bookmarks
 * screen from the intent the app menu started. Helpers read the attached rows and the toolbar
 * menu, and each test checks one behaviour: ordering, menu state, search, removal, opening a
 * bookmark, and an edit result. The main looper is idled after every step whose effect is posted
 * rather than run at once, so assertions see the settled list.
 */
package org.chromium.chrome.browser.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.Singletons;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.navigation.ThroughNavigationActivity;

@RunWith(RobolectricTestRunner.class)
public class BookmarksFragmentTest {
    private ActivityController<ChromeTabbedActivity> window;
    private ThroughNavigationActivity screen;

    /** The tab visits three pages and the tap bar's star bookmarks each; the app menu opens the bookmarks. */
    @Before
    public void bookmarkThreePagesAndOpenBookmarks() throws Exception {
        // Empties process-wide singletons so the bookmark store starts with no rows; otherwise
        // leftovers from an earlier test would shift the expected titles and positions.
        Singletons.forgetAll();
        window = Robolectric.buildActivity(ChromeTabbedActivity.class).setup();
        // Each page is loaded and then bookmarked before the next one, so every bookmark takes the
        // tab's current page; this order gives the newest-first list of weather, images, data.
        for (String url : new String[] {"https://data.example/news", "https://images.example/cats", "https://weather.example/today"}) {
            window.get().getActivityTab().loadUrl(url);
            window.get().onMenuOrKeyboardAction(R.id.bottom_bar_bookmark, false);
        }
        // Robolectric records the started intent instead of launching it, so the next line builds
        // the bookmarks activity from that intent by hand.
        window.get().onMenuOrKeyboardAction(R.id.app_menu_bookmarks, true);
        screen = Robolectric.buildActivity(ThroughNavigationActivity.class, shadowOf(window.get()).getNextStartedActivity()).setup().get();
        // Runs posted work such as filling the list before any test reads rows.
        idle();
    }

    /**
     * Drains tasks already due on the main looper; work posted with a later delay stays queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        return (RecyclerView) screen.findViewById(R.id.data_recycler_view);
    }

    /**
     * Reads only attached child views, so it reports rows that were laid out, not the adapter's
     * full contents; three bookmarks all fit on screen.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            titles.add(((TextView) list().getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private Toolbar toolbar() {
        return (Toolbar) screen.findViewById(R.id.toolbar_actionbar);
    }

    /**
     * Assumes the toolbar action opened a confirmation dialog, confirms it with the positive
     * button of the latest dialog, then idles so the removal reaches the list.
     */
    private void removeAndConfirm(int menuId) {
        toolbar().getMenu().performIdentifierAction(menuId, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listsTheMobileFolder() {
        // Rows show the host as title, newest first, while the url view keeps the full address.
        assertEquals(Arrays.asList("weather.example", "images.example", "data.example"), titles());
        assertEquals("https://weather.example/today",
                ((TextView) list().getChildAt(0).findViewById(R.id.url)).getText().toString());
    }

    @Test
    public void theMenuOpensWithoutTheEditModeActions() {
        // Both entries stay hidden until a long click selects a row.
        assertFalse(toolbar().getMenu().findItem(R.id.counter).isVisible());
        assertFalse(toolbar().getMenu().findItem(R.id.action_edit).isVisible());
    }

    @Test
    public void searchFindsByTitleOrUrl() {
        // The search field exists only once the action view is expanded; each setText filters
        // through posted work, hence the idle before reading rows.
        toolbar().getMenu().findItem(R.id.action_search).expandActionView();
        EditText search = (EditText) toolbar().getMenu().findItem(R.id.action_search).getActionView();
        search.setText("cats");
        idle();
        // "cats" occurs only in the images URL, so one row remains; clearing the text brings back
        // all three in the original order.
        assertEquals(Arrays.asList("images.example"), titles());

        search.setText("");
        idle();
        assertEquals(Arrays.asList("weather.example", "images.example", "data.example"), titles());
    }

    @Test
    public void deletesTheSelectedThenAll() {
        // A long click on row 1 (images.example) selects only it, so the selection removal deletes
        // just that bookmark, and the bridge then has no id for its URL (-1).
        list().getChildAt(1).performLongClick();
        removeAndConfirm(R.id.action_remove_select);
        assertEquals(Arrays.asList("weather.example", "data.example"), titles());
        assertEquals(-1, BookmarkBridge.getBookmarkIdForUrl("https://images.example/cats"));

        // The plain removal action clears the rest, after which the list has no children and the
        // empty placeholder shows.
        removeAndConfirm(R.id.action_remove);
        assertEquals(0, list().getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_placeholder).getVisibility());
    }

    @Test
    public void aTappedBookmarkOpensInTheWindowsTab() {
        // Row 2 is the oldest bookmark, data.example; the click finishes the screen and starts the
        // tabbed activity, and newIntent hands that intent to the existing window, whose tab then
        // loads the URL.
        list().getChildAt(2).performClick();
        assertTrue(screen.isFinishing());
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChromeTabbedActivity.class.getName(), open.getComponent().getClassName());
        window.newIntent(open);
        assertEquals("https://data.example/news", window.get().getActivityTab().getUrl());
    }

    @Test
    public void theEditScreensResultOpensTheBookmarkItNamesAndLeavesEditMode() {
        // Selecting row 0 shows the edit action; an activity result carrying that bookmark's id
        // under the visit extra must open its URL, finish the screen and hide the edit action
        // again.
        list().getChildAt(0).performLongClick();
        assertTrue(toolbar().getMenu().findItem(R.id.action_edit).isVisible());
        String id = String.valueOf(BookmarkBridge.getBookmarkIdForUrl("https://weather.example/today"));
        screen.onActivityResult(14, Activity.RESULT_OK, new Intent().putExtra("BookmarkEditActivity.VisitBookmarkId", id));
        assertEquals("https://weather.example/today", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
        assertFalse(toolbar().getMenu().findItem(R.id.action_edit).isVisible());
        // Lets the posted redraw after leaving selection run before the row's selected mark is
        // checked.
        idle();
        assertEquals(View.GONE, list().getChildAt(0).findViewById(R.id.favicon_selected).getVisibility());
    }
}
