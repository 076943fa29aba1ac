/*
 * Checks MultiAdapter's position lookup after an earlier nested adapter shrinks. Texts is a
 * minimal adapter of TextViews over a mutable list, so the test can remove an item and notify the
 * change. Two Texts are put under keys 1 and 2, and parent positions are mapped to inner ones and
 * back.
 */
package org.chromium.chrome.browser.widget.adapters;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Nested adapters in one list, as the history and the new tab page join them. */
@RunWith(RobolectricTestRunner.class)
public class MultiAdapterTest {
    static final class Texts extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> texts;

        Texts(String... texts) {
            // Copied into an ArrayList because Arrays.asList is fixed in size and would refuse the
            // remove done in the test.
            this.texts = new ArrayList<>(Arrays.asList(texts));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(texts.get(position));
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }
    }

    /** The feed's view-in and view-out tracking reads positions through the cached lookup. */
    @Test
    public void aPositionLookedUpAfterAnEarlierAdapterShrankFindsItsOwnItem() {
        Texts first = new Texts("a0", "a1");
        Texts second = new Texts("b0", "b1", "b2");
        MultiAdapter adapter = new MultiAdapter();
        adapter.putAdapter(1, first);
        adapter.putAdapter(2, second);
        // Parent order a0, a1, b0, b1, b2 puts b0, inner 0, at parent 2.
        assertEquals(0, adapter.getAdapterItemInfo(2, false).innerPosition);

        // After the removal and the notification the order is a0, b0, b1, so parent 2 must now map
        // to b1, inner 1, and not to the stale b0. nestedPosToParent maps it back to 2.
        first.texts.remove(1);
        first.notifyItemRemoved(1);
        MultiAdapter.AdapterItemInfo info = adapter.getAdapterItemInfo(2, false);
        assertEquals(1, info.innerPosition);
        assertEquals(2, adapter.nestedPosToParent(second, info.innerPosition));
    }
}
