package errors;

/** Stored data that can't be read as expected. */
public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
