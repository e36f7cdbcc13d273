package app.dynamic.media;

import android.view.View;

import com.galnovo.common.utils.DialogUitl;
import com.galnovo.dynamic.activity.DynamicPublishActivity;

import app.image.ImageLoader;

/**
 * Handles the delete choice for the item shown in an ImageGalleryDialog. It removes the item from
 * the gallery adapter and from the publish activity's media list, then updates the counter or
 * closes the gallery. When no media remain, it resets the publish screen.
 */
public class PlaylistItemClickListener implements DialogUitl.DialogItemClickListener{
    public final ImageGalleryDialog dialog;
    public PlaylistItemClickListener(ImageGalleryDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onItemClick(String text, int tag) {
        int pos = dialog.currentIndex;
        if(dialog.adapter!=null){
            // delItem returns the remaining page count; without an adapter pageCount stays as it
            // was.
            dialog.pageCount=dialog.adapter.delItem(pos, dialog.itemType);
        }
        if(dialog.pageCount>0){
            dialog.counterView.setText((dialog.currentIndex+1)+"/"+ dialog.pageCount);
        }else{
            // With no pages left the gallery closes, but the activity's list is still trimmed
            // below.
            dialog.dismiss();
        }
        // Computed before removal: with 3 items and currentIndex 2 it is true, and after removal
        // the new last item, index 1, is loaded into previewView.
        boolean isLast=
                ((DynamicPublishActivity)dialog.mContext).mediaList.size()-1==dialog.currentIndex;
        ((DynamicPublishActivity)dialog.mContext).mediaList.remove(dialog.currentIndex);
        if(((DynamicPublishActivity)dialog.mContext).mediaList.size()==0){
            ((DynamicPublishActivity) dialog.mContext).mediaCount = 0;
            if(((DynamicPublishActivity)dialog.mContext).contentView!=null) {
                ((DynamicPublishActivity)dialog.mContext).contentView.setVisibility(View.GONE);
            }
            if(((DynamicPublishActivity)dialog.mContext).emptyView!=null) {
                ((DynamicPublishActivity)dialog.mContext).emptyView.setVisibility(View.VISIBLE);
            }
            ((DynamicPublishActivity)dialog.mContext).updatePublishState(false);
        }else {
            if (isLast) {
                int lastPosition = ((DynamicPublishActivity) dialog.mContext).mediaList.size()-1;

                ImageLoader.loadFile(((DynamicPublishActivity) dialog.mContext).mContext
                        , ((DynamicPublishActivity) dialog.mContext).mediaList.get(lastPosition).file
                        , ((DynamicPublishActivity) dialog.mContext).previewView);
            }
        }
    }

}
