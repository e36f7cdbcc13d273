package app.analytics.store;

/**
 * Abstraction for a component that can be active or inactive.
 */
public interface ActiveCheck {
  /**
   * @return true if active
   */
  boolean isActive();
}
