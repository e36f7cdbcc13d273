package app.analytics.store;

import java.util.Iterator;
import java.util.Map;

/**
 * {@link Iterator} for the entries in a {@link HybridFieldMap}: first those of its list, then
 * those of its map.
 */
public final class ChainedMapIterator implements Iterator<Map.Entry> {
  public int index;

  /** The iterator over the map, created on demand, when no entry was found in the list. */
  public Iterator<Map.Entry> mapIterator;

  /** Tracks whether remove is allowed to be called. */
  public boolean receivedShutdownSignal;

  /** The owner map, for which this iterator was created. */
  public final HybridFieldMap owner;

  public ChainedMapIterator(HybridFieldMap owner) {
    this.owner = owner;
    // Start on the list
    index = -1;
  }

  public Iterator<Map.Entry> getMapIterator() {
    if (mapIterator == null) {
      mapIterator = owner.map.entrySet().iterator();
    }
    return mapIterator;
  }

  @Override
  public boolean hasNext() {
    return (index + 1 < owner.list.size()) || (!owner.map.isEmpty() && getMapIterator().hasNext());
  }

  @SuppressWarnings("unchecked")
  @Override
  public Map.Entry next() {
    receivedShutdownSignal = true;
    // Always increment the index so it can be used below inside remove().
    return (++index < owner.list.size())
        ? (Map.Entry) owner.list.get(index)
        : (Map.Entry) getMapIterator().next();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void remove() {
    if (!receivedShutdownSignal) {
      throw new IllegalStateException("remove() was called before next()");
    }

    receivedShutdownSignal = false;
    owner.ensureMutable();
    if (index < owner.list.size()) {
      // Remove from the list, then decrement the index
      owner.removeFromList(index--);
    } else {
      getMapIterator().remove();
    }
  }
}
