/*
 * Stores longs in a primitive array plus a separate count, so only the first size slots are
 * elements and the rest is spare capacity. Each mutating method calls ensureMutable before
 * changing anything. Single-element adds that find the array full get a new length from
 * Arithmetic.mulDivAdd(size, 3, 2, 1). Bulk adds from another LongArrayList copy raw longs without
 * boxing and size the array exactly. Index checks and their messages are shared through checkIndex
 * and outOfBoundsMessage.
 */
package app.analytics.store;

import app.analytics.math.Arithmetic;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class LongArrayList extends AbstractLongList implements RandomAccess, LongListView, GrowableArray {

    public static final LongArrayList EMPTY;
    static {
        EMPTY = new LongArrayList(new long[0], 0);
        // EMPTY wraps a zero-length array and has its mutable flag cleared right after
        // construction.
        EMPTY.mutable = false;
    }

    /**
     * Indices below size are elements; values.length is capacity and may be larger than size.
     */
    public long[] values;
    public int size;

    public LongArrayList() {
        super();
        values = new long[10];
        size = 0;
    }

    @Override
    public boolean addAll(Collection<? extends Long> collection) {
        ensureMutable();

        Charset charset = Charsets.UTF_8;
        Objects.requireNonNull(collection);

        // We specialize when adding another LongArrayList to avoid boxing elements.
        if (!(collection instanceof LongArrayList)) {
            return super.addAll(collection);
        }

        LongArrayList list = (LongArrayList) collection;
        int otherSize = list.size;
        if (otherSize == 0) {
            return false;
        }

        // Integer.MAX_VALUE - size is the room left, so this check stops size + otherSize from
        // overflowing int; with size 10 and otherSize Integer.MAX_VALUE the sum would wrap
        // negative.
        int myLimit = Integer.MAX_VALUE - size;
        if (myLimit < otherSize) {
            // We can't actually represent a list this large.
            throw new OutOfMemoryError();
        }

        int newSize = size + otherSize;
        // Grows to exactly newSize with no headroom, so the next addLong will grow the array
        // again.
        if (newSize > values.length) {
            // expand the backing array
            values = Arrays.copyOf(values, newSize);
        }

        System.arraycopy(list.values, 0, values, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    /**
     * Wraps the given array, of which the first {@code size} elements are the contents.
     */
    public LongArrayList(long[] values, int size) {
        // The array is stored by reference, so writes through the caller's array and through this
        // list are visible to both.
        this.values = values;
        this.size = size;
    }

    @Override
    public void add(int index, Long element) {
        // Unboxing runs before ensureMutable, so a null element throws NullPointerException even
        // on an immutable list.
        long value = element;
        ensureMutable();
        // index == size is allowed and appends at the end.
        if (index >= 0 && index <= size) {
            if (size < values.length) {
                // Shift the tail right by one in place.
                System.arraycopy(values, index, values, index + 1, size - index);
            } else {
                // When full, the head and tail are copied into the larger array around the gap in
                // one pass, instead of growing first and then shifting.
                long[] newArray = new long[Arithmetic.mulDivAdd(size, 3, 2, 1)];
                System.arraycopy(values, 0, newArray, 0, index);
                System.arraycopy(values, index, newArray, index + 1, size - index);
                values = newArray;
            }
            values[index] = value;
            size++;
            modCount++;
            return;
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    @Override
    public boolean add(Long element) {
        addLong(element);
        return true;
    }

    public void addLong(long element) {
        ensureMutable();
        if (size == values.length) {
            // Grow the backing array
            int length = Arithmetic.mulDivAdd(size, 3, 2, 1);
            long[] newArray = new long[length];

            System.arraycopy(values, 0, newArray, 0, size);
            values = newArray;
        }

        values[size++] = element;
    }

    public void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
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
        if (!(o instanceof LongArrayList)) {
            return super.equals(o);
        }
        LongArrayList other = (LongArrayList) o;
        if (size != other.size) {
            return false;
        }

        // Only the first size slots are compared, so lists with the same elements but different
        // capacities are equal.
        long[] arr = other.values;
        for (int i = 0; i < size; i++) {
            if (values[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    public String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + size;
    }

    @Override
    public Long get(int index) {
        return getLong(index);
    }

    @Override
    public LongListView mutableCopyWithCapacity(int capacity) {
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        // A capacity below size would drop elements; Arrays.copyOf pads any slots past the old
        // length with zeros.
        return new LongArrayList(Arrays.copyOf(values, capacity), size);
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            result = (31 * result) + Charsets.hash(values[i]);
        }
        return result;
    }

    @Override
    public int indexOf(Object element) {
        // Only Long arguments can match: contains(5) autoboxes the literal to Integer and returns
        // false even if 5L is stored.
        if (!(element instanceof Long)) {
            return -1;
        }
        long unboxedElement = (Long) element;
        int numElems = size();
        for (int i = 0; i < numElems; i++) {
            if (values[i] == unboxedElement) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Long remove(int index) {
        ensureMutable();
        checkIndex(index);
        long value = values[index];
        // Removing the last element needs no shift; size-- alone drops it.
        if (index < size() - 1) {
            System.arraycopy(values, index + 1, values, index, size - index - 1);
        }
        size--;
        modCount++;
        return value;
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        // Moves the tail down over the removed range: with size 5, fromIndex 1 and toIndex 3,
        // values[3..4] move to [1..2] and size becomes 3.
        System.arraycopy(values, toIndex, values, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }

    @Override
    public Long set(int index, Long element) {
        long value = element;
        ensureMutable();
        checkIndex(index);
        long previousValue = values[index];
        values[index] = value;
        return previousValue;
    }

    @Override
    public int size() {
        return size;
    }

    public long getLong(int index) {
        checkIndex(index);
        return values[index];
    }
}
