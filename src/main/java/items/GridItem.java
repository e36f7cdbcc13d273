package items;

/** An item placed in a board cell. */
public class GridItem {
    public Object key;
}
