/*
 * Message with two boolean flags, an int status and two repeated lists, one of MessageConfig and
 * one of ConfigMessage2. A single default instance is created and registered when the class loads.
 * Generic operations are chosen by number through dynamicMethod. The static setters swap an
 * immutable list for a mutable copy before replacing an item.
 */
package app.analytics.store;

import java.util.List;

public final class ConfigMessage3
    extends GeneratedMessage<ConfigMessage3, ConfigMessage3Builder>
    implements MessageLiteOrBuilder2 {
  /** Presence bits of the fields. */
  private int bitField0;

  private boolean activeFlag;

  private boolean enabledFlag;

  /**
   * Both lists start as the shared empty list and are only swapped for a mutable copy by the
   * setters below.
   */
  private ProtobufList<MessageConfig> primaryItems =
       (ProtobufList<MessageConfig>) (ProtobufList) Defaults.EMPTY_LIST;

  private ProtobufList<ConfigMessage2> secondaryItems =
       (ProtobufList<ConfigMessage2>) (ProtobufList) Defaults.EMPTY_LIST;

  private int status;

  private static final ConfigMessage3 DEFAULT_INSTANCE;

  @Override
  public final Object dynamicMethod(
      final int method,
      final Object arg0,
      final Object arg1) {
    // Method codes start at 1.
    switch (method - 1) {
      // Code 1 yields the byte 1; code 2 has no case and falls to default, returning null.
      case 0: {
        return (byte) 1;
      }
      case 2: {
          // The object table and info string below are handed unchanged, with DEFAULT_INSTANCE, to
          // RawMessageInfo.
          Object[] objects = new Object[] {
              "",
              "",
              "",
              MessageConfig.class,
              "",
              ConfigMessage2.class,
              "",
              "",
          };
         String info =
             "";
        return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new ConfigMessage3();
      }
      case 4: {
        return new ConfigMessage3Builder(null);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: {
        return null;
      }
    }
  }


  static {
    DEFAULT_INSTANCE = new ConfigMessage3();
    registerDefaultInstance(ConfigMessage3.class, DEFAULT_INSTANCE);
  }

  public static ConfigMessage3 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void setPrimaryItem(ConfigMessage3 instance, int index, MessageConfig primaryItem) {
    // Copy an immutable list before changing it
    if (!instance.primaryItems.isMutable()) {
      // The copy replaces the field, so the shared empty list is never changed.
      instance.primaryItems = mutableCopy(instance.primaryItems);
    }
    instance.primaryItems.set(index, primaryItem);
  }

  public static void setSecondaryItem(
      ConfigMessage3 instance, int index, ConfigMessage2 secondaryItem) {
    // Copy an immutable list before changing it
    if (!instance.secondaryItems.isMutable()) {
      instance.secondaryItems = mutableCopy(instance.secondaryItems);
    }
    instance.secondaryItems.set(index, secondaryItem);
  }

  public final int getSecondaryItemCount() {
    return secondaryItems.size();
  }

  /**
   * Gets the secondaryItems at the given index
   */
  public final ConfigMessage2 getSecondaryItem(int index) {
    return secondaryItems.get(index);
  }

  /**
   * Bit 0 of bitField0; nothing in this class sets it.
   */
  public final boolean hasPresence() {
    return (bitField0 & 0x00000001) != 0;
  }

  public final int getStatus() {
    return status;
  }

  public final List<MessageConfig> getPrimaryItemsList() {
    return primaryItems;
  }

  public final int getPrimaryItemCount() {
    return primaryItems.size();
  }

  public final MessageConfig getPrimaryItem(int index) {
    return primaryItems.get(index);
  }

  public final List<ConfigMessage2> getSecondaryItemsList() {
    return secondaryItems;
  }

}
