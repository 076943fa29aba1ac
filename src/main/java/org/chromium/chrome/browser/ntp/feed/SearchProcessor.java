/*
 * Runs a search in stages: query records the query, cancels any running sort and asks the
 * DataProvider for items. The provider answers through setDataFromProvider, which ignores answers
 * for older queries and starts a SortAsyncTask on the thread pool. The task orders the items by
 * descending Judge score, caching each score, and on the main thread passes them to the
 * DataReceiver without the zero-score tail. Relevances keeps a list of Groups, each tagged with
 * the order in which it was added.
 */
package org.chromium.chrome.browser.ntp.feed;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SearchProcessor<ITEM_TYPE> {
    private DataProvider dataProvider;
    Judge<ITEM_TYPE> judge;
    String query;
    List<ITEM_TYPE> items;
    DataReceiver<ITEM_TYPE> dataReceiver;
    private SortAsyncTask sortAsyncTask = null;

    public SearchProcessor(DataProvider dataProvider,
                           Judge<ITEM_TYPE> judge,
                           DataReceiver<ITEM_TYPE> dataReceiver) {
        this.dataProvider = dataProvider;
        this.judge = judge;
        this.dataReceiver = dataReceiver;
    }

    /**
     * The query is stored before the provider is asked, so an answer delivered synchronously
     * already matches it.
     */
    public final void query(String query) {
        this.query = query;
        if (this.sortAsyncTask != null) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so its result
            // never reaches the receiver.
            this.sortAsyncTask.cancel(true);
            this.sortAsyncTask = null;
        }
        this.dataProvider.requestDataFromProvider(this, query);
    }

    public interface DataReceiver<ITEM_TYPE> {
        void itemsReady(String query, List<ITEM_TYPE> items);
    }

    public final void setDataFromProvider(String query, List<ITEM_TYPE> items) {
        // Answers for any query other than the latest one are dropped; query must have run first,
        // since this.query is dereferenced.
        if (this.query.equals(query)) {
            if (sortAsyncTask != null) {
                sortAsyncTask.cancel(true);
            }
            // The task sorts this same list in place, so the provider's list is reordered.
            this.items = items;
            sortAsyncTask = new SortAsyncTask();
            sortAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public interface DataProvider<ITEM_TYPE> {
        void requestDataFromProvider(SearchProcessor<ITEM_TYPE> processor, String query);
    }

    public interface Judge<ITEM_TYPE> {
        long relevanceFor(String query, ITEM_TYPE item);
    }

    private static final class JudgeComparator<ITEM_TYPE> implements Comparator<ITEM_TYPE> {
        private Judge<ITEM_TYPE> judge;
        private String currentQuery = null;
        int zeroRelevanceItems = 0;
        private final Map<ITEM_TYPE, Long> cachedRelevanceScores = new HashMap();

        JudgeComparator(Judge<ITEM_TYPE> judge) {
            this.judge = judge;
        }

        /**
         * Orders by descending score: lhs 5 and rhs 2 give -1, so lhs sorts first.
         */
        public final int compare(ITEM_TYPE lhs, ITEM_TYPE rhs) {
            long lhsScore = scoreByItem(lhs);
            long rhsScore = scoreByItem(rhs);
            return rhsScore < lhsScore ? -1 : lhsScore == rhsScore ? 0 : 1;
        }

        /**
         * Each distinct item, by equals and hashCode, is scored once per comparator, and
         * zeroRelevanceItems counts distinct items whose score is 0.
         */
        private long scoreByItem(ITEM_TYPE item) {
            if (currentQuery == null) {
                throw new NullPointerException("Call setCurrentQuery(String) first");
            }
            Long score = cachedRelevanceScores.get(item);
            if (score == null) {
                score = judge.relevanceFor(currentQuery, item);
                if (score == 0) {
                    zeroRelevanceItems++;
                }
                cachedRelevanceScores.put(item, score);
            }
            return score;
        }
    }

    public static final class Relevances<ITEM_TYPE> {
        public Set<GroupWrapper<ITEM_TYPE>> relevanceGroups;

        public Relevances() {
            this.relevanceGroups = new LinkedHashSet();
        }

        /**
         * Each Group gets the number of groups added before it as its index; GroupWrapper keeps
         * identity equality, so each add makes a new entry.
         */
        public final Relevances<ITEM_TYPE> add(Group<ITEM_TYPE> group) {
            this.relevanceGroups.add(new GroupWrapper<>(this.relevanceGroups.size(), group));
            return this;
        }

        public static abstract class Group<ITEM_TYPE> {
            /**
             * Default score inside a group, for subclasses that do not rank their members.
             */
            public long innerRelevance(String query, ITEM_TYPE item) {
                return 0;
            }

            public abstract boolean isInGroup(String query, ITEM_TYPE item);
        }

        public static final class GroupWrapper<ITEM_TYPE> {
            public int indexInGroups;
            public Group<ITEM_TYPE> group;

            GroupWrapper(int indexInGroups, Group<ITEM_TYPE> group) {
                this.indexInGroups = indexInGroups;
                this.group = group;
            }
        }
    }

    private final class SortAsyncTask extends AsyncTask {
        /**
         * Fields are captured when setDataFromProvider builds the task, after items has been
         * assigned.
         */
        private final JudgeComparator<ITEM_TYPE> taskComparator =
                new JudgeComparator<ITEM_TYPE>(SearchProcessor.this.judge);
        private final List<ITEM_TYPE> taskItems = SearchProcessor.this.items;
        private final String taskQuery = SearchProcessor.this.query;

        protected final Object doInBackground(Object[] params) {
            // Each task sorts with its own comparator, so a cancelled sort that is still running
            // shares no scores or counter with this one.
            taskComparator.currentQuery = taskQuery;
            Collections.sort(taskItems, taskComparator);
            return null;
        }

        /**
         * With 10 items of which 3 scored zero, the receiver gets a view of the first 7, backed by
         * the sorted list.
         */
        protected final void onPostExecute(Object o) {
            if (!isCancelled()) {
                // Items with zero relevance end up at the tail and are left out.
                SearchProcessor.this.dataReceiver.itemsReady(SearchProcessor.this.query,
                        taskItems.subList(0,
                                taskItems.size() -
                                taskComparator.zeroRelevanceItems));
            }
        }
    }
}
