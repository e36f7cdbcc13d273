package dialog;

/** Says whether an item's key is accepted. */
public interface Solver {
    boolean accepts(Object key);
}
