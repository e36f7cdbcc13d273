/*
 * Holds the mutable state of one upload: file, key, retry count and done flag.
 */
package app.upload;

import java.io.File;

public class UploadTask {
    public File file;
    public String key;
    public int retries;
    public boolean done;

    public UploadTask() {
    }

    public UploadTask(File file) {
        this.file = file;
    }
}
