/*
 * Declares one query that reports whether a flag is switched on.
 */
package app.analytics.store;

public interface BooleanFlag {
    boolean isEnabled();
}
