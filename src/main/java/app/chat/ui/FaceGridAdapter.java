/*
 * Binds a list of face names to image cells in a RecyclerView and passes taps to a
 * FacePanelListener. Each cell stores its name in the view tag. One shared click listener reads
 * that tag back: "<" is the delete key, and any other non-empty name is a face selection. For a
 * face, the drawable id travels as the view id.
 */
package app.chat.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import listener.FacePanelListener;

import app.common.FaceData;

import java.util.List;

import app.res3.DrawableResources;
import app.res3.LayoutIds;

public class FaceGridAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public List<String> items;
    public View.OnClickListener clickListener;

    public FaceGridAdapter(List<String> items, LayoutInflater inflater, FacePanelListener faceListener) {
        this.items = items;
        this.inflater = inflater;
        // One listener is built per adapter and attached to every holder. It ignores views with no
        // tag, an empty tag, or a null panel listener.
        this.clickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (v.getTag() != null) {
                    if (faceListener != null) {
                        String face = (String) v.getTag();
                        if (!TextUtils.isEmpty(face)) {
                            if ("<".equals(face)) {
                                faceListener.onDeleteClicked();   // delete button
                            } else {
                                // The id passed here is the drawable id that onBindViewHolder set
                                // on the view.
                                faceListener.onFaceSelected(face, v.getId());
                            }
                        }
                    }
                }
            }
        };
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaceViewHolder(inflater.inflate(LayoutIds.item_list_face, parent, false));
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FaceViewHolder faceViewHolder = (FaceViewHolder) holder;
        String faceName = items.get(position);
        // The tag is set even for empty padding names, so the click listener reads "" and does
        // nothing.
        faceViewHolder.faceImage.setTag(faceName);
        if (!TextUtils.isEmpty(faceName)) {
            int drawableId = 0;
            if ("<".equals(faceName)) {
                drawableId = DrawableResources.icon_face_delete;
                faceViewHolder.faceImage.setImageResource(drawableId);
            } else {
                drawableId = FaceData.getFaceResId(faceName);
                // Storing the resource id as the view id lets the click listener hand it to
                // onFaceSelected without another lookup.
                faceViewHolder.faceImage.setId(drawableId);
                faceViewHolder.faceImage.setImageResource(drawableId);
            }
        } else {
            // Empty names are the padding cells added by FacePagerAdapter; they get no image and
            // are made unclickable.
            faceViewHolder.faceImage.setClickable(false);
        }
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public class FaceViewHolder extends RecyclerView.ViewHolder {
        public ImageView faceImage;

        public FaceViewHolder(View itemView) {
            super(itemView);
            faceImage = (ImageView) itemView;
            faceImage.setOnClickListener(clickListener);
        }
    }

}
