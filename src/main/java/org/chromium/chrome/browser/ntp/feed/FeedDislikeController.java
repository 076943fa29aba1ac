/*
 * Drives the remove/restore button for a disliked feed source or category. The pair in
 * itemDataPair holds a list position and an ItemData. The remove listener switches the button to
 * restore mode and posts removeRunnable with a 3000 ms delay, sometimes only after a confirmation
 * dialog. During that delay, the restore or close listener cancels the runnable, clears the
 * dislike count and reports the position to the OverlayUpdater. Otherwise removeRunnable
 * unsubscribes the item and hands it, as a DocumentAvailabilityChecker, to the FeedInvalidater.
 * Both paths set itemDataPair to null. SourceItemData and CategoryItemData supply the texts, the
 * unsubscribe action and the document filter for each kind of item.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.rnews.CategoryUncheck;
import org.chromium.chrome.browser.util.RecoHelper;

import ru.pelraro.reco.api.Reco;
import ru.pelraro.reco.api.entities.Category;
import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.LocalSource;

public final class FeedDislikeController {
    /**
     * first is the position later passed to overlayDisliked; second is the item being acted on. It
     * is null while no item is pending, and every listener checks for that.
     */
    Pair<Integer, ItemData> itemDataPair;
    final Context context;
    OverlayUpdater overlayUpdater;
    /**
     * Handler() binds to the Looper of the thread that builds the controller, so removeRunnable
     * runs on that thread; construction throws on a thread without a Looper.
     */
    final Handler handler = new Handler();
    /**
     * Reads second before clearing the pair, so the invalidater receives the same item that was
     * just unsubscribed.
     */
    final Runnable removeRunnable = new Runnable() {
        @Override
        public final void run() {
            if (FeedDislikeController.this.itemDataPair != null) {
                FeedDislikeController.this.itemDataPair.second.unsubscribe(FeedDislikeController.this.context);
                if (FeedDislikeController.this.onUnsubscribeListener != null) {
                    FeedDislikeController.this.onUnsubscribeListener.invalidateFeedIfNeeded(FeedDislikeController.this.itemDataPair.second);
                }
                FeedDislikeController.this.itemDataPair = null;
            }
        }
    };
    /**
     * May stay null; removeRunnable then unsubscribes without asking for the feed to be
     * invalidated.
     */
    FeedInvalidater onUnsubscribeListener;
    // Asks for confirmation when the item wants it, then schedules the unsubscribe so it can still be undone.
    final View.OnClickListener removeListener = new View.OnClickListener() {
        @Override
        public final void onClick(final View view) {
            // The result of showDialog picks the path. With no pair, or when showDialog returns
            // false, the mode switch and the delayed post run at once. When it returns true, they
            // run only if the dialog listener is invoked. With no pair the runnable is still
            // posted, but it finds itemDataPair null and does nothing.
            if (FeedDislikeController.this.itemDataPair == null || !FeedDislikeController.this.itemDataPair.second.showDialog(view.getContext(), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    FeedDislikeController.this.setBtnMode((TextView) view, ButtonMode.RESTORE);
                    FeedDislikeController.this.handler.postDelayed(FeedDislikeController.this.removeRunnable, 3000L);
                }
            })) {
                FeedDislikeController.this.setBtnMode((TextView) view, ButtonMode.RESTORE);
                FeedDislikeController.this.handler.postDelayed(FeedDislikeController.this.removeRunnable, 3000L);
            }
        }
    };
    // Cancels a pending unsubscribe and restores the item.
    private final View.OnClickListener restoreListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (FeedDislikeController.this.itemDataPair != null) {
                // Cancelling the pending runnable first keeps the unsubscribe for this item from
                // running later.
                FeedDislikeController.this.handler.removeCallbacks(FeedDislikeController.this.removeRunnable);
                FeedDislikeController.this.itemDataPair.second.clearDislikeCount(FeedDislikeController.this.context);
                // The position is read before the pair is cleared, because the overlay callback
                // still needs it afterwards.
                int position = FeedDislikeController.this.itemDataPair.first.intValue();
                FeedDislikeController.this.itemDataPair = null;
                FeedDislikeController.this.overlayUpdater.overlayDisliked(position);
            }
        }
    };

    /**
     * Repeats restoreListener's steps through an explicit controller reference instead of the
     * enclosing instance.
     */
    static final class CloseClickListener implements View.OnClickListener {
        private FeedDislikeController controller;

        CloseClickListener(FeedDislikeController feedDislikeController) {
            this.controller = feedDislikeController;
        }

        @Override
        public final void onClick(View view) {
            if (this.controller.itemDataPair != null) {
                this.controller.handler.removeCallbacks(this.controller.removeRunnable);
                this.controller.itemDataPair.second.clearDislikeCount(this.controller.context);
                int position = this.controller.itemDataPair.first.intValue();
                FeedDislikeController feedDislikeController = this.controller;
                feedDislikeController.itemDataPair = null;
                feedDislikeController.overlayUpdater.overlayDisliked(position);
            }
        }
    }

    interface OverlayUpdater {
        void overlayDisliked(int position);
    }

    /**
     * Each item is also its own DocumentAvailabilityChecker, so removeRunnable passes it straight
     * to invalidateFeedIfNeeded.
     */
    interface ItemData extends DocumentAvailabilityChecker {
        void clearDislikeCount(Context context);

        String getImageUrl();

        String getMainText(Context context);

        String getTitle();

        String getTopText(Context context);

        /**
         * A true result means the removal waits for onClickListener to be called; false means
         * removeListener proceeds right away.
         */
        boolean showDialog(Context context, DialogInterface.OnClickListener onClickListener);

        void unsubscribe(Context context);
    }

    public interface DocumentAvailabilityChecker {
        boolean shouldShow(Context context, Document document);
    }

    public interface FeedInvalidater {
        void invalidateFeedIfNeeded(DocumentAvailabilityChecker documentAvailabilityChecker);
    }

    /**
     * Each mode pairs a text colour resource with a label resource; setBtnMode then picks the
     * click listener from the mode.
     */
    enum ButtonMode {
        REMOVE(R.color.fab_bg, R.string.remove),
        RESTORE(R.color.suggestion_title_color_dark, R.string.unsubscribe_post_restore);
        
        private int textColorRes;
        private int textRes;

        ButtonMode(int textColorRes, int textRes) {
            this.textColorRes = textColorRes;
            this.textRes = textRes;
        }
    }

    FeedDislikeController(Context context, OverlayUpdater overlayUpdater) {
        this.context = context;
        this.overlayUpdater = overlayUpdater;
    }

    /**
     * Colour, label and click listener are set together, so the label always matches what a click
     * does. The default branch throws for any constant without a case.
     */
    final void setBtnMode(TextView textView, ButtonMode buttonMode) {
        textView.setTextColor(ContextCompat.getColor(this.context, buttonMode.textColorRes));
        textView.setText(buttonMode.textRes);
        switch (buttonMode) {
            case REMOVE:
                textView.setOnClickListener(this.removeListener);
                return;
            case RESTORE:
                textView.setOnClickListener(this.restoreListener);
                return;
            default:
                throw new IllegalArgumentException("unknown mode " + buttonMode);
        }
    }

    static final class SourceItemData implements ItemData {
        private LocalSource source;

        private SourceItemData(LocalSource localSource) {
            this.source = localSource;
        }

        /**
         * The byte argument is ignored; this constructor only delegates to the private one.
         */
        SourceItemData(LocalSource localSource, byte b) {
            this(localSource);
        }

        @Override
        public final String getTopText(Context context) {
            // toUpperCase() uses the default locale of the device.
            return context.getString(R.string.unsubscribe_source_post_title, this.source.getTitle().toUpperCase());
        }

        @Override
        public final String getMainText(Context context) {
            return context.getString(R.string.unsubscribe_source_post_text);
        }

        @Override
        public final String getTitle() {
            return this.source.getTitle();
        }

        @Override
        public final String getImageUrl() {
            return this.source.getImage();
        }

        @Override
        public final void unsubscribe(Context context) {
            Reco.getInstance(context).removeSource(this.source);
        }

        @Override
        public final void clearDislikeCount(Context context) {
            Reco.getInstance(context).clearDislikeCount(this.source);
        }

        @Override
        public final boolean shouldShow(Context context, Document document) {
            // A document is hidden only when its source has the same id as this source. A null
            // document, or a document whose source is null, is kept. For example, ids "a" and "a"
            // give false.
            if (document == null) {
                return true;
            }
            LocalSource source = document.getSource(context);
            if (source != null && source.getId().equals(this.source.getId())) {
                return false;
            }
            return true;
        }

        @Override
        public final boolean showDialog(Context context, DialogInterface.OnClickListener onClickListener) {
            return RecoHelper.showLastSourceDisabledDialog(context, onClickListener);
        }
    }

    static final class CategoryItemData implements ItemData {
        private Category category;

        private CategoryItemData(Category category) {
            this.category = category;
        }

        CategoryItemData(Category category, byte b) {
            this(category);
        }

        @Override
        public final String getTopText(Context context) {
            return context.getString(R.string.unsubscribe_category_post_title, this.category.getTitle().toUpperCase());
        }

        @Override
        public final String getMainText(Context context) {
            return context.getString(R.string.unsubscribe_category_post_text);
        }

        @Override
        public final String getTitle() {
            return this.category.getTitle();
        }

        @Override
        public final String getImageUrl() {
            return this.category.getImage();
        }

        @Override
        public final void unsubscribe(Context context) {
            // The analytics event is tracked before the unsubscribe call is made.
            Analytics.getInstance().track(new CategoryUncheck(this.category.getId()));
            Reco.getInstance(context).unSubscribe(this.category);
        }

        @Override
        public final void clearDislikeCount(Context context) {
            Reco.getInstance(context).clearDislikeCount(this.category);
        }

        @Override
        public final boolean shouldShow(Context context, Document document) {
            LocalSource source;
            Category category;
            // The same rule one level up: a document is hidden only when its source's category id
            // equals this category's id. A null at any step keeps the document.
            return document == null || (source = document.getSource(context)) == null || (category = source.getCategory(context)) == null || !category.getId().equals(this.category.getId());
        }

        @Override
        public final boolean showDialog(Context context, DialogInterface.OnClickListener onClickListener) {
            return RecoHelper.showLastCategoryDisabledDialog(context, onClickListener);
        }
    }
}
