// Stand-in for ChatterBean's bundled org.json copy (bitoflife.chatterbean.json), which is not served: the error type.
package bitoflife.chatterbean.json;

public class JSONException extends Exception {
    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
