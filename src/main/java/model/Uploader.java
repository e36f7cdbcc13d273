/*
 * Uploads a list of items and reports the result to a listener.
 */
package model;

import java.util.List;

public interface Uploader {

    void upload(List<UploadItem> items, boolean force, UploadFinishListener listener);
}
