/*
 * Bookmarks three pages from the main window's bottom bar, then builds the bookmarks screen from
 * the intent that the app menu action recorded. The tests check how the screen's mode and toolbar
 * menu follow long clicks, taps, the navigation button and the search action. Every assertion
 * reads the live menu, so it observes the menu after each change.
 */
package org.chromium.chrome.browser.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.Singletons;
import org.chromium.chrome.browser.ChromeTabbedActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseThroughFragmentTest {
    private ThroughNavigationActivity screen;

    @Before
    public void openBookmarksOfThreePages() throws Exception {
        // Drops singleton state left by an earlier test before the window is built.
        Singletons.forgetAll();
        ChromeTabbedActivity window = Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get();
        // Each page is loaded in the current tab and then bookmarked, which gives the list three
        // rows.
        for (String url : new String[] {"https://data.example/", "https://images.example/", "https://weather.example/"}) {
            window.getActivityTab().loadUrl(url);
            window.onMenuOrKeyboardAction(R.id.bottom_bar_bookmark, false);
        }
        window.onMenuOrKeyboardAction(R.id.app_menu_bookmarks, true);
        // Robolectric does not start the next activity itself, so the screen is built from the
        // intent the window recorded.
        screen = Robolectric.buildActivity(ThroughNavigationActivity.class, shadowOf(window).getNextStartedActivity()).setup().get();
        // Runs the main looper so the list binds its rows before any test touches them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // getChildAt counts laid-out children, not adapter positions; the two agree only while the
        // list is unscrolled.
        return ((RecyclerView) screen.findViewById(R.id.data_recycler_view)).getChildAt(position);
    }

    private Menu menu() {
        return ((Toolbar) screen.findViewById(R.id.toolbar_actionbar)).getMenu();
    }

    private void navigationButton() {
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar_actionbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The navigation button has no id, so it is found as the ImageButton that shows the
            // toolbar's navigation icon.
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
        idle();
    }

    @Test
    public void editModeCountsTheSelectedItemsAndTheBackButtonLeavesIt() {
        // A long click enters edit mode with that row already selected.
        row(0).performLongClick();
        assertEquals(ThroughNavigationActivity.Mode.EDIT, screen.mMode);
        assertEquals("1", ((TextView) menu().findItem(R.id.counter).getActionView()).getText().toString());
        assertTrue(menu().findItem(R.id.action_edit).isVisible());
        assertTrue(menu().findItem(R.id.action_remove_select).isVisible());
        assertFalse(menu().findItem(R.id.action_remove).isVisible());

        // In edit mode a tap selects rather than opens.
        row(2).performClick();
        assertEquals("2", ((TextView) menu().findItem(R.id.counter).getActionView()).getText().toString());
        assertFalse(menu().findItem(R.id.action_edit).isVisible());
        // A tap in edit mode starts no activity.
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);

        // The first press leaves edit mode and clears the selection, but keeps the screen open.
        navigationButton();
        assertEquals(ThroughNavigationActivity.Mode.NORMAL, screen.mMode);
        assertTrue(screen.baseThroughFragment.getSelectionController().selectedElements.isEmpty());
        assertEquals(View.GONE, row(0).findViewById(R.id.favicon_selected).getVisibility());
        assertFalse(menu().findItem(R.id.counter).isVisible());
        assertFalse(screen.isFinishing());

        // A second press in normal mode finishes the screen.
        navigationButton();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchModeHidesRemovalAndTurnsSelectionOff() {
        menu().findItem(R.id.action_search).expandActionView();
        assertEquals(ThroughNavigationActivity.Mode.SEARCH, screen.mMode);
        assertFalse(menu().findItem(R.id.action_remove).isVisible());
        // A long click in search mode does not switch to edit mode.
        row(0).performLongClick();
        assertEquals(ThroughNavigationActivity.Mode.SEARCH, screen.mMode);

        menu().findItem(R.id.action_search).collapseActionView();
        assertEquals(ThroughNavigationActivity.Mode.NORMAL, screen.mMode);
        assertTrue(menu().findItem(R.id.action_remove).isVisible());

        // The toolbar hands the field new layout params on each expansion: it fills the bar again.
        menu().findItem(R.id.action_search).expandActionView();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, menu().findItem(R.id.action_search).getActionView().getLayoutParams().width);
    }
}
