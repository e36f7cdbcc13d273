/*
 * A growable list of primitive ints, backed by an array plus a count of used slots and exposed
 * through the boxed List interface. Boxed add, get and set unwrap to int and delegate to the
 * primitive paths. Each mutator first calls ensureMutable, and structural changes increment
 * modCount. EMPTY is a shared zero-length instance that the static block marks immutable.
 */
package app.analytics.store;

import app.analytics.store.GrowthPolicy;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class IntArrayList extends AbstractLongList implements RandomAccess, MutableIntList, GrowableArray {
    public static final IntArrayList EMPTY = new IntArrayList(new int[0], 0);
    /**
     * Only elements[0..count) hold live values. The slots past count are spare capacity.
     */
    public int count;
    public int[] elements;

    /**
     * The valid range is 0 to count - 1, regardless of the array's length.
     */
    public final void checkIndex(int i) {
        if (i < 0 || i >= this.count) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(i));
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares element by element over count slots only, so spare capacity never affects
        // equality. Other list types fall back to the superclass comparison.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntArrayList)) {
            return super.equals(obj);
        }
        IntArrayList intArrayList = (IntArrayList) obj;
        if (this.count != intArrayList.count) {
            return false;
        }
        int[] iArr = intArrayList.elements;
        for (int i = 0; i < this.count; i++) {
            if (this.elements[i] != iArr[i]) {
                return false;
            }
        }
        return true;
    }

    public final String makeOutOfBoundsMessage(int i) {
        int i2 = this.count;
        StringBuilder sb = new StringBuilder(35);
        sb.append("Index:");
        sb.append(i);
        sb.append(", Size:");
        sb.append(i2);
        return sb.toString();
    }

    public final int getInt(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override
    public final int hashCode() {
        // Uses the List hash rule h = 31*h + e, starting from 1. For [1,2] this gives (31+1)*31+2
        // = 994, the same as a boxed Integer list.
        int i = 1;
        for (int i2 = 0; i2 < this.count; i2++) {
            i = (i * 31) + this.elements[i2];
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        // Any non-Integer argument, including null, returns -1.
        if (!(obj instanceof Integer)) {
            return -1;
        }
        int intValue = ((Integer) obj).intValue();
        int size = size();
        for (int i = 0; i < size; i++) {
            if (this.elements[i] == intValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        int[] iArr = this.elements;
        int i2 = iArr[i];
        int i3 = this.count;
        // The tail shifts left by one only when the removed slot is not the last. Removing index 1
        // from [5,6,7] copies one element and leaves [5,7] with count 2.
        if (i < i3 - 1) {
            System.arraycopy(iArr, i + 1, iArr, i, (i3 - i) - 1);
        }
        this.count--;
        this.modCount++;
        return Integer.valueOf(i2);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // Only a reversed range is checked here. The tail from i2 is copied down to i and count
        // drops by i2 - i. Removing [1,3) from [a,b,c,d] copies d to index 1 and leaves [a,d].
        if (i2 < i) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        int[] iArr = this.elements;
        System.arraycopy(iArr, i2, iArr, i, this.count - i2);
        this.count -= i2 - i;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = Charsets.DEFAULT_CHARSET;
        Objects.requireNonNull(collection);
        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        }
        IntArrayList intArrayList = (IntArrayList) collection;
        int i = intArrayList.count;
        // An empty source returns false without changing modCount.
        if (i == 0) {
            return false;
        }
        int i2 = this.count;
        // Guards the int sum against overflow before growing. The array grows to exactly the
        // needed size, with no extra headroom.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        int[] iArr = this.elements;
        if (i3 > iArr.length) {
            this.elements = Arrays.copyOf(iArr, i3);
        }
        System.arraycopy(intArrayList.elements, 0, this.elements, this.count, intArrayList.count);
        this.count = i3;
        this.modCount++;
        return true;
    }

    @Override
    public final Object set(int i, Object obj) {
        // set is not structural, so modCount stays unchanged.
        int intValue = ((Integer) obj).intValue();
        ensureMutable();
        checkIndex(i);
        int[] iArr = this.elements;
        int i2 = iArr[i];
        iArr[i] = intValue;
        return Integer.valueOf(i2);
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final MutableIntList mutableCopyWithCapacity(int i) {
        // The new capacity must hold every current element. Arrays.copyOf gives the copy its own
        // array, and the copy keeps the same count.
        if (i < this.count) {
            throw new IllegalArgumentException();
        }
        return new IntArrayList(Arrays.copyOf(this.elements, i), this.count);
    }

    public IntArrayList() {
        this(new int[10], 0);
    }

    /**
     * Stores the array as given, without copying it, and takes count as given.
     */
    public IntArrayList(int[] iArr, int i) {
        this.elements = iArr;
        this.count = i;
    }

    public final void addInt(int i) {
        ensureMutable();
        int i2 = this.count;
        int[] iArr = this.elements;
        // Grows only when the array is full. The new capacity comes from GrowthPolicy.nextCapacity
        // with the current size and the arguments 3, 2, 1.
        if (i2 == iArr.length) {
            this.elements = Arrays.copyOf(iArr, GrowthPolicy.nextCapacity(i2, 3, 2, 1));
        }
        int[] iArr2 = this.elements;
        int i3 = this.count;
        this.count = i3 + 1;
        iArr2[i3] = i;
    }

    @Override
    public final void add(int i, Object obj) {
        int intValue = ((Integer) obj).intValue();
        ensureMutable();
        // An index equal to count is allowed and means appending at the end.
        if (i < 0 || i > this.count) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(i));
        }
        int[] iArr = this.elements;
        int i2 = this.count;
        // With spare room, the tail shifts right in place. Otherwise a larger array is allocated,
        // and the head and tail are copied around the gap at i.
        if (i2 < iArr.length) {
            System.arraycopy(iArr, i, iArr, i + 1, i2 - i);
        } else {
            int[] iArr2 = new int[GrowthPolicy.nextCapacity(i2, 3, 2, 1)];
            System.arraycopy(iArr, 0, iArr2, 0, i);
            System.arraycopy(this.elements, i, iArr2, i + 1, this.count - i);
            this.elements = iArr2;
        }
        this.elements[i] = intValue;
        this.count++;
        this.modCount++;
    }

    @Override
    public final boolean add(Object obj) {
        addInt(((Integer) obj).intValue());
        return true;
    }

    @Override
    public final Object get(int i) {
        return Integer.valueOf(getInt(i));
    }

    static {
        // Clears isMutable on the shared empty instance. Every mutator in this class calls
        // ensureMutable before changing anything.
        EMPTY.isMutable = false;
    }
}
