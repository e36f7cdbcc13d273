package refs;

import java.util.ArrayDeque;

/** The queue a type 12 session keeps under its name. */
public class EventQueue<T> extends ArrayDeque<T> {
}
