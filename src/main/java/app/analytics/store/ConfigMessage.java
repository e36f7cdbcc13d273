/*
 * Holds a message with start and end times in milliseconds, a name, a label, a ratio and a scale,
 * each optional field having a presence bit in bits. Static setters and clearers change a given
 * instance directly and update the bit and the value together. The has methods test the bits,
 * while the getters return the stored value whether or not the bit is set. dynamicMethod serves
 * the message framework by request number, in the same way as the package's other messages, with
 * Builder2 as the builder type.
 */
package app.analytics.store;

import java.util.Objects;

public final class ConfigMessage extends BaseMessage<ConfigMessage, Builder2> implements MessageLiteOrBuilder2 {
    /**
     * Presence bits: 1 startMillis, 2 name, 4 label, 8 endMillis, 32 ratio.
     */
    private int bits;
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private long endMillis;
    private String name = "";
    private String label = "";

    private long startMillis;

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // A message that does not yet exist can't be built here, so the singleton is
                // created first and the static block then registers it.
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new Builder2(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setStartMillis(ConfigMessage configMessage, long j) {
        configMessage.bits |= 1;
        configMessage.startMillis = j;
    }

    public static void setEndMillis(ConfigMessage configMessage, long j) {
        configMessage.bits |= 8;
        configMessage.endMillis = j;
    }

    /**
     * A null name is rejected before the bit is set, so a failed call leaves the instance
     * unchanged.
     */
    public static void setName(ConfigMessage configMessage, String str) {
        Objects.requireNonNull(str);
        configMessage.bits |= 2;
        configMessage.name = str;
    }

    public static void setLabel(ConfigMessage configMessage, String str) {
        Objects.requireNonNull(str);
        configMessage.bits |= 4;
        configMessage.label = str;
    }

    public static void clearLabel(ConfigMessage configMessage) {
        // -5 is ~4 in two's complement, so only the label bit is cleared. The label goes back to
        // the default instance's value.
        configMessage.bits &= -5;
        configMessage.label = getDefaultInstance().label;
    }

    public static void setRatio(ConfigMessage configMessage, double d) {
        configMessage.bits |= 32;
        configMessage.ratio = d;
    }

    public static void clearRatio(ConfigMessage configMessage) {
        // -33 is ~32, so only the ratio bit is cleared, and the value resets to 0.0.
        configMessage.bits &= -33;
        configMessage.ratio = 0.0d;
    }

    private double ratio;
    private float scale;

    public static void clearEndMillis(ConfigMessage configMessage) {
        // -9 is ~8, so only the endMillis bit is cleared, and the value resets to 0.
        configMessage.bits &= -9;
        configMessage.endMillis = 0L;
    }

    /**
     * Delegates to createBuilder on the shared default instance and casts the result to Builder2.
     */
    public static Builder2 newBuilder() {
        return (Builder2) DEFAULT_INSTANCE.createBuilder();
    }

    public final boolean hasEndMillis() {
        return (this.bits & 8) != 0;
    }

    public final boolean hasRatio() {
        return (this.bits & 32) != 0;
    }

    public final double getRatio() {
        return this.ratio;
    }

    public final boolean hasStartMillis() {
        return (this.bits & 1) != 0;
    }

    public final long getStartMillis() {
        return this.startMillis;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasLabel() {
        return (this.bits & 4) != 0;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Returns 0 when the field was never set, so check hasEndMillis to tell an unset field from a
     * real zero.
     */
    public final long getEndMillis() {
        return this.endMillis;
    }

    static {
        BaseMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }
}
