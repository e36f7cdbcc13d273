/*
 * Holds one shared instance with an empty stack trace, so throwing it allocates nothing new.
 */
package encoder;

public final class PreallocatedException extends SilentException {

  public static final PreallocatedException INSTANCE = new PreallocatedException();
  static {
    INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
  }

}
