package board;

/** The cells of a board, each holding its item. */
public class Layout {
    public static class Cell {
        public Object item;
    }

    public Cell[] cells;
}
