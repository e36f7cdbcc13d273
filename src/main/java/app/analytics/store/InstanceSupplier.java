/*
 * Serializable provider that always returns the one value given at construction.
 */
package app.analytics.store;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier<T> implements Serializable, Provider {
    public final T value;

    public InstanceSupplier(T t) {
        value = t;
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof InstanceSupplier)) {
            return false;
        }
        InstanceSupplier instanceSupplier = (InstanceSupplier) obj;
        T t = value;
        Object obj2 = instanceSupplier.value;
        // The same reference, or values that are equal by equals, count as equal.
        return t == obj2 || t.equals(obj2);
    }

    @Override
    public final int hashCode() {
        // Hashes the value as a one-element array, which gives 31 plus the value's hash, or 31 for
        // null.
        return Arrays.hashCode(new Object[]{value});
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(value);
        // Capacity 22 covers the 21-character prefix plus the closing parenthesis.
        StringBuilder sb = new StringBuilder(valueOf.length() + 22);
        sb.append("Suppliers.ofInstance(");
        sb.append(valueOf);
        sb.append(")");
        return sb.toString();
    }
}
