/*
 * A read-only ListIterator over the list held inside a StringList, starting at a given position.
 * Navigation calls go straight to the underlying iterator, with results cast to String. remove,
 * set and add always throw UnsupportedOperationException, so the StringList cannot be changed
 * through this iterator.
 */
package app.analytics.store;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator<String> {
    public final ListIterator<String> delegate;

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final String next() {
        return (String) this.delegate.next();
    }

    @Override
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public final String previous() {
        return (String) this.delegate.previous();
    }

    @Override
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(String str) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(String str) {
        throw new UnsupportedOperationException();
    }

    /**
     * The start index follows ListIterator rules: the first call to next returns the element at i.
     */
    public StringListIterator(StringList stringList, int i) {
        this.delegate = stringList.delegate.listIterator(i);
    }
}
