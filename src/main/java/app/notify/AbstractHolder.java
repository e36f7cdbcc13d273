/*
 * Declares an empty abstract base class with no members or behavior.
 */
package app.notify;

public abstract class AbstractHolder {
}
