/*
 * Tracks one upload's path, token, url, key, bytes sent and state. The four strings start empty
 * instead of null.
 */
package app.message;

public class UploadRecord {

    public String path;
    public String token;
    public String url;
    public String key;
    public long bytesSent;

    public int state;

    public UploadRecord() {
        path = "";
        token = "";
        url = "";
        key = "";
    }
}
