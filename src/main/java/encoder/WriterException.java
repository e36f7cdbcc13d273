/*
 * Checked failure from Encoder.encode, built with no detail, with a message or with a cause.
 */
package encoder;

public final class WriterException extends Exception {

  public WriterException() {
    // do nothing
  }

  public WriterException(String message) {
    super(message);
  }

  public WriterException(Throwable cause) {
    super(cause);
  }
}
