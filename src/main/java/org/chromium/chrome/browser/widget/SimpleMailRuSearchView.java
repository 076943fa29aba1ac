/*
 * An EditText that serves as a collapsible search action view. Each edit and each hardware Enter
 * press are passed to the optional onQueryTextListener. Expanding gives it focus and stretches it
 * to fill its parent; collapsing drops focus and puts back the layout params that expanding saved,
 * so an expand should come before a collapse.
 */
package org.chromium.chrome.browser.widget;

import android.content.Context;
import android.support.v7.view.CollapsibleActionView;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.util.TextWatcherAdapter;
import org.chromium.chrome.browser.util.ViewUtils;

public class SimpleMailRuSearchView extends EditText implements CollapsibleActionView {
    /**
     * Layout params in effect before the last expansion; null until onActionViewExpanded saves
     * them, and onActionViewCollapsed restores them as they are.
     */
    private ViewGroup.LayoutParams collapsedLayoutParams = null;
    public OnQueryTextListener onQueryTextListener;

    public SimpleMailRuSearchView(Context context) {
        this(context, null);
    }

    public SimpleMailRuSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.search_box_style);
    }

    public SimpleMailRuSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL with a key-down event submits, so one key press submits once
                // rather than on both down and up; every other action returns false and is left to
                // default handling.
                if (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (SimpleMailRuSearchView.this.onQueryTextListener != null) {
                        SimpleMailRuSearchView.this.onQueryTextListener.onQueryTextSubmit(
                                SimpleMailRuSearchView.this.getText().toString());
                    }
                    return true;
                }
                else {
                    return false;
                }
            }
        });
        addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Runs after every change to the text, including ones made through setText, so the
                // listener always sees the full current text.
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }
        });
        
        setFocusableInTouchMode(true);
        clearFocus();
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        setImeOptions(65537);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public final void onActionViewExpanded() {
        requestFocus();
        // The saved params are replaced only when the current params are a different object than
        // the saved one.
        ViewGroup.LayoutParams temp = getLayoutParams();
        if (this.collapsedLayoutParams != temp) {
            this.collapsedLayoutParams = getLayoutParams();
            // A copy is widened rather than the saved object, so collapsedLayoutParams keeps the
            // original width and height; if the copy is null the view keeps its current size.
            temp = ViewUtils.copyLayoutParams(collapsedLayoutParams);
            if (temp != null) {
                temp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                temp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(temp);
            }
        }
    }

    @Override
    public final void onActionViewCollapsed() {
        clearFocus();
        // Puts back the params saved by onActionViewExpanded.
        setLayoutParams(collapsedLayoutParams);
    }

    /**
     * Both callbacks return a boolean, but this view ignores the returned values.
     */
    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }
}
