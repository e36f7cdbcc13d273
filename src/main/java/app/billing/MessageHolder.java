/*
 * Wraps one immutable message string; null is accepted.
 */
package app.billing;

public class MessageHolder {
    public final String message;

    public MessageHolder(String str) {
        this.message = str;
    }
}
