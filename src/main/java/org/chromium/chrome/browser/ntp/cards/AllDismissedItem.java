/*
 * Shows a card once every suggestion has been dismissed. The card has a greeting picked from the
 * current hour and a button that reloads the section list. The hour is read at each bind, so a
 * rebound card picks up the time of day then.
 */
package org.chromium.chrome.browser.ntp.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import org.chromium.chrome.R;

/**
 * Shows a time-of-day message once all cards have been dismissed.
 */
public class AllDismissedItem extends OptionalLeaf {
    @Override
    public final int getItemViewType() {
        return 11;
    }

    @Override
    public final void onBindViewHolder(NewTabPageViewHolder holder) {
        assert holder instanceof ViewHolder;

        ViewHolder viewHolder = (ViewHolder) holder;

        // For example, hour 0–11 picks morning, 12–16 afternoon and 17–23 evening, so 16:59 is
        // afternoon and 17:00 is evening.
        int timeInHours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int textRes;
        if (timeInHours >= 0 && timeInHours < 12) {
            textRes = R.string.ntp_all_dismissed_body_text_morning;
        } else if (timeInHours >= 12 && timeInHours < 17) {
            textRes = R.string.ntp_all_dismissed_body_text_afternoon;
        } else {
            textRes = R.string.ntp_all_dismissed_body_text_evening;
        }
        viewHolder.mBodyTextView.setText(textRes);
    }

    /**
     * A ViewHolder for the {@link AllDismissedItem} class.
     */
    public static final class ViewHolder extends NewTabPageViewHolder {
        final TextView mBodyTextView;

        public ViewHolder(ViewGroup parent, final SectionList sectionList) {
            // The view is inflated with attachToRoot false, because the RecyclerView attaches item
            // views itself.
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.new_tab_page_all_dismissed, parent, false));
            mBodyTextView = (TextView) itemView.findViewById(R.id.body_text);
            Button actionButton = (Button) itemView.findViewById(R.id.action_button);
            // The listener captures sectionList, so the button reloads the list this holder was
            // created for.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sectionList.reload();
                }
            });
        }
    }
}
