/*
 * Fixed-size array pool; the constructor rejects a capacity of zero or less.
 */
package app.util2;

public class ObjectPool<T> {
    public final Object[] pool;
    public int poolSize;

    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }
}
