/*
 * Holds a message with a match type, a pattern string, a list of string values and a
 * case-sensitivity flag. The presence of each optional field is tracked in bits. dynamicMethod
 * answers the message framework's requests by number. It supplies schema info, new instances, a
 * MessageType object and the shared default instance, which the static block registers.
 */
package app.analytics.store;

import java.util.List;

public final class ConfigFlags extends BaseMessage<ConfigFlags, MessageType> implements MessageLiteOrBuilder2 {
    /**
     * Presence bits: 1 marks matchType, 2 marks pattern and 4 marks caseSensitive.
     */
    private int bits;
    private static final ConfigFlags defaultInstance = new ConfigFlags();
    private int matchType;
    private String pattern = "";
    /**
     * Starts as the shared empty list rather than a freshly allocated one.
     */
    private ProtobufList<String> values = (ProtobufList<String>) (ProtobufList) Defaults.EMPTY_LIST;
    private boolean caseSensitive;

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Request numbers are shifted down by one. Request 1 returns the byte 1 and request 6
        // returns the default instance. Request 2 and any unlisted number return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageSchemaInfo(defaultInstance, "", new Object[]{"", "", MatchTypeVerifier.INSTANCE, "", "", ""});
            case 3:
                return new ConfigFlags();
            case 4:
                return new MessageType(1);
            case 5:
                return defaultInstance;
        }
    }

    public static ConfigFlags getDefaultInstance() {
        return defaultInstance;
    }

    public static ConfigFlags newBuilder() {
        return defaultInstance;
    }

    public final List<String> getValuesList() {
        return this.values;
    }

    public final int getValuesCount() {
        return this.values.size();
    }

    public final boolean hasMatchType() {
        return (this.bits & 1) != 0;
    }

    /**
     * Maps the stored number through MatchType.forNumber. It falls back to UNKNOWN_MATCH_TYPE when
     * no constant matches, so callers never get null.
     */
    public final MatchType getMatchType() {
        MatchType forNumber = MatchType.forNumber(this.matchType);
        return forNumber == null ? MatchType.UNKNOWN_MATCH_TYPE : forNumber;
    }

    public final boolean hasPattern() {
        return (this.bits & 2) != 0;
    }

    public final String getPattern() {
        return this.pattern;
    }

    public final boolean hasCaseSensitive() {
        return (this.bits & 4) != 0;
    }

    public final boolean isCaseSensitive() {
        return this.caseSensitive;
    }

    static {
        BaseMessage.registerDefaultInstance(ConfigFlags.class, defaultInstance);
    }
}
