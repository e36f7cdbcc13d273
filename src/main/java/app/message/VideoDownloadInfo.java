/*
 * Serializable holder for a single long, the downloaded video size, which starts at 0 until set.
 */
package app.message;

import java.io.Serializable;

public class VideoDownloadInfo implements Serializable {

    private long downloadVideoSize;

    public long getDownloadVideoSize() {
        return downloadVideoSize;
    }

    public void setDownloadVideoSize(long downloadVideoSize) {
        this.downloadVideoSize = downloadVideoSize;
    }
}
