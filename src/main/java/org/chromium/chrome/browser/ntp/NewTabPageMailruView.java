/*
 * Hosts the new tab page as one scrolling list built from five sections joined in a MultiAdapter.
 * The sections are a header with search box, tiles and widgets; a dated divider; news; the
 * document feed; and a footer that shows loading, errors and retry. Feed pages come from
 * FeedLoader, which answers through onNewFeedLoaded, onNextFeedLoaded or onFeedLoadFailed.
 * isLoading is set while a request is pending and cleared by each of those callbacks. The small
 * listener classes in this package hold this view and drive it through its package-level fields
 * and methods. Attaching registers tap bar, background and network listeners and resumes tracking;
 * detaching removes them and pauses.
 */
package org.chromium.chrome.browser.ntp;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeActivity;
import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.rnews.DataOver;
import org.chromium.chrome.browser.analytics.events.rnews.MaxPosition;
import org.chromium.chrome.browser.analytics.events.rnews.Refresh;
import org.chromium.chrome.browser.analytics.events.rnews.StartShow;
import org.chromium.chrome.browser.database.entities.Background;
import org.chromium.chrome.browser.ntp.background.BackgroundSelectorView;
import org.chromium.chrome.browser.ntp.background.BackgroundsModel;
import org.chromium.chrome.browser.ntp.background.BluredBitmapDrawable;
import org.chromium.chrome.browser.ntp.feed.DocumentFeedItem;
import org.chromium.chrome.browser.ntp.feed.FeedDislikeController;
import org.chromium.chrome.browser.ntp.feed.FeedItem;
import org.chromium.chrome.browser.ntp.feed.FeedListView;
import org.chromium.chrome.browser.ntp.feed.FeedLoader;
import org.chromium.chrome.browser.ntp.feed.NewTabPageFeedAdapter;
import org.chromium.chrome.browser.ntp.feed.ViewInViewOutOnScrollListener;
import org.chromium.chrome.browser.ntp.feed.widgets.LoadWithPlaceholderView;
import org.chromium.chrome.browser.ntp.news.NewsController;
import org.chromium.chrome.browser.ntp.news.NewsView;
import org.chromium.chrome.browser.ntp.widgets.NTPWidgetsView;
import org.chromium.chrome.browser.ntp.widgets.implementations.CurrencyWidget;
import org.chromium.chrome.browser.ntp.widgets.implementations.HoroWidget;
import org.chromium.chrome.browser.ntp.widgets.implementations.WeatherWidget;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.toolbar.MailRuToolbarPhone;
import org.chromium.chrome.browser.util.ArraysCollectionsUtil;
import org.chromium.chrome.browser.util.RecoHelper;
import org.chromium.chrome.browser.util.ViewUtils;
import org.chromium.chrome.browser.util.persister.MailRuPersister;
import org.chromium.chrome.browser.widget.ErrorIconView;
import org.chromium.chrome.browser.widget.adapters.MultiAdapter;
import org.chromium.chrome.browser.widget.adapters.SingleViewAdapter;
import org.chromium.chrome.browser.widget.bottom_bar.BindHolder;
import org.chromium.chrome.browser.widget.bottom_bar.TapBar;
import org.chromium.net.ConnectionType;
import org.chromium.net.NetworkChangeNotifier;

import ru.pelraro.reco.api.Reco;
import ru.pelraro.reco.api.entities.Document;

/**
 * View displaying the contents of the new tab page.
 *
 * This view also handles the URL focus animation.
 */
public class NewTabPageMailruView extends FrameLayout implements BackgroundsModel.BackgroundDrawableTarget,
        FeedDislikeController.FeedInvalidater, FeedLoader.FeedLoadListener, MailRuPersister.PersistableObject {

    /**
     * Scroll distance in pixels at which the background becomes fully blurred; calculateBlurPart
     * divides by it.
     */
    private final int fullyBackgroundBlurDistance;

    public View mSearchBoxView;
    TextView mSearchBoxTextView;
    ImageView ntpBackground;
    FeedListView feedListView;
    FloatingActionButton goUpButton;
    SingleViewAdapter<View, Void> headerViewAdapter;
    SingleViewAdapter<NTPDivider, Void> firstDividerAdapter;
    SingleViewAdapter<NewsView, Void> newsViewAdapter;
    SingleViewAdapter<View, Void> footerViewAdapter;
    MultiAdapter adapter;
    BindHolder.FeedListBindHolder bindHolder;
    /**
     * View-in and view-out sniffer on the feed list. onResumeView and onPauseView start and stop
     * it through snifferRunning.
     */
    ViewInViewOutOnScrollListener feedViewInOutInterceptor;
    NTPWidgetsView ntpWidgetsView;
    TapBar mTapBar;
    LoadWithPlaceholderView loadWithPlaceholderView;
    SwipeRefreshLayout swipeRefreshLayout;
    BackgroundsModel backgroundsModel;
    /**
     * Guards loadNew and loadFeedWithAdaptable. It is set when a request starts and cleared by
     * every FeedLoader callback and by the network observer before a retry.
     */
    boolean isLoading;
    public BackgroundSelectorView backgroundSelectorView;
    NewsController newsController;
    /**
     * First visible list position, written by ScrollPositionListener.
     */
    int adapterPosition;
    /**
     * Pending background update, kept so a newer background can cancel one still waiting on its
     * delay.
     */
    private Runnable setBackgroundRunnable;
    public FeedLoader feedLoader;
    boolean mDisableUrlFocusChangeAnimations;
    NewTabPageManager mManager;
    int mSnapshotWidth;
    int mSnapshotHeight;
    int mSnapshotScrollY;
    boolean mSnapshotMostVisitedChanged;
    /**
     * Last requested focus animation progress. It is stored even when the animation is not
     * applied, so onLayout and setSearchProviderHasLogo can reapply it.
     */
    float mUrlFocusChangePercent;
    public final int halfToolbarFocusedUnfocusedHeightDifference;

    NewTabPageTile tileView;

    /**
     * Tab this page belongs to. Feed requests and Reco document groups are keyed by it.
     */
    public long tabId;

    /**
     * Keeps the go-up button one tap bar height above the bottom, shifted down by the bar's hide
     * offset. For example, a 120-pixel bar gives -120 when fully shown and 0 at offset 120.
     */
    private final TapBar.OnVisibilityChangingListener barVisibilityListener = (offset) -> goUpButton.setTranslationY(-mTapBar.getHeight() + offset);

    /**
     * When any connection returns after a failed feed load, this retries everything. The feed
     * reloads from scratch if empty, otherwise it pages forward, and news and widgets reload too.
     * A switch to no connection is ignored.
     */
    private final NetworkChangeNotifier.ConnectionTypeObserver connectionTypeObserver = (connectionType -> {
        if (connectionType == ConnectionType.CONNECTION_NONE) {
            return;
        }
        if (this.recoLoadFailed) {
            // Cleared so the isLoading guards in loadNew and loadFeedWithAdaptable let the retry
            // through.
            isLoading = false;
            if (feedAdapter().isEmpty()) {
                loadNew(true);
            } else {
                loadFeedWithAdaptable(1);
            }
            newsController.load(getContext());
            ntpWidgetsView.reloadItems();
        }
    });

    /**
     * Posted on the next animation frame after a successful load to tell the footer the load
     * completed.
     */
    private final Runnable feedLoadCompleteRunnable = () -> {
        loadWithPlaceholderView.loadCompleted();
    };

    private boolean mSearchProviderHasLogo = true;

    /**
     * Set by onFeedLoadFailed and cleared by each successful load. While it is set, scrolling does
     * not page and a returning connection triggers a retry.
     */
    boolean recoLoadFailed = false;
    /**
     * Deepest first-visible list position reached, reported as MaxPosition by onPauseView.
     */
    int maxLastVisibleItemPosition = 0;

    /**
     * onPauseView reports MaxPosition only while this is true. onDetachedFromWindow clears it
     * after calling onPauseView, so detaching still reports.
     */
    private boolean mAttached = false;

    /**
     * Whether the feed should be shown. It is refreshed from RecoHelper on resume and on
     * invalidation. When it is false, loadNew delivers an empty feed at once instead of
     * requesting.
     */
    boolean hasActiveCategories = true;

    /**
     * Only the loader and resource-derived values are set here. Views and the manager come later
     * in initialize.
     */
    public NewTabPageMailruView(Context context, AttributeSet attrs) {
        super(context, attrs);

        feedLoader = new FeedLoader(context);
        fullyBackgroundBlurDistance = getResources().getDimensionPixelSize(R.dimen.mailru_ntp_background_fully_blur_distance);

        halfToolbarFocusedUnfocusedHeightDifference = MailRuToolbarPhone.calculateHalfNtpToolbarFocusedAndUnfocusedHeightDifference(getResources());
    }

    /**
     * Joins the page for its host and tab: finds its views, puts the header (search box, tiles,
     * widgets), the date divider, the news, the feed and the footer into the list, sets the
     * listeners, takes the backgrounds model and the tap bar from the window, and loads the news;
     * the feed loads once the page is attached and finds itself empty (onResumeView).
     */
    public final void initialize(NewTabPageManager manager, long tabId) {
        // The context must be a ChromeActivity, which supplies the tap bar, the backgrounds model
        // and the window.
        ChromeActivity activity = (ChromeActivity) getContext();
        mManager = manager;
        this.tabId = tabId;
        mTapBar = activity.getTapBar();
        backgroundsModel = activity.mailRuChromeActivityDelegate.backgroundsModel;

        ntpBackground = (ImageView) findViewById(R.id.ntp_background);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.ntp_swipe_refresh);
        feedListView = (FeedListView) findViewById(R.id.ntp_feed_list);
        goUpButton = (FloatingActionButton) findViewById(R.id.ntp_go_up);
        backgroundSelectorView = (BackgroundSelectorView) findViewById(R.id.ntp_background_selector);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against the list without attaching, so it takes the list's layout params but
        // joins the list only through headerViewAdapter.
        View header = inflater.inflate(R.layout.ntp_header, feedListView, false);
        mSearchBoxView = header.findViewById(R.id.search_box);
        mSearchBoxTextView = (TextView) header.findViewById(R.id.search_box_text);
        tileView = (NewTabPageTile) header.findViewById(R.id.ntp_tile_strip);
        tileView.newTabPageManager = manager;
        ntpWidgetsView = (NTPWidgetsView) header.findViewById(R.id.ntp_widgets);
        ntpWidgetsView.windowAndroid = activity.getWindowAndroid();
        Collections.addAll(ntpWidgetsView.adapter().widgetList, new WeatherWidget(getContext(), manager),
                new CurrencyWidget(getContext(), manager), new HoroWidget(getContext(), manager));
        ntpWidgetsView.adapter().notifyDataSetChanged();
        // Widgets start with white text until a background supplies theme colors in
        // onBackgroundLoaded.
        int textColor = getResources().getColor(R.color.ntp_text_white);
        ntpWidgetsView.setColors(textColor, textColor);

        NewsView newsView = new NewsView(getContext(), manager);
        newsController = new NewsController(newsView, new NewsDateListener(this));
        loadWithPlaceholderView = new LoadWithPlaceholderView(getContext());
        loadWithPlaceholderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadWithPlaceholderView.setOnBtnClickListener(new LoadMoreClickListener(this));
        loadWithPlaceholderView.placeholderButton.setText(R.string.feed_settings_retry);

        headerViewAdapter = new SingleViewAdapter<>(header);
        firstDividerAdapter = new SingleViewAdapter<>((NTPDivider) inflater.inflate(R.layout.ntp_divider, feedListView, false));
        newsViewAdapter = new SingleViewAdapter<>(newsView);
        footerViewAdapter = new SingleViewAdapter<>(loadWithPlaceholderView);
        // Each section is stored under its CustomItems id, and feedAdapter fetches the feed
        // section back by the FEED id.
        adapter = new MultiAdapter();
        adapter.putAdapter(CustomItems.HEADER.id, headerViewAdapter);
        adapter.putAdapter(CustomItems.FIRST_DIVIDER.id, firstDividerAdapter);
        adapter.putAdapter(CustomItems.NEWS.id, newsViewAdapter);
        // The document item factory receives the dislike listener, this view and the click
        // listener, and uses the list's current orientation.
        adapter.putAdapter(CustomItems.FEED.id, new NewTabPageFeedAdapter(getContext(),
                new DocumentFeedItem.DocumentFeedItemFactory(getContext(), new FeedItemDislikedListener(this), this,
                        new DocumentClickListener(this)), feedListView.currentOrientation));
        adapter.putAdapter(CustomItems.FOOTER.id, footerViewAdapter);
        feedListView.setAdapter(adapter);

        feedViewInOutInterceptor = new FeedViewInOutListener(this);
        feedListView.addOnScrollListener(feedViewInOutInterceptor);
        feedListView.onScrollPositionChangedListener = new ScrollPositionListener(this);
        // Handed to the tap bar on each attach. Its show/hide listener also goes to the background
        // selector.
        bindHolder = new BindHolder.FeedListBindHolder(mTapBar, feedListView);
        backgroundSelectorView.onShowHideListener = bindHolder.onShowHideListener;
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        goUpButton.setOnClickListener(new ScrollToTopClickListener(this));
        mSearchBoxView.setOnClickListener(new SearchBoxClickListener(this));
        mSearchBoxTextView.addTextChangedListener(new SearchTextWatcher(this));
        updateSearchBoxBackground();

        // Only news loads here. The feed waits for onResumeView, which runs on attach and loads
        // when the feed is empty but wanted.
        newsController.load(getContext());
    }

    @Override
    public void onBackgroundLoaded(Background background, BluredBitmapDrawable drawable) {
        // A new call cancels any update still waiting, so of several backgrounds arriving within
        // 200 ms only the last is applied.
        if (setBackgroundRunnable != null) {
            removeCallbacks(setBackgroundRunnable);
        }
        setBackgroundRunnable = new Runnable() {
            @Override
            public void run() {
                // A failure passes nulls here. It still cancels the pending update but leaves the
                // current background and colors unchanged.
                if (background == null || drawable == null) {
                    return;
                }
                // The blur is set for the current scroll before the drawable is shown. Later
                // scrolls update it through ScrollPositionListener.
                drawable.updateBlurPart(calculateBlurPart());
                ntpBackground.setImageDrawable(drawable);
                int primaryColor = background.getMainThemeColor();
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                int secondaryColor = Color.parseColor(background.themeColor);

                loadWithPlaceholderView.placeholderTextView.setTextColor(secondaryColor);

                if (ntpWidgetsView != null) {
                    ntpWidgetsView.setColors(primaryColor, secondaryColor);
                }

                mSnapshotMostVisitedChanged = true;

                NTPDivider divider = firstDividerAdapter.view;
                divider.mainText.setTextColor(primaryColor);
                divider.secondaryText.setTextColor(secondaryColor);

                updateSearchBoxBackground();
            }
        };

        postDelayed(setBackgroundRunnable, 200);
    }

    void updateSearchBoxBackground() {
        mSearchBoxView.setBackgroundResource(MailRuToolbarPhone.getLocationBarBackgroundRes(getContext()));
    }

    @Override
    public void onBackgroundLoadFailed(Background background) {
        onBackgroundLoaded(null, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setEnabled(true);
    }

    @Override
    public void onNextFeedLoaded(List<Document> documents, List<NativeGenericAd> ads, List<Integer> adaptablePositions) {
        isLoading = false;
        // Appends the page after the existing items.
        populateSuccessFeedLoadFeed(documents, /* clearOldItems */ false, ads, adaptablePositions);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNewFeedLoaded(List<Document> documents, List<NativeGenericAd> ads, List<Integer> adaptablePositions) {
        isLoading = false;
        // Replaces all items. StartShow is tracked only when documents arrived.
        populateSuccessFeedLoadFeed(documents, /* clearOldItems */ true, ads, adaptablePositions);
        if (!ArraysCollectionsUtil.isEmpty(documents)) {
            // Track feed window start
            Analytics.getInstance().track(new StartShow());
        }
        // The page is enabled only while the feed has active categories.
        setEnabled(hasActiveCategories);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFeedLoadFailed() {
        isLoading = false;

        // Scrolling stops paging, and the network observer retries once a connection returns.
        recoLoadFailed = true;
        // The footer's message and icon depend on whether the device is online at the time of
        // failure.
        if (NetworkChangeNotifier.isOnline()) {
            loadWithPlaceholderView.setErrorMessage(R.string.error_no_feed);
            loadWithPlaceholderView.loadFailed(ErrorIconView.Error.DEFAULT, false);
        } else {
            loadWithPlaceholderView.setErrorMessage(R.string.error_no_feed_network);
            loadWithPlaceholderView.loadFailed(ErrorIconView.Error.NO_NETWORK, false);
        }
        swipeRefreshLayout.setRefreshing(false);

        adapter.notifyDataSetChanged();
        requestLayout();
    }

    /**
     * Replaces or appends feed items, then reports the count change to the adapter. For example,
     * going from 10 items to 4 when clearing reports 10 changed and 6 removed from position 4.
     */
    private void populateSuccessFeedLoadFeed(List<Document> feed, boolean clearOldItems, List<NativeGenericAd> ads, List<Integer> adaptablePositions) {
        recoLoadFailed = false;
        // Count taken before any removal, for the change notifications below.
        int prevFeedItemCount = feedAdapter().getItemCount();
        if (clearOldItems) {
            feedAdapter().removeAll();
        }
        feedAdapter().addAll(feed, ads, adaptablePositions);

        boolean hasItems = !feedAdapter().isEmpty();
        int feedItemCount = feedAdapter().getItemCount();
        int feedChange = feedItemCount - prevFeedItemCount;

        feedListView.stopScroll();
        if (clearOldItems) {
            // Old rows are reported as changed, and the count difference is then reported
            // separately. For example, appending 6 items to 10 reports 6 inserted from position
            // 10. Clearing 10 and receiving 15 reports 10 changed, then 5 inserted at 10.
            feedAdapter().notifyItemRangeChanged(0, prevFeedItemCount);
        }
        if (feedItemCount != prevFeedItemCount) {
            if (feedItemCount > prevFeedItemCount) {
                feedAdapter().notifyItemRangeInserted(prevFeedItemCount, feedChange);
            } else {
                feedAdapter().notifyItemRangeRemoved(feedItemCount, -feedChange);
            }
        }
        // An empty feed shows the empty-feed message only when categories are active. With none,
        // it is treated as a completed load.
        if (!hasItems && hasActiveCategories) {
            // Track feed complete
            Analytics.getInstance().track(new DataOver());
            loadWithPlaceholderView.setErrorMessage(R.string.error_no_feed_empty).loadFailed(ErrorIconView.Error.DEFAULT, false);
        } else {
            android.support.v4.view.ViewCompat.postOnAnimation(this, feedLoadCompleteRunnable);
        }
    }

    public final void loadNew(boolean showProgress) {
        // Returns at once while a request is pending.
        if (isLoading) {
            return;
        }
        // With no active categories nothing is requested. An empty new feed is delivered
        // immediately, which clears the list and disables the page.
        if (hasActiveCategories) {
            isLoading = true;
            // refresh passes false because the swipe spinner already shows progress.
            if (showProgress) {
                loadWithPlaceholderView.startLoad(false);
            }
            feedLoader.getFeedWithAds(true, this, tabId, feedAdapter().getItemCount());
        } else {
            onNewFeedLoaded(new ArrayList<>(0), new ArrayList<>(0), new ArrayList<>(0));
        }
    }

    /**
     * Starts loading the next feed page when scrolling forward close to the end of the list.
     * @return Whether loading was started.
     */
    final boolean loadFeedWithAdaptable(int scrollDelta) {
        LinearLayoutManager layoutManager = feedListView.getLayoutManager();
        // The count covers the whole list, including header, divider, news and footer. With 30
        // rows the threshold is 26, so a last visible position of 26 or more starts a load.
        int loadThreshold = layoutManager.getItemCount() - 4;
        if (hasActiveCategories && scrollDelta > 0 && !isLoading
                && ViewUtils.getLastVisiblePosition(layoutManager) >= loadThreshold) {
            loadWithPlaceholderView.startLoad(false);
            feedLoader.getFeedWithAds(false, this, tabId, feedAdapter().getItemCount());
            isLoading = true;
            return true;
        }
        return false;
    }

    /** Set whether or not the search provider has a logo, meaning the search box is launched by
     * clicking it.
     * @param searchProviderHasLogo Whether the search provider has a logo.
     */
    public final void setSearchProviderHasLogo(boolean searchProviderHasLogo) {
        if (searchProviderHasLogo != mSearchProviderHasLogo) {
            mSearchProviderHasLogo = searchProviderHasLogo;
            if (!searchProviderHasLogo) {
                // Without a logo the search box position is reset, since
                // setUrlFocusChangeAnimationPercent only moves it when there is a logo.
                setUrlFocusChangeAnimationPercentInternal(0f);
            }
            if (searchProviderHasLogo) {
                setUrlFocusChangeAnimationPercent(mUrlFocusChangePercent);
            }

            mSnapshotMostVisitedChanged = true;

            // The hint is set only when the provider gains a logo. Losing the logo leaves the
            // current hint in place.
            String hint = getResources().getString(R.string.search_or_type_url);
            if (searchProviderHasLogo) {
                mSearchBoxTextView.setHint(hint);
            }
        }
    }

    public final void setUrlFocusChangeAnimationPercent(float percent) {
        mUrlFocusChangePercent = percent;
        // The value is always stored, but views move only when animations are enabled and the
        // provider has a logo.
        if (!mDisableUrlFocusChangeAnimations && mSearchProviderHasLogo) {
            setUrlFocusChangeAnimationPercentInternal(percent);
        }
    }

    private void setUrlFocusChangeAnimationPercentInternal(float percent) {
        // Does nothing before initialize has found the search box and tile strip.
        if (mSearchBoxView != null && tileView != null) {
            int searchBoxOffset = headerViewAdapter.view.getPaddingTop() +
                    ((ViewGroup.MarginLayoutParams)mSearchBoxView.getLayoutParams()).topMargin;
            int widgetsHeight = ((ViewGroup.MarginLayoutParams)ntpWidgetsView.getLayoutParams()).bottomMargin +
                    ((ViewGroup.MarginLayoutParams)ntpWidgetsView.getLayoutParams()).height +
                    ((ViewGroup.MarginLayoutParams)ntpWidgetsView.getLayoutParams()).topMargin;

            // The list and search box slide up together by the header's top padding, the search
            // box's top margin and the widgets' height with both margins. For example, 16 + 8 + (8
            // + 100 + 8) gives 140, so a percent of 0.5 moves both up by 70 pixels.
            int heightToHide = searchBoxOffset + widgetsHeight;

            feedListView.setTranslationY(-heightToHide * percent);
            mSearchBoxView.setTranslationY(-heightToHide * percent);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach rebinds the tap bar to this page's list and registers listeners that
        // onDetachedFromWindow removes.
        mTapBar.setBindHolder(bindHolder);
        mTapBar.visibilityListeners.add(barVisibilityListener);
        backgroundsModel.addOnBackgroundChangedListener(this);

        mAttached = true;
        // Starts view tracking and, when the feed is empty but wanted, the first load.
        onResumeView();
        NetworkChangeNotifier.addConnectionTypeObserver(connectionTypeObserver);
        // initialize must run before attaching; mTapBar and backgroundsModel used above also come
        // from it.
        assert mManager != null;
    }

    public final void onResumeView() {
        ViewInViewOutOnScrollListener listener = feedViewInOutInterceptor;
        // Restarts the sniffer from an empty set. The zero-distance scroll pass lets it pick up
        // the items already on screen.
        if (!listener.snifferRunning) {
            listener.mOnScreenItems.clear();
            listener.snifferRunning = true;
            listener.onScrolled(listener.mRecyclerView, 0, 0);
        }
        boolean widgetsShown = MailRuPreferences.getInstance(getContext()).getBoolean("WIDGETS_SHOWN_v.1", true);
        // INVISIBLE rather than GONE, so hidden widgets keep their space in the header.
        ntpWidgetsView.setVisibility(widgetsShown ? VISIBLE : INVISIBLE);

        hasActiveCategories = RecoHelper.shouldShowFeed(getContext());
        // Reloads when the feed disagrees with the setting: either empty but wanted, or filled but
        // unwanted. In the second case, loadNew delivers an empty feed that clears it.
        if ((feedAdapter().isEmpty() && hasActiveCategories) || (!feedAdapter().isEmpty() && !hasActiveCategories)) {
            invalidateFeedIfNeeded(null);
        }
    }

    public final void onPauseView() {
        MultiAdapter.AdapterItemInfo info = adapter.getAdapterItemInfo(maxLastVisibleItemPosition, false);
        // MaxPosition is reported only while attached and only when the deepest first-visible
        // position is a feed item. It reports the inner feed index.
        if (mAttached && adapter.nestedPosToParent(feedAdapter(), info.innerPosition) == maxLastVisibleItemPosition
                && feedAdapter().isFeedItem(info.innerPosition)) {
            // Track max post position
            Analytics.getInstance().track(new MaxPosition(info.innerPosition));
        }

        ViewInViewOutOnScrollListener listener = feedViewInOutInterceptor;
        if (listener.snifferRunning) {
            listener.snifferRunning = false;
            listener.updateOnScreenItems(new ArrayList<>(0));
            listener.mOnScreenItems.clear();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mTapBar.visibilityListeners.remove(barVisibilityListener);
        backgroundsModel.removeOnBackgroundChangedListener(this);
        // Runs before mAttached is cleared so the MaxPosition report still happens.
        onPauseView();
        mAttached = false;
        NetworkChangeNotifier.removeConnectionTypeObserver(connectionTypeObserver);
        super.onDetachedFromWindow();
        // Resets the list and search box translation, so a reattached page starts unshifted.
        setUrlFocusChangeAnimationPercent(0f);
    }

    @SuppressWarnings("unused")
    public static void updateVoiceSearchButtonVisibility() {
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Reset the URL focus animation values to their current values.  This ensures that
            // any layout changes will have the proper animation applied.
            setUrlFocusChangeAnimationPercent(mUrlFocusChangePercent);
        }
    }

    public final float calculateBlurPart() {
        // Blur fraction is 0 at the top and rises linearly, clamped at 1 from
        // fullyBackgroundBlurDistance on. For example, scroll 150 over a 600-pixel distance gives
        // 0.25.
        return Math.max(0F, Math.min(1F, (float) feedListView.scrollPosition / (float) fullyBackgroundBlurDistance));
    }

    @Override
    public void persistState(MailRuPersister.PersistState state) {
        // Writes the list's layout state, then tiles, then widgets. restoreState reads the same
        // three parts in the same order.
        state.putAsJson(feedListView.getLayoutManager().onSaveInstanceState());
        tileView.persistState(state);
        ntpWidgetsView.persistState(state);
    }

    @Override
    public void restoreState(MailRuPersister.RestoreState state) {
        feedListView.getLayoutManager().onRestoreInstanceState(state.getAsJson(LinearLayoutManager.SavedState.class, null));
        tileView.restoreState(state);
        ntpWidgetsView.restoreState(state);
    }

    final NewTabPageFeedAdapter feedAdapter() {
        NewTabPageFeedAdapter feedListAdapter = (NewTabPageFeedAdapter) adapter.get(CustomItems.FEED.id);
        if (feedListAdapter != null) {
            return feedListAdapter;
        }
        // Reached only before initialize has registered the feed section.
        throw new IllegalStateException("Feed adapter is not initialized");
    }

    @Override
    public void invalidateFeedIfNeeded(FeedDislikeController.DocumentAvailabilityChecker checker) {
        // Refreshes the category setting, optionally removes documents the checker rejects, then
        // schedules a fresh load.
        hasActiveCategories = RecoHelper.shouldShowFeed(getContext());
        if (checker != null) {
            int position = 0;
            Iterator<FeedItem> iterator = feedAdapter().iterator();
            while (iterator.hasNext()) {
                FeedItem item = iterator.next();
                if (item.feedItemVariant == FeedItem.FeedItemVariant.DOCUMENT) {
                    Document document = ((DocumentFeedItem) item).document;
                    // Only documents whose feed position is at least adapterPosition are checked.
                    // Removed documents are also dropped from this tab's Reco cache.
                    if (position >= adapterPosition && !checker.shouldShow(getContext(), document)) {
                        Reco.getInstance(getContext()).uncacheDocument(tabId, document);
                        iterator.remove();
                        feedAdapter().notifyItemRemoved(position);
                        // position is not advanced after a removal, because the next item moves
                        // into the removed slot. For example, removing at 3 gives the following
                        // item position 3 as well.
                        continue;
                    }
                }
                position++;
            }
        }
        int animTime = getResources().getInteger(android.R.integer.config_longAnimTime);
        // loadNew runs after the platform's long animation time and does nothing if a request is
        // still pending.
        feedListView.postDelayed(() -> loadNew(/* showProgress */ true), animTime);
    }

    public final void refresh() {
        ntpWidgetsView.reloadItems();
        Analytics.getInstance().track(new Refresh());
        swipeRefreshLayout.setRefreshing(true);
        // This tab's Reco document group is cleared before the new request. loadNew skips footer
        // progress because the swipe spinner is showing. If a request is already pending, the
        // spinner stops when that request's callback arrives.
        Reco.getInstance(getContext()).removeDocumentGroup(tabId);
        loadNew(/* showProgress */ false);
        newsController.load(getContext());
    }

    /**
     * Section keys under which initialize stores the five list sections in the MultiAdapter.
     */
    enum CustomItems {
        HEADER(1), FIRST_DIVIDER(2), NEWS(3), FEED(4), FOOTER(5);

        final int id;

        CustomItems(int id) {
            this.id = id;
        }
    }
}
