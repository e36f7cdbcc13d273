/*
 * Declares a single readiness query answered with a boolean.
 */
package app.analytics.store;

public interface ReadyCheck {
    boolean isReady();
}
