package app.analytics.store;

/** Self-comparable entity with size/empty reporting. */
public interface Ranked<T extends Ranked<T>> extends Comparable<T> {
    int size();
    boolean isEmpty();
    Descriptor getMeta();
}
