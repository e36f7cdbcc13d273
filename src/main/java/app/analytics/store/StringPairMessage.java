package app.analytics.store;

/**
 * Message holding two string fields.
 */
public final class StringPairMessage
    extends GeneratedMessage<StringPairMessage, StringPairBuilder>
    implements MessageLiteOrBuilder2 {
  /** Presence bits of the fields. */
  private int bitField0;
  private String label = "";

  private String name = "";

  @Override
  public final Object dynamicMethod(
      final int method,
      final Object arg0,
      final Object arg1) {
    // Method codes start at 1.
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
          Object[] objects = new Object[] {
              "",
              "",
              "",
          };
         String info =
             "";
        return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new StringPairMessage();
      }
      case 4: {
        return new StringPairBuilder(0);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: {
        return null;
      }
    }
  }

  private static final StringPairMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new StringPairMessage();
    registerDefaultInstance(StringPairMessage.class, DEFAULT_INSTANCE);
  }

  public static StringPairMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /** Gets the value of the "name" field.
   * @return {@link #name} */
  @SuppressWarnings("unused")
  public final String getName() {
    return name;
  }

  /** Gets the value of the "label" field.
   * @return {@link #label} */
  @SuppressWarnings("unused")
  public final String getLabel() {
    return label;
  }

}
