/*
 * A Number backed by its exact decimal text. Each conversion parses the string on demand, and
 * equality compares the text, so 1.0 and 1 are unequal.
 */
package app.util;

import java.math.BigDecimal;

public final class StringNumber extends Number {

    private final String value;

    public StringNumber(String value) {
        this.value = value;
    }

    /**
     * Serialization writes a BigDecimal of the text in place of this object.
     */
    private Object writeReplace() {
        return new BigDecimal(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof StringNumber) {
            String v1 = value;
            String v2 = ((StringNumber) obj).value;
            return v1 == v2 || v1.equals(v2);
        }
        return false;
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public int intValue() {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Values outside int range but inside long range keep only their low 32 bits, so
            // 4294967297 becomes 1; decimals such as 3.9 fall through to BigDecimal and give 3.
            try {
                return (int) Long.parseLong(value);
            } catch (NumberFormatException e2) {
                return new BigDecimal(value).intValue();
            }
        }
    }

    @Override
    public long longValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public String toString() {
        return value;
    }
}
