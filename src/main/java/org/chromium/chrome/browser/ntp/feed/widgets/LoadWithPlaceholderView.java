/*
 * Shows a loading spinner, an error placeholder (text, icon and optional button) or nothing,
 * driven by three visibility presets in the nested State enum. The public calls startLoad,
 * loadFailed and loadCompleted all go through setState, which hands the preset to a
 * StateController and updates the error icon only when the error kind changes. The controller
 * reports the applied state to stateListener, which sets the visibility of this view and of each
 * child from the preset's flags. Text, button label and icon size come from XML attributes read
 * once in the constructor.
 */
package org.chromium.chrome.browser.ntp.feed.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.util.StateController;
import org.chromium.chrome.browser.util.ViewUtils;
import org.chromium.chrome.browser.widget.ErrorIconView;

public class LoadWithPlaceholderView extends LinearLayout {

    /**
     * Visibility preset per display mode. ERROR shows text, icon and button; LOADING shows only
     * the spinner; IDLE hides the whole view, since placeholderVisibility is false.
     */
    enum State {
        ERROR(false, true, true, true, true),
        LOADING(true, false, false, false, true),
        IDLE(false, false, false, false, false);

        boolean progressVisibility;
        boolean buttonVisibility;
        boolean iconVisibility;
        boolean textVisibility;
        boolean placeholderVisibility;

        /**
         * Arguments arrive in the order progress, text, icon, button, placeholder, which is not
         * the field order, so a new constant must follow the parameter list rather than the
         * fields.
         */
        State(boolean progressVisibility, boolean textVisibility, boolean iconVisibility,
                boolean buttonVisibility, boolean placeholderVisibility) {
            this.progressVisibility = progressVisibility;
            this.buttonVisibility = buttonVisibility;
            this.iconVisibility = iconVisibility;
            this.textVisibility = textVisibility;
            this.placeholderVisibility = placeholderVisibility;
        }
    }

    ProgressBar progressBar;
    public TextView placeholderTextView;
    public TextView placeholderButton;
    ErrorIconView placeholderIcon;
    /**
     * Last error passed to the icon; it starts null, so the first setState always pushes an error
     * to placeholderIcon.
     */
    private ErrorIconView.Error mError;

    public LoadWithPlaceholderView(Context context) {
        this(context, null);
    }

    public LoadWithPlaceholderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadWithPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this layout, so the child views must exist before the lookups below.
        inflate(context, R.layout.v_load_with_placeholder, this);
        progressBar = (ProgressBar) findViewById(R.id.ph_progress);
        placeholderTextView = (TextView) findViewById(R.id.ph_text);
        placeholderButton = (TextView) findViewById(R.id.ph_btn);
        placeholderIcon = (ErrorIconView) findViewById(R.id.ph_icon);

        // Tints the spinner grey with SRC_IN, keeping its shape but replacing its colours.
        Drawable drawable = progressBar.getIndeterminateDrawable();
        drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.grey_spinner_color),
                PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(drawable);


        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);

        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.LoadWithPlaceholderView);

        placeholderTextView.setText(a.getText(R.styleable.LoadWithPlaceholderView_placeholder_text));

        CharSequence btnText = a.getText(R.styleable.LoadWithPlaceholderView_btn_text);
        if (TextUtils.isEmpty(btnText)) {
            placeholderButton.setVisibility(GONE);
        } else {
            placeholderButton.setVisibility(VISIBLE);
            placeholderButton.setText(btnText);
        }
        // The attribute holds an ordinal into ErrorIconView.Size, defaulting to MEDIUM; a value
        // outside the enum's range throws here.
        ErrorIconView.Size size = ErrorIconView.Size.values()[a.getInt(
                R.styleable.LoadWithPlaceholderView_placeholder_icon_size, ErrorIconView.Size.MEDIUM.ordinal())];
        int iconSize = placeholderIcon.getResources().getDimensionPixelSize(size.sizeResId);
        ViewUtils.updateLayoutParamsIfNeeded(placeholderIcon, iconSize, iconSize);
        int margin;
        // SMALL and MEDIUM get their own margins; every other size falls through to the big
        // margin.
        switch (size) {
            case SMALL:
                margin = getResources().getDimensionPixelSize(R.dimen.feed_error_icon_margin_small);
                break;
            case MEDIUM:
                margin = getResources().getDimensionPixelSize(R.dimen.feed_error_icon_margin_medium);
                break;
            default:
                margin = getResources().getDimensionPixelSize(R.dimen.feed_error_icon_margin_big);
                break;
        }
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) placeholderIcon.getLayoutParams();
        p.setMargins(margin, margin, margin, margin);

        a.recycle();

        // Set the correct visible widgets
        setState(State.IDLE, ErrorIconView.Error.NO_ERROR, true);
    }

    private final StateController.OnStateChangedListener<State> stateListener = new StateController.OnStateChangedListener<LoadWithPlaceholderView.State>() {
        @Override
        public void onStateChanged(State state) {
            if (state != null) {
                // Hides or shows the whole widget, so IDLE collapses it to GONE.
                setVisibility(state.placeholderVisibility ? VISIBLE : GONE);
                progressBar.setVisibility(state.progressVisibility ? VISIBLE : GONE);
                placeholderTextView.setVisibility(state.textVisibility ? VISIBLE : GONE);
                placeholderButton.setVisibility(state.buttonVisibility ? VISIBLE : GONE);
                // The icon shows only if it has a drawable and the state allows it; with no
                // drawable it stays GONE even in ERROR.
                placeholderIcon.setVisibility(placeholderIcon.getDrawable() == null
                        ? GONE
                        : (state.iconVisibility ? VISIBLE : GONE));
            }
        }
    };

    /**
     * Every state change goes through this controller, which calls stateListener to apply it.
     */
    private StateController<State> stateController = new StateController<State>(500)
            .setOnStateChangedListener(stateListener);


    /** Tells this LoadWithPlaceholderView to start loading. Hides all extra views. */
    public final void startLoad(boolean animate) {
        setState(State.LOADING, ErrorIconView.Error.NO_ERROR, animate);
    }

    /** Tells this LoadWithPlaceholderView to stop loading. Shows placeholder text,
     * icon and button(if available). */
    public final void loadFailed(ErrorIconView.Error error, boolean animate) {
        setState(State.ERROR, error, animate);
    }

    /** Tells this LoadWithPlaceholderView to stop loading. Hides the placeholder. */
    public final void loadCompleted() {
        // Never animated, unlike the other two transitions.
        setState(State.IDLE, ErrorIconView.Error.NO_ERROR, false);
    }

    private void setState(State state, ErrorIconView.Error error, boolean animate) {
        stateController.setState(state, animate);
        // Skips setError when the error kind is unchanged, so repeated calls with the same error
        // leave the icon untouched.
        if (mError != error) {
            placeholderIcon.setError(error);
            mError = error;
        }
    }

    /** Sets the error message */
    public final LoadWithPlaceholderView setErrorMessage(int msgId) {
        placeholderTextView.setText(msgId);
        return this;
    }

    /** Sets the click listener */
    public final void setOnBtnClickListener(OnClickListener onClickListener) {
        placeholderButton.setOnClickListener(onClickListener);
    }
}
