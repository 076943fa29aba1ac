/*
 * Models one recommended document in the new-tab-page feed and binds it to a row whose layout
 * depends on screen orientation. bind draws one of two things. If the item's FeedDislikeController
 * holds a pair for this row's position, it draws a prompt to remove the document's source or
 * category. Otherwise it fills the normal card with the title, snippet, domain, category, source
 * icon and a main image loaded through Glide into an ImageLoadTarget. On each normal bind the like
 * and dislike buttons get fresh listeners. A pending image request is kept in the image view's tag
 * so that a later bind or recycle can cancel it.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ntp.feed.widgets.TitledImageView;
import org.chromium.chrome.browser.util.UrlUtilities;
import org.chromium.chrome.browser.widget.LoadingPictureView;
import org.chromium.chrome.browser.widget.PaletteBitmap;
import org.chromium.chrome.browser.widget.adapters.ParentAdapter;

import ru.pelraro.reco.api.entities.Category;
import ru.pelraro.reco.api.entities.Document;
import ru.pelraro.reco.api.entities.LocalSource;
import ru.pelraro.reco.api.entities.Picture;

/**
 * Serves as the click target for the card body and as the OverlayUpdater handed to its own
 * FeedDislikeController.
 */
public final class DocumentFeedItem extends FeedItem implements View.OnClickListener, FeedDislikeController.OverlayUpdater {
    private final OnDocumentClickedListener mOnDocumentClickedListener;
    public final Document document;
    /**
     * Created once per item, so a pending removal prompt belongs to this item.
     * DislikeClickListener sets its pair and bind reads it.
     */
    FeedDislikeController feedDislikeController;
    private FeedDislikeController.FeedInvalidater feedInvalidater;
    final NewTabPageFeedAdapter.OnFeedItemDislikedListener
            onFeedItemDislikedListener;

    public DocumentFeedItem(Context context, NewTabPageFeedAdapter adapter, Document document,
                            NewTabPageFeedAdapter.OnFeedItemDislikedListener onFeedItemDislikedListener,
                            FeedDislikeController.FeedInvalidater feedInvalidater,
                            OnDocumentClickedListener onDocumentClickedListener, byte unused) {
        // The trailing byte argument is not read, and construction goes to the private
        // constructor.
        this(context, adapter, document, onFeedItemDislikedListener, feedInvalidater, onDocumentClickedListener);
    }

    @Override
    public final Object getPayload() {
        // The payload is the Document itself.
        return document;
    }

    private DocumentFeedItem(Context context, NewTabPageFeedAdapter adapter, Document document, NewTabPageFeedAdapter.OnFeedItemDislikedListener onFeedItemDislikedListener,
                             FeedDislikeController.FeedInvalidater feedInvalidater, OnDocumentClickedListener mOnDocumentClickedListener) {
        super(adapter, FeedItemVariant.DOCUMENT);
        this.document = document;
        this.onFeedItemDislikedListener = onFeedItemDislikedListener;
        this.feedInvalidater = feedInvalidater;
        this.mOnDocumentClickedListener = mOnDocumentClickedListener;
        // Passes this item, which implements OverlayUpdater, to the controller.
        feedDislikeController = new FeedDislikeController(context, this);
    }

    @Override
    public final void bind(FeedItemViewHolder holder) {
        FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        // This is the nested-adapter position, compared below with the position saved in the
        // dislike pair.
        final int position = viewHolderAdapterPosition(holder);

        feedViewHolder.contentContainer.setOnClickListener(this);
        // Re-enables the button that DislikeClickListener disables on tap.
        feedViewHolder.dislikeBtn.setEnabled(true);

        FeedDislikeController feedDislikeController = this.feedDislikeController;
        final FeedDislikeController.FeedInvalidater feedInvalidater = this.feedInvalidater;
        ViewGroup feedOverlayContainer = feedViewHolder.feedOverlayContainer;
        // The controller's unsubscribe callback is reassigned on each bind.
        feedDislikeController.onUnsubscribeListener = feedInvalidater;

        boolean itemDisliked = false;

        // The overlay belongs to this row only when a pair exists and its saved position equals
        // the current one. If the pair saved 3 but the row is now bound at 2, the normal card is
        // drawn instead.
        if (feedDislikeController.itemDataPair == null || feedDislikeController.itemDataPair.first != position) {
            itemDisliked = false;
        } else {
            TitledImageView imageView = (TitledImageView) feedOverlayContainer.findViewById(R.id.remove_cat_source_category_view);
            imageView.setImage(feedDislikeController.itemDataPair.second.getImageUrl(), null, 0)
                    .setTitle(feedDislikeController.itemDataPair.second.getTitle())
                    .setSelected(false, false);
            TextView titleView = (TextView) feedOverlayContainer.findViewById(R.id.remove_cat_source_title);
            titleView.setText(feedDislikeController.itemDataPair.second.getTopText(feedOverlayContainer.getContext()));
            TextView textView = (TextView) feedOverlayContainer.findViewById(R.id.remove_cat_source_text);
            textView.setText(feedDislikeController.itemDataPair.second.getMainText(feedOverlayContainer.getContext()));
            feedOverlayContainer.findViewById(R.id.close).setOnClickListener(new FeedDislikeController.CloseClickListener(feedDislikeController));
            TextView removeButton = (TextView) feedOverlayContainer.findViewById(R.id.remove_cat_source_button);
            // The item data goes on the button as its tag, next to the controller's shared
            // removeListener.
            removeButton.setOnClickListener(feedDislikeController.removeListener);
            removeButton.setTag(feedDislikeController.itemDataPair.second);
            feedDislikeController.setBtnMode(removeButton, FeedDislikeController.ButtonMode.REMOVE);
            itemDisliked = true;
        }
        // The overlay path returns early, so the images and the like and dislike listeners are not
        // rebound for it.
        if (itemDisliked) {
            feedViewHolder.contentContainer.setVisibility(View.GONE);
            feedViewHolder.feedOverlayContainer.setVisibility(View.VISIBLE);
            return;
        } else {
            feedViewHolder.contentContainer.setVisibility(View.VISIBLE);
            feedViewHolder.feedOverlayContainer.setVisibility(View.GONE);
        }

        feedViewHolder.contentContainer.setVisibility(View.VISIBLE);
        feedViewHolder.feedOverlayContainer.setVisibility(View.GONE);

        Context viewContext = feedViewHolder.itemView.getContext();

        String descriptionText = document.getSnippet();
        String titleText = document.getTitle();
        
        // Compares snippet and title case-insensitively. Both null gives true. A null snippet with
        // a title gives false, because toLowerCase never returns null. A snippet with a null title
        // also gives false. "Rain Today" and "rain today" match, so only the title is shown.
        boolean snippetRepeatsTitle = descriptionText != null ? descriptionText.toLowerCase().equals(
                titleText != null ? titleText.toLowerCase() : null ) : (
                titleText  != null ? titleText.toLowerCase() == null : true );

        // The snippet is hidden when it only repeats the title.
        if (snippetRepeatsTitle) {
            // TextUtils.isEmpty(null) is true, so the snippet view is hidden on this path.
            feedViewHolder.feedContentText.setVisibility(TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE);
            feedViewHolder.feedContentText.setText(null);
            feedViewHolder.title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
            feedViewHolder.title.setText(titleText);
        } else {
            feedViewHolder.feedContentText.setVisibility(TextUtils.isEmpty(descriptionText) ? View.GONE : View.VISIBLE);
            feedViewHolder.feedContentText.setText(descriptionText);
            feedViewHolder.title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
            feedViewHolder.title.setText(titleText);
        }
        LocalSource localSource = document.getSource(viewContext);
        // The source line shows the domain taken from the document URL, not the source's own name.
        String domain = UrlUtilities.getDomain(document.getUrl());

        feedViewHolder.sourceTitle.setVisibility(TextUtils.isEmpty(domain) ? View.GONE : View.VISIBLE);
        feedViewHolder.sourceTitle.setText(domain);
        // Looking up the category needs a source. Without one, the group title is empty and
        // hidden.
        Category category = localSource == null ? null : localSource.getCategory(viewContext);
        String groupTitle = category == null ? null : category.getTitle();

        feedViewHolder.groupTitle.setVisibility(TextUtils.isEmpty(groupTitle) ? View.GONE : View.VISIBLE);
        feedViewHolder.groupTitle.setText(groupTitle);
        // A missing source becomes an empty string and takes the same path as a source with no
        // image.
        String sourceImage = localSource == null ? "" : localSource.getImage();
        if (TextUtils.isEmpty(sourceImage)) {
            feedViewHolder.sourceIcon.setVisibility(View.GONE);
            feedViewHolder.sourceIcon.setImageDrawable(null);
            // Cancels any Glide request still aimed at this reused icon, so an earlier item's icon
            // cannot arrive late.
            Glide.clear(feedViewHolder.sourceIcon);
        } else {
            feedViewHolder.sourceIcon.setVisibility(View.VISIBLE);
            // The icon is cropped to a circle using Glide's shared bitmap pool.
            Glide.with(viewContext).load(sourceImage).asBitmap().transform(new Transformation[]{new CropCircleTransformation(Glide.get(viewContext).getBitmapPool())}).into(feedViewHolder.sourceIcon);
        }

        // Cleared on every normal bind. ImageLoadTarget sets a background again only after an
        // image has loaded and is judged light.
        feedViewHolder.feedItemDislikeContainer.setBackground(null);

        Picture mainImage = document.getMainImage();
        String mainImageUrl = mainImage == null ? "" : mainImage.getUrl();

        if (!TextUtils.isEmpty(mainImageUrl)) {
            ImageLoadTarget imageTarget =
                    new ImageLoadTarget(this, feedViewHolder);
            feedViewHolder.image.setVisibility(View.VISIBLE);
            // The target is kept as the view's tag so recycle and later binds can cancel it.
            // ImageLoadTarget clears the tag when the load finishes or fails.
            feedViewHolder.image.setTag(imageTarget);
            BitmapTypeRequest<String> stringRequest =
                    Glide.with(viewContext).load(mainImageUrl).asBitmap();
            PaletteBitmap.PaletteBitmapTranscoder paletteBitmapTranscoder =
                    new PaletteBitmap.PaletteBitmapTranscoder(viewContext);
            int bottomBarHeight = viewContext.getResources().getDimensionPixelSize(
                    R.dimen.feed_bottom_bar_height);
            // The transcoder turns the bitmap into a PaletteBitmap and is given a top-end gravity
            // and the bottom bar height as its offset.
            paletteBitmapTranscoder.gravity = Gravity.END | Gravity.TOP;
            paletteBitmapTranscoder.offset = bottomBarHeight;

            // Decodes at the preview width and height reported by the picture, not at the view's
            // size.
            stringRequest

                    .transcode(paletteBitmapTranscoder, PaletteBitmap.class)
                    .override(document.getMainImage().getPreviewWidth(), document.getMainImage().getPreviewHeight())
                    .into(imageTarget);
        } else {
            feedViewHolder.image.setVisibility(View.GONE);
            // A target left by an earlier bind of this holder is cancelled so its image cannot
            // land on this item.
            com.bumptech.glide.request.target.SimpleTarget pendingTarget = (com.bumptech.glide.request.target.SimpleTarget) feedViewHolder.image.getTag();
            if (pendingTarget != null) {
                Glide.clear(pendingTarget);
            }
        }

        // New listeners on each bind tie the buttons to this item and this holder.
        feedViewHolder.likeBtn.setOnClickListener(new LikeClickListener(this, feedViewHolder));
        feedViewHolder.likeBtn.setSelected(document.getLike());
        feedViewHolder.dislikeBtn.setOnClickListener(new DislikeClickListener(this, holder, feedViewHolder));
    }

    /**
     * Maps the holder's position in the outer adapter to this feed adapter's position when a
     * parent adapter wraps it. Otherwise the adapter position is used as is.
     */
    final int viewHolderAdapterPosition(RecyclerView.ViewHolder holder) {
        ParentAdapter parentAdapter = adapter.parentAdapter;
        int adapterPosition = holder.getAdapterPosition();

        return parentAdapter != null ? parentAdapter.parentPosToNested(adapterPosition) : adapterPosition;
    }

    @Override
    public final void overlayDisliked(int position) {
        // Removes the row at the given nested position and announces it, the same two steps
        // DislikeClickListener takes.
        adapter.remove(position);
        adapter.notifyItemRemoved(position);
    }

    /**
     * The enum ordinal is the view type: portrait gives 1, and any other orientation, including
     * undefined, gives 0 for LANDSCAPE.
     */
    public static int getType(int orientation) {
        return (orientation == Configuration.ORIENTATION_PORTRAIT ? ItemType.PORTRAIT
                : ItemType.LANDSCAPE).ordinal();
    }

    static FeedItemViewHolder create(ViewGroup parent, int orientation) {
        FeedViewHolder feedViewHolder = new FeedViewHolder(parent,
                orientation == Configuration.ORIENTATION_PORTRAIT ? ItemType.PORTRAIT.layout
                        : ItemType.LANDSCAPE.layout);

        // The removal prompt layout is attached inside the overlay container when the holder is
        // created, so bind can find its views by id.
        LayoutInflater.from(parent.getContext()).inflate(
                orientation == Configuration.ORIENTATION_PORTRAIT
                        ? R.layout.v_remove_cat_source_portrait : R.layout.v_remove_cat_source_landscape,
                feedViewHolder.feedOverlayContainer, true);

        return feedViewHolder;
    }


    @Override
    public final void onClick(View v) {
        // Reached from taps on the content container, which bind registers.
        mOnDocumentClickedListener.onDocumentClicked(document);
    }

    public interface OnDocumentClickedListener {
        void onDocumentClicked(Document document);
    }

    /**
     * Field initializers run after the super constructor has set itemView, so each lookup searches
     * the inflated row.
     */
    static final class FeedViewHolder extends FeedItemViewHolder {

        View feedItemDislikeContainer = this.itemView.findViewById(R.id.feed_item_dislike_container);
        private ViewGroup contentContainer = (ViewGroup) this.itemView.findViewById(R.id.content_container);
        LoadingPictureView image = (LoadingPictureView) this.itemView.findViewById(R.id.feed_img);
        private TextView title = (TextView) this.itemView.findViewById(R.id.feed_title);
        private TextView feedContentText = (TextView) this.itemView.findViewById(R.id.feed_item_content_text);
        private TextView sourceTitle = (TextView) this.itemView.findViewById(R.id.source_title);
        private TextView groupTitle = (TextView) this.itemView.findViewById(R.id.group_title);
        private ImageView sourceIcon = (ImageView) this.itemView.findViewById(R.id.feed_source_icon);
        ImageView likeBtn = (ImageView) this.itemView.findViewById(R.id.feed_item_like);
        ImageView dislikeBtn = (ImageView) this.itemView.findViewById(R.id.feed_item_dislike);
        private FrameLayout feedOverlayContainer = (FrameLayout) this.itemView.findViewById(R.id.overlay_container);

        private FeedViewHolder(ViewGroup parent, int layoutRes) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }

        @Override
        public final void recycle() {
            super.recycle();
            Glide.clear(sourceIcon);
            if (image.getTag() instanceof com.bumptech.glide.request.target.SimpleTarget) {
                Glide.clear((com.bumptech.glide.request.target.SimpleTarget) image.getTag());
            }
        }
    }

    /**
     * Declaration order fixes the ordinals that getType returns, so reordering the constants
     * changes the view types.
     */
    private enum ItemType {
        LANDSCAPE(R.layout.new_tab_page_feed_landscape),
        PORTRAIT(R.layout.new_tab_page_feed_portrait);
        int layout;

        ItemType(int layout) {
            this.layout = layout;
        }
    }

    /**
     * Holds the context and callbacks that a DocumentFeedItem needs, as plain public fields.
     */
    public static final class DocumentFeedItemFactory {
        public Context context;
        public NewTabPageFeedAdapter.OnFeedItemDislikedListener onFeedItemDislikedListener;
        public FeedDislikeController.FeedInvalidater feedInvalidater;
        public OnDocumentClickedListener onDocumentClickedListener;

        public DocumentFeedItemFactory(Context context, NewTabPageFeedAdapter.OnFeedItemDislikedListener onFeedItemDislikedListener, FeedDislikeController.FeedInvalidater feedInvalidater, OnDocumentClickedListener onDocumentClickedListener) {
            this.context = context;
            this.onFeedItemDislikedListener = onFeedItemDislikedListener;
            this.feedInvalidater = feedInvalidater;
            this.onDocumentClickedListener = onDocumentClickedListener;
        }
    }

}
