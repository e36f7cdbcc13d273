/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package app.notify;

public final class EmptyHolder {
}
