/*
 * Shows a new-tab-page card that either lets the user pick a sign from a horizontal list
 * (CHOOSING) or shows text loaded for the picked sign (INFORMATION). The chosen sign is kept in
 * preferences and restored by the constructor. Changing the sign rewrites the data loader's
 * endpoint, so loadData always fetches for the current sign. onCreateViewHolder inflates one view
 * per Mode into a shared container, and setMode cross-fades between them with a single
 * AnimatorSet. onBindViewHolder applies colors and hands finished load results to the active mode,
 * and setHoroForSignText fades the caption above the mode views.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.ntp_widget.NtpWidgetClicked;
import org.chromium.chrome.browser.ntp.NewTabPageManager;
import org.chromium.chrome.browser.ntp.widgets.AsyncLoadableWidget;
import org.chromium.chrome.browser.ntp.widgets.NTPWidget;
import org.chromium.chrome.browser.preferences.MailRuPreferences;
import org.chromium.chrome.browser.util.http.cache.Cache;
import org.chromium.chrome.browser.util.http.cache.MemoryCache;
import org.chromium.chrome.browser.util.http.cache.rule.DayChangedExpirationRule;
import org.chromium.chrome.browser.widget.CenterMagneticRecyclerView;
import org.chromium.ui.interpolators.BakedBezierInterpolator;

/**
 * Widget represents horoscope by sign.
 */
public class HoroWidget extends AsyncLoadableWidget {

    /**
     * One rule instance is shared by the network loader and its memory cache, so both decide
     * staleness the same way.
     */
    private static final Cache.ExpirationRule expirationRule = new DayChangedExpirationRule();
    private static final String SIGN_PREFS_KEY =
            "org.chromium.chrome.browser.ntp.widgets.implementations.HoroWidget.SIGN_PREFS_KEY";
    /**
     * The %s is filled by setCurrentSign with the sign's ordinal plus one.
     */
    private static final String ENDPOINT = "http://ads.example/adi/20818?_SITEZONE=%s";

    /**
     * Handed to the chooser's adapter in CHOOSING.inflate. The order matters: the sign is set and
     * saved first, so that setMode is allowed to enter INFORMATION and loadData uses the new
     * endpoint.
     */
    private final HoroSignsAdapter.OnSignSelectedListener mOnSignSelectedListener =
            new HoroSignsAdapter.OnSignSelectedListener() {
        @Override
        public void onSignedSelected(HoroData.Sign sign) {
            setCurrentSign(sign, /* save */ true);
            setMode(Mode.INFORMATION, /* animate */ true);
            loadData();
        }
    };

    private MailRuPreferences mMailRuPreferences;
    /**
     * Kept for the Mode constants, which read string resources through the widget.
     */
    private Context mContext;

    /**
     * Set only from a successful load in onBindViewHolder; until then a click in INFORMATION opens
     * nothing.
     */
    HoroData horoData;
    NewTabPageManager ntpManager;
    TextView horoForSign;

    private AnimatorSet currentAnimatorSet;
    /**
     * Filled once per onCreateViewHolder, one view per Mode; a later call replaces the entries
     * with the new views.
     */
    private Map<Mode, View> modesViews = new HashMap<>(Mode.values().length);
    /**
     * Null means no sign has been chosen; setMode refuses INFORMATION while it is null.
     */
    private HoroData.Sign currentSign;
    /**
     * Null before the first view holder is created and after onDestroy reports a destroyed holder.
     */
    Mode mode;

    public HoroWidget(Context context, NewTabPageManager ntpManager) {
        super(createDataLoader(context));
        this.ntpManager = ntpManager;
        mContext = context;
        mMailRuPreferences = MailRuPreferences.getInstance(context);

        // A missing or empty value leaves no sign. A stored name that matches no Sign constant
        // makes valueOf throw IllegalArgumentException.
        String signKey = mMailRuPreferences.getString(SIGN_PREFS_KEY, null);
        if (TextUtils.isEmpty(signKey)) {
            // currentSign is still null here, so this call changes nothing and returns false.
            setCurrentSign(null, /* save */ false);
        } else {
            // save is false because the value was just read from preferences.
            setCurrentSign(HoroData.Sign.valueOf(signKey), /* save */ false);
        }
    }

    /**
     * Builds the loader with a small in-memory cache keyed by this class name, using the same
     * expiration rule as the loader.
     */
    private static SimpleNetworkCachedJsonDataLoader createDataLoader(Context context) {
        SimpleNetworkCachedJsonDataLoader<HoroResponse> dataLoader =
                new SimpleNetworkCachedJsonDataLoader<>(
                        context,
                        expirationRule,
                        HoroResponse.class);

        MemoryCache.Provider provider =
                MemoryCache.Provider
                        .with(HoroWidget.class.getName())
                        .forSize(MemoryCache.Size.SMALL);
        provider.expirationRule = expirationRule;
        dataLoader.memoryCache = provider.obtain();
        return dataLoader;
    }

    @Override
    public NTPWidget.WidgetViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.v_horo_widget, parent, false);

        // In INFORMATION a click opens the loaded url and records an analytics event. In any other
        // mode it asks for INFORMATION, which setMode ignores while no sign is chosen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == Mode.INFORMATION) {
                    if (ntpManager != null && horoData != null) {
                        ntpManager.openUrl(horoData.url);
                        Analytics.getInstance().track(new NtpWidgetClicked(HoroWidget.this.getClass()));
                    }
                } else {
                    setMode(Mode.INFORMATION, /* animate */ true);
                }
            }
        });

        // Returns true only when the press actually switched to CHOOSING, so in other modes the
        // long press is left unconsumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean modeUpdated = false;

                if (mode == Mode.INFORMATION) {
                    setMode(Mode.CHOOSING, /* animate */ true);
                    modeUpdated = true;
                }

                return modeUpdated;
            }
        });

        FrameLayout modeViewContainer = (FrameLayout) view.findViewById(R.id.horo_mode_view_container);
        // Both mode views live in the same container. Mode.inflate leaves each one GONE, so only
        // setMode makes one visible.
        for (Mode currentMode : Mode.values()) {
            modesViews.put(currentMode, currentMode.inflate(this, modeViewContainer));
        }

        horoForSign = (TextView) view.findViewById(R.id.horo_sign);
        // Without animation, because the card is appearing for the first time. The view starts in
        // CHOOSING when no sign was restored.
        setMode(currentSign == null ? Mode.CHOOSING : Mode.INFORMATION, /* animate */ false);

        return new ALWidgetViewHolder(this, parent, view);
    }

    @Override
    public void onBindViewHolder(ALWidgetViewHolder holder,
                                 int mainColor, int secondaryColor, LoadResult result) {
        holder.widgetParent.setTitle(mContext.getString(R.string.horo_title));
        horoForSign.setTextColor(mainColor);

        // Every mode view is recolored, hidden ones included, so a later switch shows the current
        // colors.
        for (Mode mode : Mode.values()) {
            mode.bind(modesViews.get(mode), mainColor, secondaryColor);
        }

        // A finished result goes only to the current mode. CHOOSING inherits no-op hooks, so it
        // ignores results. An unfinished result starts a load only in INFORMATION.
        if (result.isLoaded() && mode != null) {
            if (result.hasError()) {
                mode.onDataLoadFailed(modesViews.get(mode), this, result.exception);
                setHoroForSignText(mode.getHoroForText(this));
            } else {
                // Assumes the loader produced a HoroResponse, as configured in createDataLoader.
                horoData = ((HoroResponse) result.data).data;
                mode.onDataLoaded(modesViews.get(mode), this, horoData);
                setHoroForSignText(mode.getHoroForText(this));
            }
        } else if (mode == Mode.INFORMATION && !result.isLoaded()) {
            loadData();
        }
    }

    /**
     * Does nothing if the mode is unchanged, or if INFORMATION is requested without a sign.
     * Otherwise the old view's hide and the new view's show are played one after the other. The
     * set's 200 ms duration applies to each child, so an animated switch between two modes takes
     * 400 ms. Without animation, show and hide change visibility at once and return null, so no
     * set is started. Passing null only hides the current view.
     */
    final void setMode(Mode mode, boolean animate) {
        if (this.mode == mode) {
            return;
        } else if (mode == Mode.INFORMATION && currentSign == null) {
            return;
        }

        // stop current animation if any
        if (currentAnimatorSet != null) {
            // Stops an earlier transition, so it does not keep changing alpha while the new one
            // runs.
            currentAnimatorSet.cancel();
        }

        List<Animator> animators = new ArrayList<Animator>(2);
        Animator hideAnimator = this.mode == null
                ? null
                : this.mode.hide(modesViews.get(this.mode), animate);
        if (hideAnimator != null) {
            animators.add(hideAnimator);
        }

        // Assigned before show and before the caption is computed, because both read the new mode.
        this.mode = mode;
        Animator showAnimator = this.mode == null
                ? null
                : this.mode.show(modesViews.get(this.mode), currentSign, animate);
        if (showAnimator != null) {
            animators.add(showAnimator);
        }

        if (!animators.isEmpty()) {
            currentAnimatorSet = new AnimatorSet();
            currentAnimatorSet.setDuration(200L);
            currentAnimatorSet.playSequentially(animators);
            currentAnimatorSet.start();
        }

        // The caption depends on the mode, so it is refreshed after every change.
        setHoroForSignText(mode == null ? "" : mode.getHoroForText(this));
    }

    /**
     * Returns whether the sign changed. On a change the endpoint is rebuilt: ARIES (ordinal 0)
     * gives "1" and PISCES (ordinal 11) gives "12", while null gives an empty endpoint. Saving
     * stores the constant's name, which the constructor restores with valueOf.
     */
    final boolean setCurrentSign(HoroData.Sign sign, boolean save) {
        if (currentSign != sign) {
            currentSign = sign;

            dataLoader
                    .endpoint = currentSign == null
                    ? ""
                    : String.format(ENDPOINT, currentSign.ordinal() + 1);

            if (save) {
                mMailRuPreferences.putString(SIGN_PREFS_KEY, currentSign.name());
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The tag holds the target text of a fade in progress. Comparing against both the tag and the
     * current text means a repeated request for the same caption, during or after its fade, does
     * not restart the animation.
     */
    private void setHoroForSignText(final CharSequence sequence) {
        if (TextUtils.equals((CharSequence) horoForSign.getTag(), sequence)
                || TextUtils.equals(horoForSign.getText(), sequence)) {
            return;
        }

        // The running fade is cancelled before the tag is replaced, so only the newest text is
        // faded in.
        horoForSign.animate().cancel();
        horoForSign.setTag(sequence);

        horoForSign.animate()
                .alpha(0f)
                .setDuration(200)
                .setInterpolator(BakedBezierInterpolator.FADE_OUT_CURVE)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        horoForSign.setText(sequence);

                        // The animator keeps its listener: the fade-in drops it, or its end would
                        // start the fade-in again, endlessly.
                        horoForSign.animate()
                                .setListener(null)
                                .alpha(1f)
                                .setDuration(200)
                                .setInterpolator(BakedBezierInterpolator.FADE_IN_CURVE)
                                .start();
                    }
                })
                .start();
    }

    @Override
    public void onDestroy(boolean viewHolderWasDestroyed) {
        if (viewHolderWasDestroyed) {
            // Resetting the mode to null hides the old view. The next onCreateViewHolder then
            // really switches and shows its newly inflated view, because setMode returns early
            // when the mode is unchanged.
            setMode(null, /* animate */ false);
        }

        super.onDestroy(viewHolderWasDestroyed);
    }

    @Override
    protected LoadState getInitialState() {
        return LoadState.CONTENT;
    }

    /**
     * Each constant names its layout and the id of its root view inside it. The base methods give
     * a shared fade for show and hide, and the constants override the hooks that differ.
     */
    enum Mode {

        INFORMATION(R.layout.v_horo_information, R.id.horo_text) {
            @Override
            void onDataLoaded(View view, HoroWidget widget, HoroData horoData) {
                // The description is HTML, so it is parsed before display; a failed load clears
                // the text instead.
                super.onDataLoaded(view, widget, horoData);
                ((TextView) view).setText(Html.fromHtml(horoData.description));
            }

            @Override
            void onDataLoadFailed(View view, HoroWidget widget, Exception exception) {
                super.onDataLoadFailed(view, widget, exception);
                ((TextView) view).setText("");
            }

            @Override
            void bind(View view, int mainColor, int secondaryColor) {
                TextView tv = (TextView) view;
                tv.setTextColor(secondaryColor);
            }

            @Override
            CharSequence getHoroForText(HoroWidget widget) {
                // Empty when no sign is chosen; otherwise the caption string formatted with the
                // sign's whoseTitleResId text.
                return widget.currentSign == null
                        ? ""
                        : widget.mContext
                        .getString(
                                R.string.horo_for_today,
                                widget.mContext.getString(widget.currentSign.whoseTitleResId));
            }
        },

        @SuppressWarnings("unused")
        CHOOSING(R.layout.v_horo_chooser, R.id.horo_chooser) {
            @Override
            View inflate(final HoroWidget widget, ViewGroup parent) {
                // The cast assumes the chooser layout's root id refers to a RecyclerView.
                final RecyclerView view = (RecyclerView) super.inflate(widget, parent);

                view.setLayoutManager(
                        new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false) {
                            @Override
                            public boolean canScrollHorizontally() {
                                // Horizontal scrolling is refused while the list is GONE, that is,
                                // while the information view is shown.
                                return view.getVisibility() != View.GONE && super.canScrollHorizontally();
                            }
                        });

                // Selecting a sign in the list goes through the widget's listener, which switches
                // back to INFORMATION and loads data.
                view.setAdapter(new HoroSignsAdapter(widget.mOnSignSelectedListener));
                return view;
            }

            @Override
            Animator show(View view, HoroData.Sign sign, boolean animate) {
                CenterMagneticRecyclerView magneticRecyclerView = (CenterMagneticRecyclerView) view;

                // Brings the selected sign into view, or the first one when no sign is chosen;
                // this relies on the layout holding a CenterMagneticRecyclerView.
                magneticRecyclerView.scrollToPosition(sign == null ? 0 : sign.ordinal());
                return super.show(view, sign, animate);
            }

            @Override
            Animator hide(View view, boolean animate) {
                // Resets the horizontal scroll offset before the list is hidden.
                view.setScrollX(0);
                return super.hide(view, animate);
            }

            @Override
            void bind(View view, int mainColor, int secondaryColor) {
                RecyclerView rv = (RecyclerView) view;
                HoroSignsAdapter adapter = (HoroSignsAdapter) rv.getAdapter();

                boolean adapterHasBeenChanged = false;

                // The adapter is notified only when a color actually changed, so the repeated
                // calls from onBindViewHolder do not rebind every item each time.
                if (adapter.mainColor != mainColor) {
                    adapter.mainColor = mainColor;
                    adapterHasBeenChanged = true;
                }

                if (adapter.secondaryColor != secondaryColor) {
                    adapter.secondaryColor = secondaryColor;
                    adapterHasBeenChanged = true;
                }

                if (adapterHasBeenChanged) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            CharSequence getHoroForText(HoroWidget widget) {
                return widget.mContext.getString(R.string.horo_select_your);
            }
        };

        private int viewRes;
        private int modeViewRootId;

        Mode(int viewRes, int modeViewRootId) {
            this.viewRes = viewRes;
            this.modeViewRootId = modeViewRootId;
        }

        View inflate(HoroWidget widget, ViewGroup parent) {
            // Passing true attaches the layout into the container, so the returned view is the
            // container. findViewById then finds this mode's root inside it.
            View inflated = LayoutInflater.from(parent.getContext())
                    .inflate(viewRes, parent, true);
            View view = inflated.findViewById(modeViewRootId);

            // Starts GONE so that only setMode decides which mode is visible.
            view.setVisibility(View.GONE);
            return view;
        }

        /**
         * Default hooks do nothing; only INFORMATION overrides them.
         */
        void onDataLoaded(View view, HoroWidget widget, HoroData horoData) {
            // do nothing
        }

        void onDataLoadFailed(View view, HoroWidget widget, Exception exception) {
            // do nothing
        }

        /**
         * With animation, returns an unstarted animator that makes the view visible when it starts
         * and raises alpha from 0 to 1; setMode plays it after any hide. Without animation, the
         * view is shown at once and null is returned.
         */
        Animator show(final View view, HoroData.Sign sign, boolean animate) {
            if (animate) {
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        view.setAlpha((Float) animation.getAnimatedValue());
                    }
                });

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        view.setVisibility(View.VISIBLE);
                    }
                });

                animator.setInterpolator(BakedBezierInterpolator.FADE_IN_CURVE);
                return animator;
            } else {
                view.setVisibility(View.VISIBLE);
                return null;
            }
        }

        /**
         * With animation, the view stays visible while its alpha falls from 1 to 0 and becomes
         * GONE at the end. Without animation, it is hidden at once and null is returned.
         */
        Animator hide(final View view, boolean animate) {
            if (animate) {
                ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        view.setAlpha((Float) animation.getAnimatedValue());
                    }
                });

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.GONE);
                    }
                });

                animator.setInterpolator(BakedBezierInterpolator.FADE_OUT_CURVE);
                return animator;
            } else {
                view.setVisibility(View.GONE);
                return null;
            }
        }

        /**
         * Called for every mode on each bind with the card's colors.
         */
        abstract void bind(View view, int mainColor, int secondaryColor);

        /**
         * Supplies the caption shown in horoForSign while this mode is active.
         */
        abstract CharSequence getHoroForText(HoroWidget widget);
    }

    /**
     * Payload of a load: the text shown in INFORMATION and the url opened on click.
     */
    @SuppressWarnings("WeakerAccess")
    static final class HoroData {

        String description;
        String url;

        /**
         * The order of constants matters: the ordinal builds the endpoint and sets the chooser's
         * scroll position. The names matter too, since they are stored in preferences and read
         * back with valueOf, so renaming one breaks restoring it.
         */
        enum Sign {
            @SuppressWarnings("unused") ARIES(R.string.horo_aries, R.string.horo_for_aries, R.drawable.ic_horo_2),
            @SuppressWarnings("unused") TAURUS(R.string.horo_taurus, R.string.horo_for_taurus, R.drawable.ic_horo_10),
            @SuppressWarnings("unused") GEMINI(R.string.horo_gemini, R.string.horo_for_gemini, R.drawable.ic_horo_11),
            @SuppressWarnings("unused") CANCER(R.string.horo_cancer, R.string.horo_for_cancer, R.drawable.ic_horo_6),
            @SuppressWarnings("unused") LEO(R.string.horo_leo, R.string.horo_for_leo, R.drawable.ic_horo_5),
            @SuppressWarnings("unused") VIRGO(R.string.horo_virgo, R.string.horo_for_virgo, R.drawable.ic_horo_12),
            @SuppressWarnings("unused") LIBRA(R.string.horo_libra, R.string.horo_for_libra, R.drawable.ic_horo_1),
            @SuppressWarnings("unused") SCORPIO(R.string.horo_scorpio, R.string.horo_for_scorpio, R.drawable.ic_horo_8),
            @SuppressWarnings("unused") SAGITTARIUS(R.string.horo_sagittarius, R.string.horo_for_sagittarius, R.drawable.ic_horo_7),
            @SuppressWarnings("unused") CAPRICORN(R.string.horo_capricorn, R.string.horo_for_capricorn, R.drawable.ic_horo_9),
            @SuppressWarnings("unused") AQUARIUS(R.string.horo_aquarius, R.string.horo_for_aquarius, R.drawable.ic_horo_4),
            @SuppressWarnings("unused") PISCES(R.string.horo_pisces, R.string.horo_for_pisces, R.drawable.ic_horo_3);

            int shownTitleResId;
            int whoseTitleResId;
            int iconRes;

            Sign(int shownTitleResId, int whoseTitleResId, int iconRes) {
                this.shownTitleResId = shownTitleResId;
                this.whoseTitleResId = whoseTitleResId;
                this.iconRes = iconRes;
            }
        }
    }

    /**
     * Outer object that the loader is built for; onBindViewHolder reads its data field.
     */
    static final class HoroResponse {
        private HoroData data;
    }
}
