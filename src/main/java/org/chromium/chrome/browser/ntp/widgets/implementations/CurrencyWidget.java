/*
 * Widget page showing USD and EUR rates side by side in two CurrencyView cells with a subtitle and
 * a divider. onCreateViewHolder inflates the layout and keeps its views in fields, which
 * onBindViewHolder then recolors and fills from the load result. Tapping a cell opens its link
 * through the new tab page manager and logs a click.
 */
package org.chromium.chrome.browser.ntp.widgets.implementations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.chromium.chrome.R;
import org.chromium.chrome.browser.analytics.Analytics;
import org.chromium.chrome.browser.analytics.events.ntp_widget.NtpWidgetClicked;
import org.chromium.chrome.browser.ntp.NewTabPageManager;
import org.chromium.chrome.browser.ntp.widgets.AsyncLoadableWidget;
import org.chromium.chrome.browser.ntp.widgets.NTPWidget;

public class CurrencyWidget extends PulseWidget {

    NewTabPageManager ntpManager;
    /**
     * Kept to resolve the title string on each bind.
     */
    private Context context;

    private View divider;
    private TextView subtitle;
    CurrencyView leftCurrency;
    CurrencyView rightCurrency;

    @Override
    public final NTPWidget.WidgetViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Each call replaces the view fields, so binds update the most recently created layout.
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v_currency_widget, viewGroup, false);
        leftCurrency = (CurrencyView) root.findViewById(R.id.left_currency);
        leftCurrency.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Taps do nothing while no manager is set or the cell has no data, e.g. before
                // loading or after an error cleared it.
                if (ntpManager != null && leftCurrency.data != null) {
                    ntpManager.openUrl(leftCurrency.data.link);
                    Analytics.getInstance().track(new NtpWidgetClicked(CurrencyWidget.this.getClass()));
                }
            }
        });
        rightCurrency = (CurrencyView) root.findViewById(R.id.right_currency);
        rightCurrency.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (ntpManager != null && rightCurrency.data != null) {
                    ntpManager.openUrl(rightCurrency.data.link);
                    Analytics.getInstance().track(new NtpWidgetClicked(CurrencyWidget.this.getClass()));
                }
            }
        });
        subtitle = (TextView) root.findViewById(R.id.subtitle);
        divider = root.findViewById(R.id.divider);
        return new AsyncLoadableWidget.ALWidgetViewHolder(this, viewGroup, root);
    }

    public CurrencyWidget(Context context, NewTabPageManager newTabPageManager) {
        super(context);

        ntpManager = newTabPageManager;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(AsyncLoadableWidget.ALWidgetViewHolder currencyWidgetViewHolder, int primaryColor, int secondaryColor,
            AsyncLoadableWidget<PulseWidget.PulseResponse>.LoadResult loadResult) {
        subtitle.setTextColor(primaryColor);
        divider.setBackgroundColor(secondaryColor);
        leftCurrency.setRateTextColor(primaryColor);
        leftCurrency.setCurrencyTextColor(secondaryColor);
        rightCurrency.setRateTextColor(primaryColor);
        rightCurrency.setCurrencyTextColor(secondaryColor);
        currencyWidgetViewHolder.widgetParent.setTitle(context.getString(R.string.currency));
        // Three cases: loaded with an error clears both cells, loaded without one fills cells by
        // currency code, and not yet loaded calls loadData and leaves the cells as they are.
        if (loadResult.isLoaded()) {
            if (loadResult.hasError()) {
                leftCurrency.setCurrency(null, 0);
                rightCurrency.setCurrency(null, 0);
            } else {
                // Only USD (left) and EUR (right) entries are shown with the arrow in the
                // secondary color; other codes are skipped, a later duplicate overwrites an
                // earlier one, and a code absent from the list leaves that cell's old content.
                for (PulseWidget.PulseResponse.CurrencyData currencyData : loadResult.data.data.currencyDataList) {
                    if ("USD".equals(currencyData.currency)) {
                        leftCurrency.setCurrency(currencyData, secondaryColor);
                    }
                    if ("EUR".equals(currencyData.currency)) {
                        rightCurrency.setCurrency(currencyData, secondaryColor);
                    }
                }
            }
        } else {
            loadData();
        }
        // The parent bind runs last, after this widget's own views are set.
        super.onBindViewHolder(currencyWidgetViewHolder, primaryColor, secondaryColor, loadResult);
    }
}
