/*
 * Hosts either the history list or the bookmarks list in one activity, picked from a start-mode
 * name stored in the launching intent. It routes toolbar clicks, options menu events, search input
 * and activity results to that fragment. The static starters write the enum name into the intent,
 * and onCreate turns it back into a fragment, inflates its placeholders and adds it. The menu item
 * fields are filled only in onCreateOptionsMenu, so startMode works only after the menu exists.
 * mMode records NORMAL, EDIT or SEARCH, and that mode sets which menu items and which navigation
 * icon are shown.
 */
package org.chromium.chrome.browser.navigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.SynchronousInitializationActivity;
import org.chromium.chrome.browser.analytics.impl.GoogleExternalAnalytics;
import org.chromium.chrome.browser.bookmarks.BookmarksFragment;
import org.chromium.chrome.browser.history.HistoryFragment;
import org.chromium.chrome.browser.util.ThemeController;
import org.chromium.chrome.browser.widget.SimpleMailRuSearchView;
import org.chromium.chrome.browser.widget.TintedDrawable;

/**
 * Implements the search text callbacks by forwarding them to the hosted fragment.
 */
public class ThroughNavigationActivity extends SynchronousInitializationActivity implements SearchView.OnQueryTextListener {

    /**
     * Set once in onCreate. ToolbarNavigationClickListener reads it directly, so it stays
     * package-private.
     */
    BaseThroughFragment baseThroughFragment;
    /**
     * These three items are null until onCreateOptionsMenu runs, and startMode dereferences all of
     * them.
     */
    MenuItem searchMenuItem;
    MenuItem removeMenuItem;
    MenuItem removeSelectMenuItem;
    /**
     * Written only by startMode, so it holds 0 until the menu is first created.
     */
    int mMode;

    private Toolbar mToolbar;

    public static final class Mode {

        protected Mode() {}

        public static final int NORMAL = 1;
        public static final int EDIT = 2;
        public static final int SEARCH = 3;

        /**
         * values() returns a clone, so callers cannot change this shared array.
         */
        private static final int[] VALUES = {NORMAL, EDIT, SEARCH};

        public static int[] values() {
            return VALUES.clone();
        }
    }

    /**
     * Each constant builds its own fragment. name() is written to the intent and valueOf reads it
     * back.
     */
    private enum StartMode {

        HISTORY {
            @Override
            BaseThroughFragment createFragment() {
                return new HistoryFragment();
            }
        },
        BOOKMARKS {
            @Override
            BaseThroughFragment createFragment() {
                return new BookmarksFragment();
            }
        },;

        abstract BaseThroughFragment createFragment();
    }

    private static final String START_MODE_KEY = "org.chromium.chrome.browser.navigation.ThroughNavigationActivity.START_MODE_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unbindActivity in onDestroy.
        ThemeController.get(this).bindActivity(this);

        setContentView(R.layout.a_through);

        // Enum.valueOf throws if the extra is missing or unknown, so the activity must be launched
        // through startBookmarks or startHistory.
        baseThroughFragment = StartMode.valueOf(getIntent().getStringExtra(START_MODE_KEY)).createFragment();

        FrameLayout placeholderContainer = (FrameLayout) findViewById(R.id.placeholder_container);
        // The layout may lack this container, and then no placeholders are inflated.
        if (placeholderContainer != null) {
            baseThroughFragment.inflatePlaceholder(LayoutInflater.from(this), placeholderContainer);
            baseThroughFragment.inflateSearchPlaceholder(LayoutInflater.from(this), placeholderContainer);
            BaseThroughFragment.inflateLoadingPlaceholder(LayoutInflater.from(this), placeholderContainer);
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);

        // Tinted with the secondary text colour here, then replaced by the controls colour once
        // startMode runs.
        mToolbar.setNavigationIcon(TintedDrawable.constructTintedDrawableWithColor(getResources(), R.drawable.ic_action_close, ThemeController.getTextSecondaryColor(this)));
        // In edit mode the listener returns to normal mode, otherwise it finishes the activity.
        mToolbar.setNavigationOnClickListener(new ToolbarNavigationClickListener(this));

        android.support.v7.app.ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(baseThroughFragment.getTitle());
        }

        // The fragment is added after the toolbar and title are set up.
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, baseThroughFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen name for the fragment type on every resume.
        if (baseThroughFragment instanceof BookmarksFragment) {
            GoogleExternalAnalytics.getInstance().screenView("bookmarks");
        } else if (baseThroughFragment instanceof HistoryFragment) {
            GoogleExternalAnalytics.getInstance().screenView("history");
        }
    }

    @Override
    protected void onDestroy() {
        ThemeController.get(this).unbindActivity(this);
        super.onDestroy();
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submitting only stores the query. Returning false lets the search view run its default
        // handling.
        baseThroughFragment.currentSearchQuery = query;
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return baseThroughFragment.onQueryTextChange(newText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The fragment decides which items the menu contains.
        baseThroughFragment.inflateOptionsMenu(getMenuInflater(), menu);

        // Tints each item icon with the primary text colour and skips items without an icon.
        for (int index = 0; index < menu.size(); index++) {
            Drawable drawable = menu.getItem(index).getIcon();
            if (drawable != null) {
                drawable.setColorFilter(ThemeController.getTextPrimaryColor(this), PorterDuff.Mode.SRC_IN);
            }
        }

        // findItem returns null for an absent id, so the fragment's menu must define the search,
        // remove and remove-select items, or the code below fails.
        searchMenuItem = menu.findItem(R.id.action_search);

        removeMenuItem = menu.findItem(R.id.action_remove);
        removeSelectMenuItem = menu.findItem(R.id.action_remove_select);
        final SimpleMailRuSearchView searchView = (SimpleMailRuSearchView) searchMenuItem.getActionView();
        // Caps the search input at 2000 characters.
        searchView.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(2000)
        });
        // Query text and expand or collapse events go straight to the fragment.
        searchView.onQueryTextListener = baseThroughFragment;
        searchView.setBackgroundColor(Color.TRANSPARENT);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, baseThroughFragment);

        // Every menu rebuild resets the toolbar to normal mode.
        startMode(Mode.NORMAL);

        // Called after the mode is set, so the fragment sees the items in their normal state.
        baseThroughFragment.onOptionsMenuInflated();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The fragment handles the item first, and the default handling runs only if the fragment
        // does not consume it.
        return baseThroughFragment.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * NORMAL shows search and remove with a close icon. SEARCH shows only search with a close
     * icon. EDIT shows only remove-select, hides the title and uses a back icon. Any other value
     * only updates mMode.
     */
    public final void startMode(int mode) {
        mMode = mode;
        if (mode == Mode.NORMAL) {
            searchMenuItem.setVisible(true);
            removeMenuItem.setVisible(true);
            removeSelectMenuItem.setVisible(false);
            safeSetDisplayShowTitleEnabled(true);
            mToolbar.setNavigationIcon(TintedDrawable.constructTintedDrawableWithColor(getResources(), R.drawable.ic_action_close, ThemeController.getControlsPrimaryColor(this)));
        } else if (mode == Mode.SEARCH) {
            searchMenuItem.setVisible(true);
            removeMenuItem.setVisible(false);
            removeSelectMenuItem.setVisible(false);
            safeSetDisplayShowTitleEnabled(true);
            mToolbar.setNavigationIcon(TintedDrawable.constructTintedDrawableWithColor(getResources(), R.drawable.ic_action_close, ThemeController.getControlsPrimaryColor(this)));
        } else if (mode == Mode.EDIT) {
            searchMenuItem.setVisible(false);
            removeMenuItem.setVisible(false);
            removeSelectMenuItem.setVisible(true);
            safeSetDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(TintedDrawable.constructTintedDrawableWithColor(getResources(), R.drawable.ic_action_back, ThemeController.getControlsPrimaryColor(this)));
        }
    }

    /**
     * The support action bar may be absent, and then the call does nothing.
     */
    private void safeSetDisplayShowTitleEnabled(boolean show) {
        android.support.v7.app.ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(show);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment receives every result after the superclass has handled it.
        baseThroughFragment.onActivityResult(requestCode, resultCode, data);
    }

    public static void startBookmarks(Activity parentActivity) {
        Intent intent = new Intent(parentActivity, ThroughNavigationActivity.class);
        // Only the bookmarks starter records the caller's component, and it expects no result.
        intent.putExtra("org.chromium.chrome.browser.parent_component", parentActivity.getComponentName());
        intent.putExtra(START_MODE_KEY, StartMode.BOOKMARKS.name());
        parentActivity.startActivity(intent);
    }

    public static void startHistory(Activity parentActivity) {
        Intent intent = new Intent(parentActivity, ThroughNavigationActivity.class);
        intent.putExtra(START_MODE_KEY, StartMode.HISTORY.name());
        // Started for a result with request code 43, which the caller's onActivityResult must
        // match.
        parentActivity.startActivityForResult(intent, 43);
    }
}
