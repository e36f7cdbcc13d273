/*
 * Something that can be told to start, through a single onStart call.
 */
package lifecycle;

public interface LifecycleComponent {
    void onStart();
}
