package dialog;

/** Says whether the cell at an index may take part. */
public interface ParentDialog {
    boolean allows(int index);
}
