/*
 * Builds two shared BillingResult instances once, when the class loads, and exposes each under two
 * names. Their fields are assigned directly, so every holder sees the same object.
 */
package app.billing;

/** The fixed billing results the client hands out. */
public final class CloseDialogAction {
    public static final BillingResult OK_RESULT = result(0, "");
    public static final BillingResult OK = OK_RESULT;
    public static final BillingResult ERROR_RESULT = result(6, "An internal error occurred.");
    public static final BillingResult ERROR = ERROR_RESULT;

    /**
     * Response code 0 marks success and 6 marks an internal error.
     */
    private static BillingResult result(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
