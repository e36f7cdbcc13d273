package app.analytics.store;

import java.lang.reflect.InvocationTargetException;

/**
 * Holds a composite {@link MessageInfoFactory} made of the built-in factory and the
 * descriptor-based factory, or {@link #DEFAULT_FACTORY} where that one cannot be loaded.
 */
public final class MessageInfoRegistry implements MessageInfoFactoryProvider {
  /** Used in place of the descriptor-based factory when it cannot be loaded. */
  public static final MessageInfoFactory DEFAULT_FACTORY = new NullMessageInfoFactory();

  /** The composite factory. */
  public final MessageInfoFactory factory;

  public MessageInfoRegistry() throws ClassNotFoundException, IllegalAccessException,
      NoSuchMethodException, InvocationTargetException {
    MessageInfoFactory[] factories = new MessageInfoFactory[2];
    factories[0] = LegacyMessageInfoFactory.INSTANCE;
    MessageInfoFactory descriptorFactory;
    // Try to load the descriptor-based factory.
    try {
      descriptorFactory = (MessageInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
          .getDeclaredMethod("getInstance").invoke(null);
    } catch (Exception e) {
      descriptorFactory = DEFAULT_FACTORY;
    }
    factories[1] = descriptorFactory;
    CompositeMessageInfoFactory composite = new CompositeMessageInfoFactory(factories);
    this.factory = composite;
  }
}
