/*
 * Receives the items of an upload batch and whether the batch succeeded.
 */
package model;

import java.util.List;

public interface UploadFinishListener {

    void onFinish(List<UploadItem> items, boolean success);

}
