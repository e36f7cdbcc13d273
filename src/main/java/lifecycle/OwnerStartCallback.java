/*
 * A single method that is handed a LifecycleComponent owner to start.
 */
package lifecycle;

public interface OwnerStartCallback {
    void dispatchStart(LifecycleComponent owner);
}
