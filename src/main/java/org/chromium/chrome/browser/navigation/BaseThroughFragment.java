/*
 * Abstract base for a list screen with search, multi-select and bulk removal, driving the mode of
 * its ThroughNavigationActivity host. onCreate starts the browser synchronously, and onViewCreated
 * inflates the RecyclerView, attaches the subclass adapter and starts the first load. Search
 * expand and collapse and query changes switch modes and call loadItems or loadAllItems; those set
 * isLoading, onItemsLoaded clears it, and updatePlaceholderState reads it to show the progress
 * view. The remove menu actions confirm in a dialog, then call performRemove or performRemoveAll,
 * and onItemsRemoved clears the selection, reloads and returns to NORMAL. The placeholder views
 * are looked up in the activity layout, not in the fragment view.
 */
package org.chromium.chrome.browser.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.library_loader.ProcessInitException;
import org.chromium.chrome.R;
import org.chromium.chrome.browser.ChromeApplication;
import org.chromium.chrome.browser.init.ChromeBrowserInitializer;
import org.chromium.chrome.browser.widget.SimpleMailRuSearchView;
import org.chromium.chrome.browser.widget.controller.SelectionController;
import org.chromium.chrome.browser.widget.interfaces.OnListItemActionListener;

public abstract class BaseThroughFragment<ITEMS_TYPE> extends Fragment implements
        MenuItemCompat.OnActionExpandListener, SimpleMailRuSearchView.OnQueryTextListener, OnListItemActionListener {
    public RecyclerView dataRecyclerView;
    /**
     * Блок плейсхолдера, отображающийся, когда удалены все вкладки
     */
    private View emptyPlaceHolder;
    private View emptyPlaceholderToolbarDivider;
    private View searchEmptyPlaceholder;

    private View loadingPlaceholder;

    /**
     * Holds the latest text from the search view; on collapse, a non-empty value causes the full
     * list to be reloaded.
     */
    String currentSearchQuery;
    /**
     * Если мы добавляем слушатель скроллов к списку, когда тот еще не
     * проинициализирован, мы хараним ссылку на слушатель здесь и потом
     * инициализируем его
     */
    private List<RecyclerView.OnScrollListener> onScrollListeners = new ArrayList<>();
    /**
     * Set by loadAllItems and loadItems, cleared by onItemsLoaded; updatePlaceholderState shows
     * the progress view from it.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The browser must be initialised before any view is built; if startup fails, the
            // error is reported and the app exits.
            ChromeBrowserInitializer.getInstance(getContext())
                    .handleSynchronousStartupInternal(false);
        } catch (ProcessInitException e) {
            Log.e("BaseThroughFragment", "Failed to start browser process.", e);
            ChromeApplication.reportStartupErrorAndExit(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_base_through, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataRecyclerView = (RecyclerView) view.findViewById(R.id.data_recycler_view);
        dataRecyclerView.setAdapter(getAdapter());

        // Whenever the scroll state changes, the search field loses focus. The cast means the host
        // activity must be a ThroughNavigationActivity.
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((ThroughNavigationActivity) getActivity()).searchMenuItem.getActionView().clearFocus();
            }
        };

        if (dataRecyclerView == null) {
            onScrollListeners.add(scrollListener);
        } else {
            dataRecyclerView.addOnScrollListener(scrollListener);
        }
        // Listeners queued in onScrollListeners are attached now, then the list is cleared so a
        // later call cannot add them twice.
        for (RecyclerView.OnScrollListener l : onScrollListeners) {
            dataRecyclerView.addOnScrollListener(l);
        }
        onScrollListeners.clear();

        // These views belong to the activity and may be absent (null); updatePlaceholderState and
        // the load methods check each one before use.
        emptyPlaceHolder = getActivity().findViewById(R.id.empty_placeholder);
        emptyPlaceholderToolbarDivider = getActivity().findViewById(R.id.toolbar_divider);
        searchEmptyPlaceholder = getActivity().findViewById(R.id.search_empty_placeholder);
        loadingPlaceholder = getActivity().findViewById(R.id.progress_container);

        loadAllItems();
    }

    @Override
    public void onCheckItem(boolean checked, int position) {
        // After every check change, the mode follows the controller's isInSelectionMode flag: EDIT
        // while it is set, NORMAL otherwise.
        if (getSelectionController().isInSelectionMode) {
            startMode(ThroughNavigationActivity.Mode.EDIT);
        } else {
            startMode(ThroughNavigationActivity.Mode.NORMAL);
        }

    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startMode(ThroughNavigationActivity.Mode.SEARCH);
        }
        // Returning true lets the search view expand or collapse.
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startMode(ThroughNavigationActivity.Mode.NORMAL);
            // The full list is reloaded only if a search query was typed; when the query is null
            // or empty, no reload happens.
            if (!TextUtils.isEmpty(currentSearchQuery)) {
                loadAllItems();
            }
        }
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        currentSearchQuery = query;
        // Submitting only records the query, because filtering already runs on every text change;
        // returning false leaves default handling to the search view.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        currentSearchQuery = newText;
        // Every keystroke, including clearing the field, starts a new filtered load.
        loadItems(newText);
        return false;
    }

    public void onOptionsMenuInflated() {
    }

    /**
     * Switches the activity's mode first, then sets whether items can be selected: SEARCH forbids
     * it, NORMAL and EDIT allow it, and any other value leaves it unchanged.
     */
    public void startMode(int mode) {
        ((ThroughNavigationActivity) getActivity()).startMode(mode);
        if (mode == ThroughNavigationActivity.Mode.NORMAL) {
            getSelectionController().setCanSelectItems(true);
        } else if (mode == ThroughNavigationActivity.Mode.SEARCH) {
            getSelectionController().setCanSelectItems(false);
        } else if (mode == ThroughNavigationActivity.Mode.EDIT) {
            getSelectionController().setCanSelectItems(true);
        }
    }

    /**
     * @return home, search or edit
     */
    final int getMode() {
        // Returns 0 when the fragment is not attached to an activity.
        return getActivity() == null
                ? 0
                : ((ThroughNavigationActivity) getActivity()).mMode;
    }

    /**
     * Когда в режиме поиска происходит фильтрация и новый список оказывается
     * пустым, нужно заменить список (или иной компонент с данными) на
     * плейсхолдер, текст в котором будет гласить,что по поисковому запросу
     * ничего не найдено
     *
     * @param isEmpty <code>true</code>, если для данного поисковго запроса
     *                элементы не найдены, иначе <code>false</code>
     */
    public final void updatePlaceholderState(boolean isEmpty) {
        // The two overlays exclude each other. For example, in SEARCH mode with isEmpty true, the
        // first pass hides the empty placeholder and re-enables search and remove, and the second
        // pass shows the search placeholder. The toolbar divider is set in both passes, so the
        // second pass decides its final state.
        boolean overlayVisible = getMode() != ThroughNavigationActivity.Mode.SEARCH && isEmpty;
        if (emptyPlaceHolder != null && emptyPlaceholderToolbarDivider != null) {
            emptyPlaceHolder.setVisibility(overlayVisible ? View.VISIBLE : View.GONE);
            emptyPlaceholderToolbarDivider.setVisibility(overlayVisible ? View.VISIBLE : View.GONE);
            // When the list is empty outside search, there is nothing to search or remove, so both
            // actions are dimmed and disabled.
            setMenuItemEnabled(R.id.action_search, !overlayVisible);
            setMenuItemEnabled(R.id.action_remove, !overlayVisible);
        }

        overlayVisible = getMode() == ThroughNavigationActivity.Mode.SEARCH && isEmpty;
        if (searchEmptyPlaceholder != null && emptyPlaceholderToolbarDivider != null) {
            searchEmptyPlaceholder.setVisibility(overlayVisible ? View.VISIBLE : View.GONE);
            emptyPlaceholderToolbarDivider.setVisibility(overlayVisible ? View.VISIBLE : View.GONE);
        }

        if (loadingPlaceholder != null) {
            loadingPlaceholder.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    public abstract RecyclerView.Adapter getAdapter();

    public void inflatePlaceholder(LayoutInflater inflater, ViewGroup inflateHere) {
    }

    public void inflateSearchPlaceholder(LayoutInflater inflater, ViewGroup inflateHere) {
    }

    /**
     * Inflates the spinner layout into inflateHere and tints its indeterminate drawable grey with
     * SRC_IN, so the spinner keeps its shape and takes the grey color.
     */
    public static void inflateLoadingPlaceholder(LayoutInflater inflater, ViewGroup inflateHere) {
        Context ctx = inflateHere.getContext();
        View loadingPlaceHolder = inflater.inflate(R.layout.v_loading_placeholder, inflateHere);
        Drawable indeterminateDrawable = ContextCompat.getDrawable(ctx, R.drawable.mailru_indeterminate_spinner);
        indeterminateDrawable.setColorFilter(ContextCompat.getColor(ctx, R.color.grey_spinner_color),
                PorterDuff.Mode.SRC_IN);
        ((ProgressBar) loadingPlaceHolder.findViewById(R.id.progress)).setIndeterminateDrawable(indeterminateDrawable);
    }

    public abstract void inflateOptionsMenu(MenuInflater inflater, Menu menu);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both remove actions ask for confirmation first. OK disables the list and starts the
        // subclass removal, while Cancel and dismissing the dialog do nothing.
        if (item.getItemId() == R.id.action_remove) {
            new AlertDialog.Builder(getContext())
                    .setMessage(getResources().getText(getRemoveAllAlertMessage()))
                    .setPositiveButton(getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The list stays disabled until onItemsRemoved enables it again.
                            dataRecyclerView.setEnabled(false);
                            performRemoveAll();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    })
                    .setNegativeButton(getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) { }
                    })
                    .create()
                    .show();
        } else if (item.getItemId() == R.id.action_remove_select) {
            new AlertDialog.Builder(getContext())
                    .setMessage(getResources().getText(getRemoveItemsAlertMessage()))
                    .setPositiveButton(getResources().getText(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dataRecyclerView.setEnabled(false);
                            // Passes the controller's selectedElements list itself to the
                            // subclass.
                            performRemove(getSelectionController().selectedElements);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    })
                    .setNegativeButton(getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) { }
                    })
                    .create()
                    .show();
        }
        // Always returns the superclass result, even after showing a dialog.
        return super.onOptionsItemSelected(item);
    }

    public final void onItemsLoaded() {
        new StringBuilder("onItemsLoaded ").append(loadingPlaceholder);
        // Ends the loading state started by loadAllItems or loadItems and hides the progress view.
        isLoading = false;
        if (loadingPlaceholder != null) {
            loadingPlaceholder.setVisibility(View.GONE);
        }
    }

    public final void onItemsRemoved() {
        // Clears the selection first so the reloaded list starts with nothing checked, then
        // returns to NORMAL and re-enables the list that the remove dialog disabled.
        getSelectionController().clearSelection();
        loadAllItems();
        startMode(ThroughNavigationActivity.Mode.NORMAL);
        dataRecyclerView.setEnabled(true);
    }

    /**
     * Matches the id against the activity's search, remove and remove-select items in that order;
     * the first match is dimmed to alpha 77 of 255 or restored to 255 and enabled or disabled, and
     * an id that matches none is ignored.
     */
    private void setMenuItemEnabled(int id, boolean enabled) {
        ThroughNavigationActivity activity = (ThroughNavigationActivity) getActivity();
        if (activity.searchMenuItem != null && activity.searchMenuItem.getItemId() == id) {
            activity.searchMenuItem.getIcon().setAlpha(enabled ? 255 : 77);
            activity.searchMenuItem.setEnabled(enabled);
        } else if (activity.removeMenuItem != null && activity.removeMenuItem.getItemId() == id) {
            activity.removeMenuItem.getIcon().setAlpha(enabled ? 255 : 77);
            activity.removeMenuItem.setEnabled(enabled);
        } else if (activity.removeSelectMenuItem != null && activity.removeSelectMenuItem.getItemId() == id) {
            activity.removeSelectMenuItem.getIcon().setAlpha(enabled ? 255 : 77);
            activity.removeSelectMenuItem.setEnabled(enabled);
        }
    }

    public abstract int getTitle();

    public abstract SelectionController<ITEMS_TYPE> getSelectionController();

    public abstract int getRemoveAllAlertMessage();

    public abstract int getRemoveItemsAlertMessage();

    public abstract void performRemove(List<ITEMS_TYPE> selectedElements);

    public abstract void performRemoveAll();

    /**
     * Marks loading and shows the progress view; subclass overrides that fetch data can call super
     * to keep this, and should end with onItemsLoaded.
     */
    public void loadAllItems() {
        new StringBuilder("loadAllItems ").append(loadingPlaceholder);
        isLoading = true;
        if (loadingPlaceholder != null) {
            loadingPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same loading state as loadAllItems; the query comes from onQueryTextChange and is ignored
     * here.
     */
    public void loadItems(String query) {
        new StringBuilder("loadItems ").append(loadingPlaceholder);
        isLoading = true;
        if (loadingPlaceholder != null) {
            loadingPlaceholder.setVisibility(View.VISIBLE);
        }
    }
}
