package dialog;

/** Says whether an item's key is accepted. */
public interface KeyFilter {
    boolean accepts(Object key);
}
