/*
 * Mutable holder for one string, null until a caller sets it.
 */
package app.billing;

public final class ValueHolder {
    public String value;
}
