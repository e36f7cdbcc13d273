/*
 * Holds a message with a text label, a boolean and two nested messages, each with a presence bit
 * in one shared int field. One default instance is built and registered with GeneratedMessage when
 * the class loads, and both static accessors return it. The nested-message getters fall back to
 * their types' default instances while the field is null, so callers never see null from them.
 * dispatch is the runtime's entry point for building schema info, new instances and builders.
 */
package app.analytics.store;

public final class AppConfig
        extends GeneratedMessage<AppConfig, ConfigBuilder>
        implements MessageLiteOrBuilder2 {

    private static final AppConfig DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new AppConfig();
        GeneratedMessage.registerDefaultInstance(AppConfig.class, DEFAULT_INSTANCE);
    }

    // Presence bits: 1, 2, 4 and 8 (label).
    private int bitField;

    private String  label = "";
    public boolean hasLabel()   { return (bitField & 8) != 0; }
    public String  getLabel()   { return label; }
    /**
     * Sets presence bit 8 before storing, so after any call hasLabel is true, even when the stored
     * label is an empty string.
     */
    public static void setLabel(AppConfig self, String value) {
        self.bitField |= 8;
        self.label = value;
    }

    private boolean enabled;
    public boolean hasFlagOne() { return (bitField & 1) != 0; }
    public boolean isEnabled()  { return enabled; }

    private ConfigFlags primary;
    public boolean hasFlagTwo()  { return (bitField & 2) != 0; }
    public ConfigFlags getPrimary() {
        // A null field reads as ConfigFlags' default instance; use hasFlagTwo, not a null check,
        // to tell whether a value was set.
        return primary == null ? ConfigFlags.getDefaultInstance() : primary;
    }

    private SecondaryItem secondary;
    public boolean hasFlagFour() { return (bitField & 4) != 0; }
    public SecondaryItem getSecondary() {
        return secondary == null ? SecondaryItem.getDefaultInstance() : secondary;
    }

    public static AppConfig getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static AppConfig getInstance()        { return DEFAULT_INSTANCE; }

    /** Answers the numbered requests of the message runtime; unknown ones yield null. */
    @Override
    public Object dispatch(
            int method,
            Object arg0,
            Object arg1) {
        switch (method) {
            case 3: {
                Object[] objects =
                        new Object[] {"", "", "", "", ""};
                RawMessageInfo info =
                        new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
                return info;
            }
            case 1: {
                return (byte) 1;
            }
            case 4: {
                return new AppConfig();
            }
            case 5: {
                return new ConfigBuilder(null);
            }
            case 6: {
                return DEFAULT_INSTANCE;
            }
        }
        return null;
    }
}
