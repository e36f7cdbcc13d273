package model;

import java.io.File;

public class UploadItem {
    public File file;
    public String key;
    public String token;
    /** Where the file is found once uploaded (set by the uploader). */
    public String url;
    public int status = 1;

    public UploadItem() {
    }

    public UploadItem(File file) {
        this.file = file;
    }

    /**
     * True only when file, key and token are all null; status is not considered.
     */
    public boolean isEmpty() {
        return file == null && key == null && token == null;
    }

    public void clear() {
        file = null;
        key = null;
        token = null;
    }
}
