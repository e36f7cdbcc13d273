package dialog;

/** Says whether the cell at an index may take part. */
public interface CellFilter {
    boolean allows(int index);
}
