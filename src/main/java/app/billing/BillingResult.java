/*
 * Holds a billing response code and debug message, written directly through its public fields.
 */
package app.billing;

public final class BillingResult {
    public String debugMessage;
    public int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
