/*
 * Adapts one FemalePhotoItem to both the selection-dialog callback and the media-tip confirm
 * callback, forwarding each event to a static handler on that item.
 */
package com.galnovo.main.guide;

import com.galnovo.common.utils.DialogUitl;

/**
 * <pre>
 * @desc    女性照片上传弹窗回调
 * </pre>
 */
public final class FemalePhotoCallback implements DialogUitl.DialogItemClickListener, AddMediaTipDialog.OnClickSureListener {

    public final FemalePhotoItem photoItem;

    /**
     * The position argument is accepted but not stored or used.
     */
    public FemalePhotoCallback(FemalePhotoItem item, int pos) {
        this.photoItem = item;
    }

    @Override
    public void clickSure() {
        FemalePhotoItem.runTipDialogAction(photoItem);
    }

    @Override
    public void onItemClick(String text, int action) {
        FemalePhotoItem.runSelectDialogAction(photoItem, text, action);
    }
}
