// Stand-in for the browser host's main window (the launcher): the main layout in the bound theme, with the current Tab's page in its content frame.
package org.chromium.chrome.browser;

import android.content.Intent;
import android.os.Bundle;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ntp.AddTileRunnable;
import org.chromium.chrome.browser.ntp.NewTabPageAddTileActivity;
import org.chromium.chrome.browser.ntp.NewTabPageTile;
import org.chromium.chrome.browser.ntp.entities.Tile;
import org.chromium.chrome.browser.ntp.feed.activities.FeedSettingsActivity;
import org.chromium.chrome.browser.tab.Tab;
import org.chromium.chrome.browser.util.ThemeController;

public class ChromeTabbedActivity extends ChromeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeController.get(this).bindActivity(this);
        setContentView(R.layout.main_window);
        mTabModelsInitialized = true;
        initializeTapBar();
        setActivityTab(new Tab(this, getIntent().getData() != null ? getIntent().getDataString() : Tab.NTP_URL));
        runForwardedMenuItem(getIntent());
    }

    /** Another screen's app menu (feed settings) hands its item on as an extra holding the item id. */
    private void runForwardedMenuItem(Intent intent) {
        int id = intent.getIntExtra(FeedSettingsActivity.class.getName(), 0);
        if (id != 0) onMenuOrKeyboardAction(id, true);
    }

    /**
     * The add-tile screen (request 73, opened by the tile strip's "+") hands the picked tile to the strip; the history
     * screen (request 43) returns the URL that was picked: the current tab loads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NewTabPageTile tiles = (NewTabPageTile) findViewById(R.id.ntp_tile_strip);
        if (requestCode == 73 && resultCode == RESULT_OK && tiles != null) {
            tiles.post(new AddTileRunnable(tiles, (Tile) data.getParcelableExtra(NewTabPageAddTileActivity.TILE_KEY)));
        }
        if (requestCode == 43 && resultCode == RESULT_OK) {
            mActivityTab.loadUrl(data.getStringExtra("org.chromium.chrome.browser.history.HistoryFragment.URL"));
        }
    }

    @Override
    protected void onDestroy() {
        ThemeController.get(this).unbindActivity(this);
        super.onDestroy();
    }

    /**
     * A page opened from another screen (a bookmark, by ACTION_VIEW) loads in the current tab; an app menu item that
     * another screen hands on runs here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_VIEW.equals(intent.getAction())) mActivityTab.loadUrl(intent.getDataString());
        runForwardedMenuItem(intent);
    }
}
