/*
 * Base for checked exceptions that skip stack capture, because fillInStackTrace is overridden to
 * record nothing.
 */
package encoder;

public abstract class SilentException extends Exception {

  public static final boolean inTestRun = System.getProperty("surefire.test.class.path") != null;

  public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

  @Override
  public final synchronized Throwable fillInStackTrace() {
    return null;
  }

}
