// Stand-in for the browser host's org.chromium.base.ObserverList: observers that may be removed while they are told.
package org.chromium.base;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverList<E> implements Iterable<E> {
    private final CopyOnWriteArrayList<E> mObservers = new CopyOnWriteArrayList<>();

    public boolean addObserver(E observer) {
        return mObservers.addIfAbsent(observer);
    }

    public boolean removeObserver(E observer) {
        return mObservers.remove(observer);
    }

    @Override
    public Iterator<E> iterator() {
        // This iterates a snapshot, so an observer removed mid-pass is still told, unlike in the
        // host's list.
        return mObservers.iterator();
    }
}
