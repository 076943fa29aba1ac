/*
 * Tap bar button mode that adds a bookmark button to the tab-switcher buttons it inherits. Clicks
 * on it go to an external listener. Binding marks it checked or selected when the active tab has a
 * bookmark, and the icon tint follows that checked state. Until init supplies a ChromeActivity,
 * bindButton leaves every button, the bookmark one included, to the base class.
 */
package org.chromium.chrome.browser.widget.bottom_bar;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.bookmarks.BookmarkBridge;
import org.chromium.chrome.browser.tab.Tab;

public class BaseSiteState extends TapBar.ButtonsModeWithTabSwitcher {
        private static final int BOOKMARK_ITEM_ID = R.id.bottom_bar_bookmark;
        private BookmarkBridge bookmarkBridge;
        public View.OnClickListener bookmarksClickedListener;
        private ChromeActivity chromeActivity;

        BaseSiteState(int menuResId, int themeColor) {
          super(menuResId, themeColor);
        }

        @Override
        boolean onButtonClicked(MenuItem menuItem, View view) {
          // Any other item goes to the base handler. The bookmark click is reported as handled
          // even when no listener is set.
          if (menuItem.getItemId() != BOOKMARK_ITEM_ID) {
            return super.onButtonClicked(menuItem, view);
          }
          if (this.bookmarksClickedListener != null) {
            this.bookmarksClickedListener.onClick(view);
          }
          return true;
        }

        @Override
        final Animator bindButton(MenuItem menuItem, ImageView imageView, boolean shouldAnimate) {
          // Bookmark-specific state is applied only to the bookmark item, and only once init has
          // stored a ChromeActivity.
          if (!(menuItem == null || menuItem.getItemId() != BOOKMARK_ITEM_ID || this.chromeActivity == null)) {
            Tab activityTab = this.chromeActivity.getActivityTab();
            if (activityTab != null) {
              // For a native page the button is disabled and unchecked. Otherwise it is enabled,
              // and a bookmark id other than -1 marks it checked, selected and labelled for
              // editing.
              if (activityTab.isNativePage()) {
                imageView.setEnabled(false);
                menuItem.setChecked(false);
              } else {
                imageView.setEnabled(true);
                if (activityTab.getBookmarkId() != -1L) {
                  imageView.setSelected(true);
                  menuItem.setChecked(true);
                  imageView.setContentDescription(this.chromeActivity.getString(R.string.edit_bookmark));
                } else {
                  imageView.setSelected(false);
                  menuItem.setChecked(false);
                  imageView.setContentDescription(null);
                }
              }
            }
            // Runs after the tab checks, so when bookmark editing is turned off it overrides the
            // setEnabled(true) above. It also runs when there is no active tab.
            if (!BookmarkBridge.nativeIsEditBookmarksEnabled(this.bookmarkBridge.mNativeBookmarkBridge)) {
              imageView.setEnabled(false);
            }
          }
          // The base binding runs for every item, after the bookmark state above has been set.
          return super.bindButton(menuItem, imageView, shouldAnimate);
        }

        @Override
        final Drawable getItemIconDrawable(Context context, MenuItem menuItem, int color) {
          Drawable drawable;
          // A new drawable is loaded on each call. SRC_IN replaces its colour but keeps its alpha:
          // a checked item gets the fixed red colour resource, anything else gets the given color.
          if (menuItem != null && menuItem.getItemId() == BOOKMARK_ITEM_ID) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_tapbar_bookmark);
            if (menuItem.isChecked()) {
              drawable.setColorFilter(ContextCompat.getColor(context, R.color.mail_ru_main_red), PorterDuff.Mode.SRC_IN);
            } else {
              drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
          } else {
            drawable = super.getItemIconDrawable(context, menuItem, color);
          }
          return drawable;
        }

        @Override
        final void resetButton(MenuItem menuItem, ImageView imageView) {
          // Only the bookmark item skips the base reset. Its checked, selected and description
          // state is cleared here instead.
          if (menuItem == null || menuItem.getItemId() != BOOKMARK_ITEM_ID) {
            super.resetButton(menuItem, imageView);
            return;
          }
          menuItem.setChecked(false);
          imageView.setSelected(false);
          imageView.setContentDescription(null);
        }

        public final BaseSiteState init(Context context, BookmarkBridge bookmarkBridge) {
          this.bookmarkBridge = bookmarkBridge;
          // A context that is not a ChromeActivity leaves the activity null, which turns off the
          // bookmark binding. Returns this so the call can be chained.
          this.chromeActivity = context instanceof ChromeActivity ? (ChromeActivity) context : null;
          return this;
        }
}
