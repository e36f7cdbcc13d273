/*
 * Reports two separate states: whether available and whether enabled.
 */
package app.analytics.store;

public interface Gate {

  boolean isAvailable();

  boolean isEnabled();
}
