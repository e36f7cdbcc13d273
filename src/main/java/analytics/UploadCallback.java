/*
 * Receives an upload's tag, status, error, response body and headers.
 */
package analytics;

import java.util.List;
import java.util.Map;

public interface UploadCallback {
    void onUploadResult(String tag, int status, Throwable error, byte[] body, Map<String, List<String>> headers);
}
