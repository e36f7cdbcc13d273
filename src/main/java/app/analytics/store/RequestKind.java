/*
 * Two request kinds, each with a fixed number that toString shows with the class name, identity
 * hash in hex and constant name.
 */
package app.analytics.store;

/**
 * Enum used internally to indicate the request kind.
 */
public enum RequestKind implements Labeled {
  RADS(1),
  PROVISIONING(2);

  private final int number;

  private RequestKind(final int number) {
    this.number = number;
  }

  @Override
  public final String toString() {
    return "<" + RequestKind.class.getName() + '@' + Integer.toHexString(System.identityHashCode(this))
      + " number=" + number + " name=" + name() + '>';
  }
}
