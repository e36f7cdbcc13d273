package app.analytics.store;

import app.analytics.store.GrowthPolicy;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

/**
 * A list of floats backed by a primitive array.
 */
public final class FloatArrayList extends AbstractLongList<Float> implements RandomAccess, Parcelable {

  static {
    // An empty instance is created and marked immutable; it is not kept.
    FloatArrayList empty = new FloatArrayList(new float[0], 0);
    empty.mutable = false;
  }

  /**
   * The backing store for the list.
   */
  public float[] elements;

  /**
   * The size of the list distinct from the length of the array. That is, it is the number of
   * elements set in the list.
   */
  public int size;

  /**
   * Constructs a new mutable {@code FloatArrayList} with capacity 10 and size 0.
   */
  public FloatArrayList() {
    this(new float[10], 0);
  }

  /**
   * Constructs a new {@code FloatArrayList} over the given backing array, of which the first
   * {@code size} elements are in the list.
   *
   * @param iterator the backing array, used as is.
   */
  public FloatArrayList(float[] iterator, int size) {
    this.elements = iterator;
    this.size = size;
  }

  @Override
  public ProtobufList<Float> mutableCopyWithCapacity(int capacity) {
    if (capacity < size) {
      throw new IllegalArgumentException();
    }
    return new FloatArrayList(Arrays.copyOf(elements, capacity), size);
  }

  @Override
  public void add(int index, Float element) {
    float acceptedElement = element;
    ensureIsMutable();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(outOfRangeMessage(index));
    }

    if (size < elements.length) {
      // Shift everything over to make room
      System.arraycopy(elements, index, elements, index + 1, size - index);
    } else {
      // Grow the backing array
      float[] newElements =
          new float[GrowthPolicy.newCapacity(size, 3, 2, 1)];

      // Copy over prefix
      System.arraycopy(elements, 0, newElements, 0, index);

      // Copy over suffix
      System.arraycopy(elements, index, newElements, index + 1, size - index);
      elements = newElements;
    }

    elements[index] = acceptedElement;
    size++;
    modCount++;
  }

  @Override
  public boolean addAll(Collection<? extends Float> values) {
    ensureIsMutable();

    Objects.requireNonNull(values);
    // Another FloatArrayList is copied straight from its backing array with
    // System.arraycopy. Anything else takes the generic path.
    if (!(values instanceof FloatArrayList)) {
      return super.addAll(values);
    }

    FloatArrayList list = (FloatArrayList) values;
    if (list.size == 0) {
      return false;
    }

    int overflow = Integer.MAX_VALUE - size;
    if (overflow < list.size) {
      // We can't actually represent a list this large.
      throw new OutOfMemoryError();
    }

    int newSize = size + list.size;
    if (newSize > elements.length) {
      elements = Arrays.copyOf(elements, newSize);
    }

    System.arraycopy(list.elements, 0, elements, size, list.size);
    size = newSize;
    modCount++;
    return true;
  }

  @Override
  public boolean add(Float element) {
    append2(element);
    return true;
  }

  public String outOfRangeMessage(int index) {
    return "Index:" + index + ", Size:" + size;
  }

  @Override
  public boolean contains(Object o) {
    return indexOf(o) != -1;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FloatArrayList)) {
      return super.equals(o);
    }

    FloatArrayList other = (FloatArrayList) o;
    if (size != other.size) {
      return false;
    }

    final float[] arr = other.elements;
    for (int i = 0; i < size; i++) {
      if (Float.floatToIntBits(elements[i]) != Float.floatToIntBits(arr[i])) {
        return false;
      }
    }

    return true;
  }

  @Override
  public Float get(int index) {
    checkIndex(index);
    return elements[index];
  }

  public void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(outOfRangeMessage(index));
    }
  }

  @Override
  public int hashCode() {
    int result = 1;
    for (int i = 0; i < size; i++) {
      result = (31 * result) + Float.floatToIntBits(elements[i]);
    }
    return result;
  }

  @Override
  public int indexOf(Object element) {
    if (!(element instanceof Float)) {
      return -1;
    }
    float unboxedElement = (Float) element;
    int numElems = size;
    for (int i = 0; i < numElems; i++) {
      if (elements[i] == unboxedElement) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public Float remove(int index) {
    ensureIsMutable();
    checkIndex(index);
    float value = elements[index];
    if (index < size - 1) {
      System.arraycopy(elements, index + 1, elements, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    ensureIsMutable();
    if (toIndex < fromIndex) {
      throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    System.arraycopy(elements, toIndex, elements, fromIndex, size - toIndex);
    size -= (toIndex - fromIndex);
    modCount++;
  }

  @Override
  public Float set(int index, Float element) {
    float acceptedElement = element;
    ensureIsMutable();
    checkIndex(index);
    float previousValue = elements[index];
    elements[index] = acceptedElement;
    return previousValue;
  }

  @Override
  public int size() {
    return size;
  }

  public void append2(float value) {
    ensureIsMutable();
    if (size == elements.length) {
      // Grow the backing array
      int length =
          GrowthPolicy.newCapacity(size, 3, 2, 1);

      float[] newArray = new float[length];
      System.arraycopy(elements, 0, newArray, 0, size);
      elements = newArray;
    }

    elements[size++] = value;
  }
}
