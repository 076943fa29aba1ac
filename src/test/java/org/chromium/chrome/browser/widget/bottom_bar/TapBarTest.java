/*
 * Robolectric tests of the bottom tap bar in the host window as the tab moves between the new tab
 * page, a site and incognito. They check which mode object the bar holds and which menu items fill
 * its four slots in each state. They also cover the bookmark star, the app menu the bar opens, and
 * how the bar hides. Each test forgets singletons and builds a new window, then acts through the
 * tab, the activity's menu actions or raw touches. The main looper is idled for a second where
 * posted work or animation must finish before a check.
 */
package org.chromium.chrome.browser.widget.bottom_bar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.Singletons;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.content.browser.ContentViewCore;

@RunWith(RobolectricTestRunner.class)
public class TapBarTest {
    /**
     * A second URL built from this one gives the tab a back entry, and so a forward one.
     */
    private static final String SITE = "https://data.example/page";

    private ChromeTabbedActivity activity;
    private TapBar tapBar;

    @Before
    public void setUp() throws Exception {
        Singletons.forgetAll();
        activity = Robolectric.buildActivity(ChromeTabbedActivity.class).setup().get();
        tapBar = (TapBar) activity.findViewById(R.id.tapbar);
    }

    /** The ids of the menu items in slots 0 to 3, 0 where a slot is empty. */
    private int[] slots() {
        // Four slots; each slot view's tag is its menu item, and null when the slot is empty.
        int[] ids = new int[4];
        for (int i = 0; i < 4; i++) {
            // Only the first four children of buttonsContainer are read.
            MenuItem item = (MenuItem) tapBar.buttonsContainer.getChildAt(i).getTag();
            ids[i] = item == null ? 0 : item.getItemId();
        }
        return ids;
    }

    private void tapMenuButton() {
        long now = SystemClock.uptimeMillis();
        // Down and up at one time and place make a single tap on the menu button.
        tapBar.menuBtn.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tapBar.menuBtn.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // Lets the popup finish opening before its cells are looked up.
        idle();
    }

    /** The app menu's cell with this title. */
    private View menuCell(String title) {
        RecyclerView grid = (RecyclerView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = (TextView) grid.getChildAt(i).findViewById(R.id.mail_ru_menu_item_title);
            if (text.getText().toString().equals(title)) return grid.getChildAt(i);
        }
        throw new AssertionError(title);
    }

    private void idle() {
        // One second is enough to run what the bar posts, including its slide animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void modeFollowsThePageState() {
        // 0 marks an empty slot in the expected arrays.
        int empty = 0;
        assertTrue(tapBar.mode instanceof TapBarNormalNtp);
        assertArrayEquals(new int[] {R.id.bottom_bar_ntp_settings, empty, R.id.bottom_bar_tabswitcher, empty}, slots());

        // The mode changes without idling: the check follows the load directly.
        activity.getActivityTab().loadUrl(SITE);
        assertTrue(tapBar.mode instanceof TapBarSiteNormal);
        assertArrayEquals(new int[] {R.id.bottom_bar_new_tab, R.id.bottom_bar_bookmark,
                R.id.bottom_bar_share, R.id.bottom_bar_tabswitcher}, slots());

        // Opens an incognito new tab page through the same action id the menu uses.
        activity.onMenuOrKeyboardAction(R.id.app_menu_incognito, true);
        assertTrue(tapBar.mode instanceof TapBarIncognitoNtp);
        assertArrayEquals(new int[] {R.id.bottom_bar_new_tab, empty, R.id.bottom_bar_tabswitcher, empty}, slots());

        activity.getActivityTab().loadUrl(SITE);
        assertTrue(tapBar.mode instanceof TapBarSiteIncognito);
    }

    @Test
    public void starFollowsTheBookmarkModel() {
        activity.getActivityTab().loadUrl(SITE);
        idle();
        View star = tapBar.findViewById(R.id.bottom_bar_bookmark);
        assertFalse(star.isSelected());

        star.performClick();
        idle();
        // A new BookmarkModel reads the bookmark that the star click wrote.
        BookmarkModel model = new BookmarkModel();
        assertEquals(SITE, model.getBookmarksForFolder(model.getMobileFolderId()).get(0).mUrl);
        assertTrue(star.isSelected());

        star.performClick();
        idle();
        assertTrue(model.getBookmarksForFolder(model.getMobileFolderId()).isEmpty());
        assertFalse(star.isSelected());

        // Added through the model rather than the star, the bookmark still selects the star after
        // idling.
        model.addBookmark(model.getMobileFolderId(), 0, "Page", SITE);
        idle();
        assertTrue(star.isSelected());
    }

    @Test
    public void menuButtonOpensTheAppMenuAndItsItemReachesTheWindow() {
        tapMenuButton();
        assertTrue(activity.getAppMenuHandler().isAppMenuShowing());
        assertTrue(tapBar.mode instanceof TapBarMenuOpened);
        // Backgrounds is enabled in the new tab page menu; the site menu disables it.
        assertTrue(menuCell("Backgrounds").isEnabled());

        menuCell("Incognito").performClick();

        assertFalse(activity.getAppMenuHandler().isAppMenuShowing());
        // The menu item reached the window: the tab is incognito and the bar followed.
        assertTrue(activity.getActivityTab().mIncognito);
        assertTrue(tapBar.mode instanceof TapBarIncognitoNtp);
    }

    @Test
    public void siteMenuModeHasRefreshAndNoBackgrounds() {
        activity.getActivityTab().loadUrl(SITE);
        tapMenuButton();
        assertTrue(tapBar.mode instanceof TapBarSiteMenuOpened);
        assertFalse(menuCell("Backgrounds").isEnabled());
        // A tab with only one page has no forward history.
        assertFalse(tapBar.findViewById(R.id.tapbar_forward).isEnabled());

        // Refresh closes the menu and puts the bar back in site mode.
        tapBar.findViewById(R.id.tapbar_refresh).performClick();
        assertFalse(activity.getAppMenuHandler().isAppMenuShowing());
        assertTrue(tapBar.mode instanceof TapBarSiteNormal);
    }

    @Test
    public void forwardIsEnabledAfterGoingBack() {
        activity.getActivityTab().loadUrl(SITE);
        activity.getActivityTab().loadUrl(SITE + "/next");
        // Going back leaves a forward entry for the second page.
        activity.onBackPressed();
        tapMenuButton();
        assertTrue(tapBar.findViewById(R.id.tapbar_forward).isEnabled());
    }

    @Test
    public void refreshIsDisabledOnTheIncognitoNewTabPage() {
        activity.onMenuOrKeyboardAction(R.id.app_menu_incognito, true);
        tapMenuButton();
        // The incognito new tab page uses the site menu mode, but with refresh disabled.
        assertTrue(tapBar.mode instanceof TapBarSiteMenuOpened);
        assertFalse(tapBar.findViewById(R.id.tapbar_refresh).isEnabled());
    }

    /**
     * Robolectric's visible display frame is the display: a display half the window's height
     * leaves room for a keyboard. The page gives up the bar's room while the keyboard shows.
     */
    @Test
    public void barHidesWhileTheKeyboardShows() {
        idle();
        ContentViewCore page = new ContentViewCore();
        // Binding the bar to a page makes the page report the bar's height as its bottom controls.
        tapBar.setBindHolder(new BindHolder.TabBindHolder(tapBar, page, null, null));
        assertEquals(tapBar.getHeight(), page.getBottomControlsHeightPix());
        int displayHeight = ShadowDisplay.getDefaultDisplay().getHeight();
        // With the display half the root view's height, the visible frame reads as shrunk by a
        // keyboard.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(tapBar.getRootView().getHeight() / 2);
        // A one-pixel shift forces a layout pass in which the bar checks the frame again; the
        // reverse shift later undoes it.
        tapBar.layout(tapBar.getLeft(), tapBar.getTop() - 1, tapBar.getRight(), tapBar.getBottom() - 1);
        idle();
        // Hidden means translated down by its full height, with the page's bottom controls set to
        // 0.
        assertEquals(tapBar.getHeight(), tapBar.getTranslationY(), 0f);
        assertEquals(0, page.getBottomControlsHeightPix());

        // Restores the display height before the second layout pass.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(displayHeight);
        tapBar.layout(tapBar.getLeft(), tapBar.getTop() + 1, tapBar.getRight(), tapBar.getBottom() + 1);
        idle();
        assertEquals(0f, tapBar.getTranslationY(), 0f);
        assertEquals(tapBar.getHeight(), page.getBottomControlsHeightPix());
    }

    @Test
    public void hidingWhileTheBarSlidesInHidesIt() {
        idle();
        tapBar.hide();
        idle();
        // A one-element array, so the lambda can set the flag.
        boolean[] hidden = {false};
        // The listener gets the bar's translation as it moves; the first time that translation is
        // strictly between 0 and the bar's height, which is mid-slide, it calls hide once.
        tapBar.visibilityListeners.add(translation -> {
            if (!hidden[0] && translation > 0 && translation < tapBar.getHeight()) {
                hidden[0] = true;
                tapBar.hide();
            }
        });
        tapBar.show();
        idle();
        // Hiding mid-slide wins: the listener fired, and the bar ends fully hidden rather than
        // shown.
        assertTrue(hidden[0]);
        assertEquals(tapBar.getHeight(), tapBar.getTranslationY(), 0f);
    }
}
