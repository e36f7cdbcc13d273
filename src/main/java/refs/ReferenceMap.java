package refs;

import java.util.HashMap;

/** The map a type 3 session keeps beside its reference. */
public class ReferenceMap<K, V> extends HashMap<K, V> {
}
