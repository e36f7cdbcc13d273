package board;

/** A board and the layout of its cells. */
public class Board {
    public Object layout;
}
