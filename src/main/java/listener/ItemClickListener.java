package listener;

/** A tap on a list row: the row's item and its position. */
public interface ItemClickListener<T> {
    void onItemClick(T bean, int position);
}
