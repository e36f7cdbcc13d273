/*
 * Declares three boolean state queries: on, locked and visible.
 */
package app.analytics.store;

public interface FlagState {

    boolean isOn();

    boolean isLocked();

    boolean isVisible();

}
