/*
 * Weak reference to a Throwable, compared by object identity, that does not keep the throwable
 * alive. The identity hash is taken at construction and kept, so hashCode stays the same after the
 * referent is cleared and the reference is posted to its queue.
 */
package app.analytics.store;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IdentityWeakReference extends WeakReference<Throwable> {
    public final int identityHash;

    public IdentityWeakReference(Throwable th, ReferenceQueue<Throwable> referenceQueue) {
        super(th, referenceQueue);
        this.identityHash = System.identityHashCode(th);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != IdentityWeakReference.class) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        IdentityWeakReference identityWeakReference = (IdentityWeakReference) obj;
        // Equal only when both hold the very same throwable; once both referents are cleared, two
        // references with matching hashes also compare equal, since both get calls return null.
        return this.identityHash == identityWeakReference.identityHash && get() == identityWeakReference.get();
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
