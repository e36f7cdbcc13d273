package app.analytics.store;

import java.util.List;
import java.util.RandomAccess;

/**
 * A {@code List} used by Protocol Buffers that can be made immutable through
 * {@link #makeImmutable()}.
 */
public interface ProtobufList<E> extends List<E>, RandomAccess {
  /** Marks the {@code List} as unmodifiable. */
  void makeImmutable();

  /** @return If the {@code List} is modifiable. */
  boolean isMutable();

  /**
   * Returns a mutable copy of the {@code List} with the specified capacity.
   *
   * @param capacity the desired capacity.
   * @return a mutable copy of the {@link List}.
   */
  ProtobufList<E> mutableCopyWithCapacity(int capacity);
}
