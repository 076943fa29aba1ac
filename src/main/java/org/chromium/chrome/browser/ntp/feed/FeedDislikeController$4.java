package org.chromium.chrome.browser.ntp.feed;

import android.view.View;

/**
 * Same steps as the restore listener: cancel the pending removal, clear the dislike count, then
 * report the position.
 */
final class FeedDislikeController$4 implements View.OnClickListener {
    private FeedDislikeController controller;

    FeedDislikeController$4(FeedDislikeController feedDislikeController) {
        this.controller = feedDislikeController;
    }

    @Override
    public final void onClick(View view) {
        if (this.controller.itemDataPair != null) {
            this.controller.handler.removeCallbacks(this.controller.removeRunnable);
            this.controller.itemDataPair.second.clearDislikeCount(this.controller.context);
            int intValue = this.controller.itemDataPair.first.intValue();
            FeedDislikeController feedDislikeController = this.controller;
            // Cleared before the overlay update, so a re-entrant tap finds nothing pending.
            feedDislikeController.itemDataPair = null;
            feedDislikeController.overlayUpdater.overlayDisliked(intValue);
        }
    }
}
