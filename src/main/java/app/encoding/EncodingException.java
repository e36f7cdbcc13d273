/*
 * Unchecked exception for encoding failures, carrying a message and optionally the causing
 * exception.
 */
package app.encoding;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Exception e) {
        super(message, e);
    }
}
