/*
 * Exercises the history screen against visits on two days. Setup shifts HistoryModel's clock back
 * one day for the first page, restores it for the other two, and opens history for a result whose
 * request code must be 43. Rows are read as either a day header, which is itself a TextView, or a
 * page's title. Headers are built with the screen's own date format. Tests cover grouping and
 * order, filtering with its empty state, removal, and a tapped page coming back to the window as
 * the activity result. HistoryModel.clock is static state shared by all tests, so realClock resets
 * it after each one.
 */
package org.chromium.chrome.browser.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.Singletons;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.navigation.ThroughNavigationActivity;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.util.format.FormatUtils;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    private ChromeTabbedActivity window;
    private ShadowActivity.IntentForResult started;
    private ThroughNavigationActivity screen;
    private long yesterday;

    /** Yesterday the tab visited the news; today the cats, then the weather. */
    @Before
    public void visitPagesOnTwoDaysAndOpenHistory() throws Exception {
        Singletons.forgetAll();
        window = Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get();
        Tab tab = window.getActivityTab();
        // The offset clock makes the news visit fall one day earlier; yesterday keeps that time so
        // the expected header can be formatted later.
        HistoryModel.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-1));
        yesterday = HistoryModel.clock.millis();
        tab.loadUrl("https://data.example/news");
        // The clock is reset before the next loads so these two visits count as today.
        HistoryModel.clock = Clock.systemDefaultZone();
        tab.loadUrl("https://images.example/cats");
        tab.loadUrl("https://weather.example/today");

        window.onMenuOrKeyboardAction(R.id.app_menu_history, true);
        // The IntentForResult is kept so a test can later return the screen's result to the window
        // with receiveResult.
        started = shadowOf(window).getNextStartedActivityForResult();
        assertEquals(43, started.requestCode);
        screen = Robolectric.buildActivity(ThroughNavigationActivity.class, started.intent).setup().get();
        idle();
    }

    @After
    public void realClock() {
        HistoryModel.clock = Clock.systemDefaultZone();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Formats with the screen's FormatUtils date format and upper-cases in the default locale,
     * producing the same text as the header rows without hard-coding a format.
     */
    private String day(long time) {
        return FormatUtils.get(screen).simpleDateFormat.format(time).toUpperCase(Locale.getDefault());
    }

    private RecyclerView list() {
        return (RecyclerView) screen.findViewById(R.id.data_recycler_view);
    }

    /** The rows on screen: a day's header, or a page's title. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            // A header row is a TextView itself, while a page row holds its title view.
            rows.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.title))).getText().toString());
        }
        return rows;
    }

    private void menu(int id) {
        ((Toolbar) screen.findViewById(R.id.toolbar_actionbar)).getMenu().performIdentifierAction(id, 0);
    }

    private void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listsTheVisitsByDayNewestFirst() {
        // Today's header comes first with its pages newest first, then yesterday's header with the
        // news page.
        assertEquals(Arrays.asList(day(System.currentTimeMillis()), "weather.example", "images.example",
                day(yesterday), "data.example"), rows());
    }

    @Test
    public void searchFiltersAsYouTypeAndSaysWhenNothingIsFound() {
        ((Toolbar) screen.findViewById(R.id.toolbar_actionbar)).getMenu().findItem(R.id.action_search).expandActionView();
        EditText search = (EditText) ((Toolbar) screen.findViewById(R.id.toolbar_actionbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setText("images");
        idle();
        // Only the matching page's day header is kept; yesterday's header goes because nothing
        // under it matches.
        assertEquals(Arrays.asList(day(System.currentTimeMillis()), "images.example"), rows());

        search.setText("nowhere");
        idle();
        // With no match not even headers remain, and the search placeholder is shown, not the
        // general empty placeholder.
        assertEquals(0, list().getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_empty_placeholder).getVisibility());
    }

    @Test
    public void deletesTheSelectedPageThenAll() {
        // Child 2 is images.example, after today's header and the weather row; removing it leaves
        // both headers and the other two pages.
        list().getChildAt(2).performLongClick();
        menu(R.id.action_remove_select);
        confirm();
        assertEquals(Arrays.asList(day(System.currentTimeMillis()), "weather.example", day(yesterday), "data.example"), rows());

        menu(R.id.action_remove);
        confirm();
        assertEquals(0, list().getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_placeholder).getVisibility());
    }

    @Test
    public void aTappedPageOpensInTheWindowsTab() {
        // Child 4 is data.example under yesterday's header; the screen finishes with a result,
        // which receiveResult hands back to the window for the original request so its tab loads
        // the URL.
        list().getChildAt(4).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(window).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("https://data.example/news", window.getActivityTab().getUrl());
    }
}
