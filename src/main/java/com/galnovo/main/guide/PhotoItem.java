/*
 * Runs the guide page where the user adds a photo from the camera or the album, sees it with
 * rounded corners and can then press Next. A chosen file can arrive in two ways: the ImagePicker's
 * FileCallback, or a File posted on the event bus and delivered to getPhotoUri. Both go through
 * showCropEdPhoto. That method switches the view to its edit state, stores photoFile, sets
 * nextCanClick and posts a PhotoEvent. Next posts a GuideWrapPosition that carries the file. The
 * context must be an AppCompatActivity, and the edit button also requires a GuideActivity.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.event.EventBusHelper;

import com.bumptech.glide.Glide;
import com.galnovo.common.event.PhotoEvent;
import com.galnovo.common.utils.DialogUitl;

import app.common.AppHelper;
import app.common.DebouncedClickListener;
import app.common.DensityUtil;
import app.common.ImagePicker;

import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import camera.FileCallback;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoItem extends ItemManager<PhotoItem.PhotoModel, PhotoItem.PhotoViewHodler> {
    /**
     * Stays false until a photo has been shown, and gates the Next button together with photoFile.
     */
    private boolean nextCanClick = false;
    /**
     * Chooses only the label of the Next button.
     */
    private boolean isMale = false;
    private ImagePicker mImageUtil;

    /**
     * Holds the last photo shown, and is handed on when Next is pressed.
     */
    private File photoFile;

    /**
     * The context is cast to AppCompatActivity for the picker and the lifecycle, so any other
     * Context throws ClassCastException here.
     */
    public PhotoItem(Context context, PhotoModel model, Class<PhotoViewHodler> clazz, boolean isMale) {
        super(context, model, clazz);
        // Stays registered for File events until Next succeeds or the activity is destroyed.
        EventBusHelper.getDefault().register(this);
        this.isMale = isMale;
        mImageUtil = new ImagePicker((AppCompatActivity) context);
        ((AppCompatActivity) context).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    EventBusHelper.getDefault().unregister(PhotoItem.this);
                }
            }
        });
        // Failure and the before-camera hook do nothing. Only a successful file updates the page.
        mImageUtil.listener = new FileCallback() {
            public void onFailure() {
            }
            @Override
            public void beforeCamera() {

            }
            @Override
            public void onSuccess(File file) {
                showCropEdPhoto(file);
            }
        };
    }

    /**
     * A null file is ignored. The steps run in order inside the try, so an exception midway keeps
     * the view changes already made but skips storing the file and enabling Next.
     */
    private void showCropEdPhoto(File file) {
        if (file != null) {
            try {
                mHolder.addImg.setVisibility(View.GONE);
                mHolder.editGroup.setVisibility(View.VISIBLE);
                // White text on red replaces the grey look set in the holder constructor, showing
                // that Next is now active.
                mHolder.nextTv.setTextColor(Color.WHITE);
                AppHelper.setRoundedBackground(mHolder.nextTv, DensityUtil.dp2px(23), mHolder.nextTv.getContext().getColor(ColorRes.color_FE3052));
                Glide.with(mContext).load(file).transform(new RoundConerTransform()).into(mHolder.photoImg);
                this.photoFile = file;
                nextCanClick = true;
                // Posted only after photoFile and nextCanClick are set, so a listener reacting to
                // the event sees a page that is ready.
                EventBusHelper.getDefault().post(new PhotoEvent(Uri.fromFile(photoFile)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void bindViewHolder(PhotoViewHodler holder, final int position, int itemCount) {
        // Uses the same percent formula as the other pages: position 2 of 8 gives 25.
        holder.progressBar.setProgress((int) (((float) position / (float) itemCount) * 100));
        holder.addImg.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The handler compares index with the resource id StringRes.camera. Any other
                // value opens the album.
                DialogUitl.showListDialog(mContext, new Integer[]{StringRes.camera, StringRes.alumb}, true, new DialogUitl.DialogItemClickListener() {
                    @Override
                    public void onItemClick(String item, int index) {
                        if (index == StringRes.camera) {
                            mImageUtil.takePhoto(true);
                        } else {
                            mImageUtil.pickFromAlbum(true);
                        }
                    }
                });
            }
        });
        // isMale changes only the button text, not what Next does.
        if (isMale) {
            holder.nextTv.setText(StringRes.reg_auth_bengin);
        } else {
            holder.nextTv.setText(StringRes.next);
        }

        holder.nextTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Both conditions must hold. Before any photo arrives, taps do nothing, and
                // DebouncedClickListener filters repeated taps.
                if (nextCanClick&&photoFile!=null) {
                    // Unregistering before posting stops later File events from changing this page
                    // after the guide has moved on.
                    EventBusHelper.getDefault().unregister(PhotoItem.this);
                    GuideWrapPosition wrapPosition = new GuideWrapPosition(position + 1);
                    // The file travels with the position event, so the receiver gets the photo
                    // without reading this object.
                    wrapPosition.file = photoFile;
                    EventBusHelper.getDefault().post(wrapPosition);
                }
            }
        });

        // The edit button casts mContext to GuideActivity, so it throws for any other activity.
        holder.editImg.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ((GuideActivity)mContext).jumpCropActivity();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_photo_layout;
    }

    /**
     * An empty type that serves only as this item's model parameter.
     */
    public static class PhotoModel {

    }

    /**
     * The constructor styles the initial state: a placeholder background behind the photo and a
     * grey, dark-text Next button, until showCropEdPhoto changes it.
     */
    public static class PhotoViewHodler extends GuideAdapter.BaseViewHolder {
        private ProgressBar progressBar;
        private ImageView addImg;
        private TextView nextTv;
        private ImageView photoImg;
        private Group editGroup;
        private ImageView editImg;


        public PhotoViewHodler(@NonNull View itemView) {
            super(itemView);
            editGroup = itemView.findViewById(IdRes.edit_group);
            progressBar = itemView.findViewById(IdRes.photo_progressbar);
            addImg = itemView.findViewById(IdRes.add_img);
            photoImg = itemView.findViewById(IdRes.photo_img);
            AppHelper.setRoundedBackground(photoImg, DensityUtil.dp2px(8), photoImg.getContext().getColor(ColorRes.register_add_photo_item_place_holder_color));
            nextTv = itemView.findViewById(IdRes.photo_next_tv);
            editImg = itemView.findViewById(IdRes.edit_img);
            nextTv.setTextColor(nextTv.getContext().getColor(ColorRes.color_212324));
            AppHelper.setRoundedBackground(nextTv, DensityUtil.dp2px(23), nextTv.getContext().getColor(ColorRes.color_4b4c4f));

        }
    }

    /**
     * Receives any File posted on the bus, on the main thread, as ThreadMode.MAIN asks. The null
     * check repeats the one in showCropEdPhoto.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPhotoUri(File file) {
        if (file != null) {
            showCropEdPhoto(file);
        }
    }

}
