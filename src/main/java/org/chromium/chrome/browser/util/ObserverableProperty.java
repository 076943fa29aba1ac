package org.chromium.chrome.browser.util;

import java.util.Observable;

/**
 * An object that can be observed for a change in a single property.
 */
public final class ObserverableProperty<TYPE> extends Observable {
    /**
     * Public field: assigning it directly skips the equality check and sends no notification.
     */
    public TYPE value;

    public final void set(TYPE value) {
        // Equal or both-null values return early, so observers hear only real changes.
        if (this.value == null ? value == null : this.value.equals(value)) return;
        this.value = value;
        setChanged();
        notifyObservers(value);
    }
}
