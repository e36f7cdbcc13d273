/*
 * Keeps suppressed throwables outside the Throwable itself, in a concurrent map from weak
 * references of the primary throwable to a list of suppressed ones. Each call first removes
 * entries whose referents were collected, then appends to that throwable's list.
 */
package util.errors;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import util.ProcessResultUtil;

public final class WeakMapSuppressionStrategy extends SuppressionStrategy {
    public final ProcessResultUtil suppressionCache = new ProcessResultUtil(4);

    @Override
    public final void addSuppressed(Throwable th, Throwable th2) {
        // Suppressing a throwable with itself is rejected, with that throwable as the cause.
        if (th2 == th) {
            throw new IllegalArgumentException("Self suppression is not allowed.", th2);
        }
        ProcessResultUtil processResultUtil = this.suppressionCache;
        while (true) {
            // Drains every collected key from the reference queue before the lookup, so stale map
            // entries do not pile up.
            Reference poll = ((ReferenceQueue) processResultUtil.queue).poll();
            if (poll != null) {
                ((ConcurrentHashMap) processResultUtil.map).remove(poll);
            } else {
                // The probe key has no queue, so only the key actually stored in the map is
                // enqueued on collection.
                List list = (List) ((ConcurrentHashMap) processResultUtil.map).get(new ThrowableWeakReference(th, null));
                if (list == null) {
                    Vector vector = new Vector(2);
                    // If another thread inserted a list first, putIfAbsent returns it and the new
                    // Vector is dropped; Vector keeps concurrent adds to one list synchronized.
                    list = (List) ((ConcurrentHashMap) processResultUtil.map).putIfAbsent(new ThrowableWeakReference(th, (ReferenceQueue) processResultUtil.queue), vector);
                    if (list == null) {
                        list = vector;
                    }
                }
                list.add(th2);
                return;
            }
        }
    }

    public WeakMapSuppressionStrategy() {
        super(1);
    }
}
