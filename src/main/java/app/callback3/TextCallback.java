/*
 * Callback that receives a single string through onValue.
 */
package app.callback3;

public interface TextCallback {
    void onValue(String value);
}
