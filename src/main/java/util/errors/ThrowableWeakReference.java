/*
 * Weak reference to a Throwable that can serve as a hash-map key: hashing uses the identity hash
 * captured at construction, so it stays the same after the referent is collected.
 */
package util.errors;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ThrowableWeakReference extends WeakReference<Throwable> {
    public final int identityHash;

    public ThrowableWeakReference(Throwable th, ReferenceQueue<Throwable> referenceQueue) {
        super(th, referenceQueue);
        this.identityHash = System.identityHashCode(th);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality needs the exact class, the same identity hash and the same current referent, so
        // a lookup key built without a queue matches a stored key for the same throwable.
        if (obj == null || obj.getClass() != ThrowableWeakReference.class) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ThrowableWeakReference throwableWeakReference = (ThrowableWeakReference) obj;
        int i = this.identityHash;
        return i == throwableWeakReference.identityHash && get() == throwableWeakReference.get();
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
