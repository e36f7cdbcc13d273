/*
 * Protocol message for a batch of analytics data: an app id, an origin, a timestamp in
 * microseconds, a total, a complete flag, and four repeated lists of events, errors, warnings and
 * properties. One default instance is registered at class load, and both static accessors return
 * it. Dispatch serves the message runtime the same numbered operations as the other messages here.
 * Static helpers change a given instance, copying a list before its first in-place change, while
 * instance getters only read.
 */
package app.analytics.store;

import java.util.List;

public final class EventBatchMessage extends GeneratedMessage<EventBatchMessage, EventBatchBuilder> implements MessageLiteOrBuilder2 {
    private static final EventBatchMessage DEFAULT_INSTANCE;
    private String appId = "";
    /**
     * Presence bits as read here: 1 timestampMicros, 2 origin.
     */
    private int bitField;
    private boolean complete;
    private ProtobufList<StringPairMessage> events;
    private ProtobufList<ErrorInfo> errors;
    private String origin = "";
    private ProtobufList<PropertyMessage> properties;
    private long timestampMicros;
    private int total;
    private ProtobufList<ConfigMessage3> warnings;

    static {
        EventBatchMessage eventBatchMessage = new EventBatchMessage();
        DEFAULT_INSTANCE = eventBatchMessage;
        GeneratedMessage.registerDefaultInstance(EventBatchMessage.class, eventBatchMessage);
    }

    public EventBatchMessage() {
        // All four lists start as the one shared, immutable empty list, so any writer must copy a
        // list before changing it, as setError does.
        ProtobufList<StringPairMessage> protobufList = (ProtobufList<StringPairMessage>) (ProtobufList) Defaults.EMPTY_LIST;
        this.events = protobufList;
        this.errors = (ProtobufList<ErrorInfo>) (ProtobufList) protobufList;
        this.warnings = (ProtobufList<ConfigMessage3>) (ProtobufList) protobufList;
        this.properties = (ProtobufList<PropertyMessage>) (ProtobufList) protobufList;
    }

    public static void resetWarnings(EventBatchMessage eventBatchMessage) {
        // Points warnings back at the shared empty list instead of clearing the current one, so a
        // list obtained earlier from getWarningsList keeps its contents.
        eventBatchMessage.warnings = (ProtobufList<ConfigMessage3>) (ProtobufList) Defaults.EMPTY_LIST;
    }

    // Returns the object asked for by the numbered operation, or null for unsupported ones.
    @Override
    public final Object dispatch(int methodToInvoke, Object obj, Object obj2) {
        // Same mapping as the other messages: 1 gives byte 1, 3 the schema info, 4 a new message,
        // 5 a new EventBatchBuilder and 6 the default; any other value gives null.
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new EventBatchBuilder(null);
                }
                return new EventBatchMessage();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", StringPairMessage.class, "", ErrorInfo.class, "",
                    ConfigMessage3.class, "", "", "", PropertyMessage.class});
        }
        return (byte) 1;
    }

    public static EventBatchMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setError(EventBatchMessage eventBatchMessage, int i, ErrorInfo errorInfo) {
        ProtobufList<ErrorInfo> protobufList = eventBatchMessage.errors;
        // Copying on the first write leaves the shared empty list untouched; set replaces an entry
        // at an index that must already exist.
        if (!protobufList.isMutable()) {
            eventBatchMessage.errors = GeneratedMessage.mutableCopy(protobufList);
        }
        eventBatchMessage.errors.set(i, errorInfo);
    }

    public static EventBatchBuilder newBuilder() {
        return (EventBatchBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static EventBatchMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ErrorInfo getError(int i) {
        return this.errors.get(i);
    }

    public final int getErrorCount() {
        return this.errors.size();
    }

    /**
     * Returns the live list held by this message, not a copy.
     */
    public final List<StringPairMessage> getEventsList() {
        return this.events;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final long getTimestampMicros() {
        return this.timestampMicros;
    }

    public final List<ConfigMessage3> getWarningsList() {
        return this.warnings;
    }

    public final boolean hasOrigin() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasTimestampMicros() {
        return (this.bitField & 1) != 0;
    }

    public final boolean isComplete() {
        return this.complete;
    }
}
