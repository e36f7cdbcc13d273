/*
 * Holds a message whose only field is a repeated list of Item messages, starting from the shared
 * empty list. dynamicMethod answers the framework's numbered requests. It names Item.class in the
 * schema info and returns new instances, a MessageType(2) and the default instance, which the
 * static block registers.
 */
package app.analytics.store;

public final class ItemsMessage extends BaseMessage<ItemsMessage, MessageType> implements MessageLiteOrBuilder2 {
    private static final ItemsMessage defaultInstance = new ItemsMessage();
    private ProtobufList<Item> items = (ProtobufList<Item>) (ProtobufList) Defaults.EMPTY_LIST;

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageSchemaInfo(defaultInstance, "", new Object[]{"", Item.class});
            case 3:
                return new ItemsMessage();
            case 4:
                return new MessageType(2);
            case 5:
                return defaultInstance;
        }
    }

    public static ItemsMessage getDefaultInstance() {
        return defaultInstance;
    }

    static {
        BaseMessage.registerDefaultInstance(ItemsMessage.class, defaultInstance);
    }
}
