/*
 * Lists value kinds with fixed numbers. toString prints the class name, the identity hash in hex,
 * the number and the name, for example number=2 name=NUMBER.
 */
package app.analytics.store;

public enum ValueKind implements Labeled {
    UNKNOWN(0),
    STRING(1),
    NUMBER(2),
    BOOLEAN(3),
    STATEMENT(4);

    private final int value;

    ValueKind(int i) {
        this.value = i;
    }

    @Override
    public final String toString() {
        return "<" + ValueKind.class.getName() + '@' + Integer.toHexString(System.identityHashCode(this)) + " number=" + value + " name=" + name() + '>';
    }
}
