/*
 * Builds a compact horizontal infobar row holding an optional icon and a close button, each a
 * square whose side comes from the infobar_compact_size dimension. Clicks on the close button are
 * passed on to the owning InfoBarView.
 */
package org.chromium.chrome.browser.infobar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.chromium.chrome.R;

public class InfoBarCompactLayout extends LinearLayout implements View.OnClickListener {

    final View mCloseButton;
    /**
     * Side length in pixels shared by the icon and the close button.
     */
    final int mCompactInfoBarSize;

    private final InfoBarView mInfoBarView;

    InfoBarCompactLayout(Context context, InfoBarView infoBarView, int iconDrawableId,
                         Bitmap iconBitmap) {
        super(context);

        mInfoBarView = infoBarView;

        Resources resources = context.getResources();

        mCompactInfoBarSize =
                resources.getDimensionPixelOffset(R.dimen.infobar_compact_size);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        ImageView iconView = InfoBarLayout.createIconView(getContext(), iconDrawableId,
                iconBitmap);
        // When no icon view is returned, the close button is the only child.
        if (iconView != null) {
            LayoutParams params = new LayoutParams(mCompactInfoBarSize, mCompactInfoBarSize);
            addView(iconView, params);
        }

        ImageButton closeButton = InfoBarLayout.createCloseButton(getContext());
        closeButton.setOnClickListener(this);
        // Each child gets its own LayoutParams object rather than sharing the icon's.
        LayoutParams params = new LayoutParams(mCompactInfoBarSize, mCompactInfoBarSize);
        addView(closeButton, params);

        mCloseButton = closeButton;
    }

    @Override
    public void onClick(View view) {
        // The layout listens only to its close button, which is expected to carry this id.
        if (view.getId() == R.id.infobar_close_button) {
            mInfoBarView.onCloseButtonClicked();
        } else {
            // Any other view is an error; the assertion only fires when assertions are enabled and
            // is otherwise ignored.
            assert false;
        }
    }

}
