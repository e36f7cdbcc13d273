/*
 * Runs a guide step in which the user fills photo slots, picking each from the camera or the
 * album, cropping it, removing it and then submitting the set. The chosen files live in mPhotos,
 * indexed by slot minus one. Each add, crop or remove path writes that array first, then refreshes
 * the button text, the mode in mType and the count label. Files arrive through the ImagePicker
 * callback or through event-bus subscribers; crop requests leave as PhotoCropEvent and cropped
 * files come back as ShowCropEvent. Submitting needs slots one to five filled, while slot six is
 * optional.
 */
package com.galnovo.main.guide;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.event.EventBusHelper;

import app.common.AppPrefs;
import app.common.DebouncedClickListener;
import app.common.ImagePicker;
import app.common.StringResolver;

import com.bumptech.glide.Glide;
import com.miraro.chatbot.utils.NullSafePrefsWriter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galnovo.common.event.PhotoCropEvent;
import com.galnovo.common.event.ShowCropEvent;
import com.galnovo.common.utils.DialogUitl;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;

import camera.FileCallback;
import app.text.TextFormatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mContext and mHolder are not declared here and are inherited from ItemManager. mHolder may be
 * null, so every method that touches views returns early in that case.
 */
public class FemalePhotoItem extends ItemManager<FemalePhotoItem.PhotoModel, FemalePhotoItem.PhotoViewHolder> {

    /**
     * The two modes decide what the save button does: TYPE_ADD_PHOTOS opens the picker for an
     * empty slot, and TYPE_UPLOAD_PHOTOS submits the photos. Only updateButtonStyle switches
     * between them.
     */
    private static final int TYPE_ADD_PHOTOS = 0x1010;//添加照片
    private static final int TYPE_UPLOAD_PHOTOS = 0x1011;//上传照片

    /**
     * Bound to the hosting activity. Its fileCallback sends every picked file into
     * showCropEdPhoto.
     */
    private final ImagePicker mImageUtil;
    /**
     * Six slots: index 0 holds slot 1 and index 5 holds slot 6. A null entry means the slot is
     * empty. Only indexes 0 to 4 decide whether the set can be submitted.
     */
    private final File[] mPhotos = new File[6];
    /**
     * Slot (1 to 6) that the next picker result is written into. showSelectDialog sets it before
     * the chooser opens. showCropEdPhoto reads it when the file arrives.
     */
    private int mCurrentSelectPosition = 1;
    /**
     * Starts in add mode because all slots start empty.
     */
    private int mType = TYPE_ADD_PHOTOS;

    /**
     * The context must be an AppCompatActivity, because it is cast to one to reach its lifecycle
     * and to build the ImagePicker. Any other context fails with a ClassCastException.
     */
    public FemalePhotoItem(Context context, PhotoModel model, Class<PhotoViewHolder> viewHolderClass) {
        super(context, model, viewHolderClass);
        // This item stays registered on the event bus until a successful save unregisters it in
        // the btSave handler, or until the activity is destroyed.
        EventBusHelper.getInstance().register(this);
        final AppCompatActivity activity = (AppCompatActivity) context;
        // On ON_DESTROY the observer removes itself first, so a later lifecycle event cannot run
        // the unregister a second time.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    EventBusHelper.getInstance().unregister(FemalePhotoItem.this);
                }
            }
        });
        mImageUtil = new ImagePicker(activity);
        // Only a successful pick has an effect: the file goes to the slot in
        // mCurrentSelectPosition. beforeCamera and onFailure leave slots and views unchanged.
        mImageUtil.fileCallback = new FileCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                showCropEdPhoto(file);
            }

            public void onFailure() {

            }
        };
    }

    /**
     * Receives any File posted on the bus, on the main thread. It handles it exactly like a picker
     * result, storing it in the current slot. A null file is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPhotoUri(File file) {
        if (file == null) return;
        showCropEdPhoto(file);
    }

    /**
     * Handles a cropped file for the slot named in the event, not for mCurrentSelectPosition. It
     * stores the file and reloads that slot's image but changes no icon visibility. A null file or
     * a missing holder drops the event, and nothing is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCropPhotoUri(ShowCropEvent event) {
        File file = event.file;
        int pos = event.pos;
        if (file == null || mHolder == null) return;
        setPhotoFile(file, pos);
        updateButtonStyle();
        updateCropBitmap(pos, file);
        // The count comes from getUploadPhotoItems and is passed between the text prefix and the
        // "/5)" suffix. For example, with three filled slots the count is 3.
        TextFormatUtil.setCountText(new StringBuilder().append(StringResolver.getString(StringRes.guide_add_photo)).append(" ("), getUploadPhotoItems(), "/5)", ((PhotoViewHolder) mHolder).tvNums);
    }

    /**
     * Any pos outside 1 to 6 matches no case, and nothing is loaded.
     */
    private void updateCropBitmap(int pos, File file) {
        if (mHolder == null) {
            return;
        }
        PhotoViewHolder holder = (PhotoViewHolder) mHolder;
        switch (pos) {
            case 1:
                Glide.with(mContext).asBitmap().load(file).into(holder.rvOne);
                break;
            case 2:
                Glide.with(mContext).asBitmap().load(file).into(holder.rvTwo);
                break;
            case 3:
                Glide.with(mContext).asBitmap().load(file).into(holder.rvThree);
                break;
            case 4:
                Glide.with(mContext).asBitmap().load(file).into(holder.rvFour);
                break;
            case 5:
                Glide.with(mContext).asBitmap().load(file).into(holder.rvFive);
                break;
            case 6:
                Glide.with(mContext).asBitmap().load(file).into(holder.rvSix);
                break;
        }
    }

    /**
     * Empties one slot: it hides its edit, close and image views and shows its add icon. An
     * out-of-range pos returns before the array is touched, so no index error can occur.
     */
    private void closeSelectView(int pos) {
        if (pos < 1 || pos > 6 || mHolder == null) {
            return;
        }
        PhotoViewHolder holder = (PhotoViewHolder) mHolder;
        switch (pos) {
            case 1:
                holder.ivEditOne.setVisibility(View.GONE);
                holder.ivCloseOne.setVisibility(View.GONE);
                holder.rvOne.setVisibility(View.GONE);
                holder.ivAddOne.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.ivEditTwo.setVisibility(View.GONE);
                holder.ivCloseTwo.setVisibility(View.GONE);
                holder.rvTwo.setVisibility(View.GONE);
                holder.ivAddTwo.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.ivEditThree.setVisibility(View.GONE);
                holder.ivCloseThree.setVisibility(View.GONE);
                holder.rvThree.setVisibility(View.GONE);
                holder.ivAddThree.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.ivEditFour.setVisibility(View.GONE);
                holder.ivCloseFour.setVisibility(View.GONE);
                holder.rvFour.setVisibility(View.GONE);
                holder.ivAddFour.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.ivEditFive.setVisibility(View.GONE);
                holder.ivCloseFive.setVisibility(View.GONE);
                holder.rvFive.setVisibility(View.GONE);
                holder.ivAddFive.setVisibility(View.VISIBLE);
                break;
            case 6:
                holder.ivEditSix.setVisibility(View.GONE);
                holder.ivCloseSix.setVisibility(View.GONE);
                holder.rvSix.setVisibility(View.GONE);
                holder.ivAddSix.setVisibility(View.VISIBLE);
                break;
        }
        // Clearing the entry makes updateButtonStyle fall back to add mode when the removed slot
        // was one of slots one to five.
        mPhotos[pos - 1] = null;
        updateButtonStyle();
        TextFormatUtil.setCountText(new StringBuilder().append(StringResolver.getString(StringRes.guide_add_photo)).append(" ("), getUploadPhotoItems(), " / 5)", ((PhotoViewHolder) mHolder).tvNums);
    }

    /**
     * Slots one to five filled switches to upload mode, whatever slot six holds. For example, with
     * slots 1 to 5 set, tapping close on slot 3 returns to add mode. With no holder the method
     * returns before mType is set, so mType keeps its old value.
     */
    private void updateButtonStyle() {
        if (mHolder == null) return;
        int btnRes;
        if (mPhotos[0] != null && mPhotos[1] != null
                && mPhotos[2] != null && mPhotos[3] != null && mPhotos[4] != null) {
            btnRes = StringRes.reg_auth_save_continue;
            mType = TYPE_UPLOAD_PHOTOS;
        } else {
            btnRes = StringRes.guide_add_photo;
            mType = TYPE_ADD_PHOTOS;
        }
        ((PhotoViewHolder) mHolder).btSave.setText(StringResolver.getString(btnRes));
    }

    private boolean isFirstRegister() {
        // Returns true whenever the stored value differs from the key text, including when it is
        // missing and defaults to "". On that path, NullSafePrefsWriter.saveString is called with the prefs, the
        // key and the key text as the value. Every call can have that side effect, so this is not
        // a pure check.
        String isFirstRegisterText = AppPrefs.getInstance().prefs.getString("isFirstUploadPhoto", "");
        boolean res = false;
        if (!"isFirstUploadPhoto".equals(isFirstRegisterText)) {
            res = true;
            NullSafePrefsWriter.saveString(AppPrefs.getInstance().prefs, "isFirstUploadPhoto", "isFirstUploadPhoto");
        }
        return res;
    }

    /**
     * Only a GuideActivity host gets the dialog; for any other context the tap does nothing. The
     * sure listener is a FemalePhotoCallback built with code 1, while showSelectDialog uses code
     * 0.
     */
    private void showTipDialog() {
        AddMediaTipDialog dialog = new AddMediaTipDialog();
        if (mContext instanceof GuideActivity) {
            dialog.show(((GuideActivity) mContext).getSupportFragmentManager(), "AddMediaTipDialog");
            dialog.setSureListener(new FemalePhotoCallback(this, 1));
        }

    }

    /**
     * Static entry point so code outside this class can reach the private runTipDialog. It opens
     * the source chooser for slot 1, whichever slot was tapped.
     */
    public static void runTipDialogAction(FemalePhotoItem item) {
        item.runTipDialog();
    }

    private void runTipDialog() {
        showSelectDialog(1);
    }

    /**
     * The slot is recorded before the chooser opens, so the file that comes back later lands in
     * that slot. The chooser lists two string resource ids, camera and album.
     */
    private void showSelectDialog(int pos) {
        mCurrentSelectPosition = pos;
        DialogUitl.showListDialog(mContext,
                new Integer[]{
                        StringRes.camera,
                        StringRes.alumb,
                }, true, new FemalePhotoCallback(this, 0));
    }

    /**
     * Static bridge for the chooser callback. tagId is the string resource id of the chosen row;
     * dialogTag is passed on but not used by runSelectDialog.
     */
    public static void runSelectDialogAction(FemalePhotoItem item, String dialogTag, int tagId) {
        item.runSelectDialog(dialogTag, tagId);
    }

    /**
     * Only the camera id starts the camera; any other id, not just the album one, opens the album.
     */
    private void runSelectDialog(String tag, int which) {
        if (which == StringRes.camera) {
            mImageUtil.takePhoto(false);
        } else {
            mImageUtil.pickFromAlbum(false);
        }
    }

    /**
     * Positions outside 1 to 6 are ignored without error. For example, pos 6 writes index 5.
     */
    private void setPhotoFile(File photo, int pos) {
        if (pos <= 0 || pos > 6) {
            return;
        }
        mPhotos[pos - 1] = photo;
    }

    /**
     * The file is stored before the label is rebuilt, so the count already includes it. For
     * example, filling slot 2 when only slot 1 was set shows a count of 2.
     */
    private void showCropEdPhoto(File photo) {
        if (photo == null || mHolder == null) {
            return;
        }
        setPhotoFile(photo, mCurrentSelectPosition);
        updateButtonStyle();
        showSelectView(photo, mCurrentSelectPosition);
        TextFormatUtil.setCountText(new StringBuilder().append(StringResolver.getString(StringRes.guide_add_photo)).append(" ("), getUploadPhotoItems(), "/5)", ((PhotoViewHolder) mHolder).tvNums);
    }

    /**
     * Turns a slot from empty to filled: it shows the edit and close icons and the image view,
     * hides the add icon, and loads the file as a bitmap with Glide. A pos outside 1 to 6 changes
     * nothing.
     */
    private void showSelectView(File photo, int pos) {
        if (mHolder == null) {
            return;
        }
        PhotoViewHolder holder = (PhotoViewHolder) mHolder;
        switch (pos) {
            case 1:
                holder.ivEditOne.setVisibility(View.VISIBLE);
                holder.ivCloseOne.setVisibility(View.VISIBLE);
                holder.ivAddOne.setVisibility(View.GONE);
                holder.rvOne.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photo).into(holder.rvOne);
                break;
            case 2:
                holder.ivEditTwo.setVisibility(View.VISIBLE);
                holder.ivCloseTwo.setVisibility(View.VISIBLE);
                holder.ivAddTwo.setVisibility(View.GONE);
                holder.rvTwo.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photo).into(holder.rvTwo);
                break;
            case 3:
                holder.ivEditThree.setVisibility(View.VISIBLE);
                holder.ivCloseThree.setVisibility(View.VISIBLE);
                holder.ivAddThree.setVisibility(View.GONE);
                holder.rvThree.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photo).into(holder.rvThree);
                break;
            case 4:
                holder.ivEditFour.setVisibility(View.VISIBLE);
                holder.ivCloseFour.setVisibility(View.VISIBLE);
                holder.ivAddFour.setVisibility(View.GONE);
                holder.rvFour.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photo).into(holder.rvFour);
                break;
            case 5:
                holder.ivEditFive.setVisibility(View.VISIBLE);
                holder.ivCloseFive.setVisibility(View.VISIBLE);
                holder.ivAddFive.setVisibility(View.GONE);
                holder.rvFive.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photo).into(holder.rvFive);
                break;
            case 6:
                holder.ivEditSix.setVisibility(View.VISIBLE);
                holder.ivCloseSix.setVisibility(View.VISIBLE);
                holder.ivAddSix.setVisibility(View.GONE);
                holder.rvSix.setVisibility(View.VISIBLE);
                Glide.with(mContext).asBitmap().load(photo).into(holder.rvSix);
                break;
        }
    }


    /**
     * Returns the 1-based number of the first empty slot among slots one to five. For example,
     * with slots 1 and 2 filled it returns 3. When all five are filled it falls back to 1, and
     * slot six is never returned.
     */
    private int getAddSelectItem() {
        for (int i = 0; i < 5; i ++) {
            if (mPhotos[i] == null) {
                return i + 1;
            }
        }
        return 1;
    }

    /**
     * Counts the non-null entries of all six slots, so the result ranges from 0 to 6. The list
     * copy always has six elements, so the size check always passes.
     */
    private int getUploadPhotoItems() {
        List<File> files = new ArrayList<>(Arrays.asList(mPhotos));
        int count = 0;

        int size = files.size();
        if (size > 0) {
            for (int i = 0; i < files.size(); i ++) {
                if (files.get(i) != null) {
                    count ++;
                }
            }
        }
        return count;
    }

    /**
     * Progress is a truncated percentage. For example, position 2 of totalCount 5 gives 2 / 5.0 *
     * 100 = 40.
     */
    @Override
    public void bindViewHolder(PhotoViewHolder holder, int position, int totalCount) {
        float progress = position / (float) totalCount * 100;
        holder.progressBar.setProgress((int) progress);
        // Slots one to five each check the first-upload flag on every tap. The first time, the tip
        // dialog opens instead of the chooser, and the tap's slot number is not used on that path.
        holder.ivAddOne.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (isFirstRegister()) {
                    showTipDialog();
                } else {
                    showSelectDialog(1);
                }
            }
        });
        holder.ivAddTwo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (isFirstRegister()) {
                    showTipDialog();
                } else {
                    showSelectDialog(2);
                }
            }
        });
        holder.ivAddThree.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (isFirstRegister()) {
                    showTipDialog();
                } else {
                    showSelectDialog(3);
                }
            }
        });
        holder.ivAddFour.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (isFirstRegister()) {
                    showTipDialog();
                } else {
                    showSelectDialog(4);
                }
            }
        });
        holder.ivAddFive.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (isFirstRegister()) {
                    showTipDialog();
                } else {
                    showSelectDialog(5);
                }
            }
        });
        // Slot six ignores taps until slots one to five are all filled.
        holder.ivAddSix.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The same test that puts updateButtonStyle into upload mode.
                if (mPhotos[0] == null || mPhotos[1] == null
                        || mPhotos[2] == null || mPhotos[3] == null
                        || mPhotos[4] == null) {
                    return;
                }
                if (isFirstRegister()) {
                    showTipDialog();
                } else {
                    showSelectDialog(6);
                }
            }
        });

        // Each edit icon posts a crop request carrying the slot's file as a file Uri and the slot
        // number. getCropPhotoUri later writes a cropped file to whatever pos its ShowCropEvent
        // carries.
        holder.ivEditOne.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PhotoCropEvent event = new PhotoCropEvent(Uri.fromFile(mPhotos[0]), 1);
                EventBusHelper.getInstance().post(event);
            }
        });

        holder.ivEditTwo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PhotoCropEvent event = new PhotoCropEvent(Uri.fromFile(mPhotos[1]), 2);
                EventBusHelper.getInstance().post(event);
            }
        });

        holder.ivEditThree.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PhotoCropEvent event = new PhotoCropEvent(Uri.fromFile(mPhotos[2]), 3);
                EventBusHelper.getInstance().post(event);
            }
        });

        holder.ivEditFour.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PhotoCropEvent event = new PhotoCropEvent(Uri.fromFile(mPhotos[3]), 4);
                EventBusHelper.getInstance().post(event);
            }
        });

        holder.ivEditFive.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PhotoCropEvent event = new PhotoCropEvent(Uri.fromFile(mPhotos[4]), 5);
                EventBusHelper.getInstance().post(event);
            }
        });

        holder.ivEditSix.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                PhotoCropEvent event = new PhotoCropEvent(Uri.fromFile(mPhotos[5]), 6);
                EventBusHelper.getInstance().post(event);
            }
        });

        // Each close icon clears only its own slot; the other slots keep their files and views.
        holder.ivCloseOne.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                closeSelectView(1);
            }
        });

        holder.ivCloseTwo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                closeSelectView(2);
            }
        });

        holder.ivCloseThree.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                closeSelectView(3);
            }
        });

        holder.ivCloseFour.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                closeSelectView(4);
            }
        });

        holder.ivCloseFive.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                closeSelectView(5);
            }
        });

        holder.ivCloseSix.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                closeSelectView(6);
            }
        });

        // In add mode the button acts like an add icon for the first empty slot. In upload mode it
        // submits the photos and hands over to the next position.
        holder.btSave.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mType == TYPE_ADD_PHOTOS) {
                    if (isFirstRegister()) {
                        showTipDialog();
                        return;
                    }
                    // getAddSelectItem picks the slot. For example, with slots 1 to 3 filled, the
                    // chooser opens for slot 4.
                    showSelectDialog(getAddSelectItem());
                    return;
                }

                if (mType != TYPE_UPLOAD_PHOTOS) {//type错误
                    return;
                }

                // Checked again so that no submission is ever posted while any of slots one to
                // five is empty, even if mType was left unchanged by an early return in
                // updateButtonStyle.
                if (mPhotos[0] == null || mPhotos[1] == null
                        || mPhotos[2] == null || mPhotos[3] == null
                        || mPhotos[4] == null) {
                    return;
                }
                // Unregistering before the post means this item receives no further File or
                // ShowCropEvent after it hands off. GuideWrapPosition gets the next position:
                // position 3 gives 4. fileList holds all six entries in slot order, and slot six
                // may be null.
                EventBusHelper.getInstance().unregister(FemalePhotoItem.this);
                GuideWrapPosition guideWrapPosition = new GuideWrapPosition(position + 1);
                guideWrapPosition.fileList = new ArrayList<>(Arrays.asList(mPhotos));
                EventBusHelper.getInstance().post(guideWrapPosition);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.guide_add_five_photo;
    }

    /**
     * Carries no data; all state of this step lives in the item itself.
     */
    public static class PhotoModel {
    }

    /**
     * Each slot has four views: an add icon, a close icon, an edit icon and a rounded image. Their
     * visibility is switched together by showSelectView and closeSelectView.
     */
    public static class PhotoViewHolder extends GuideAdapter.BaseViewHolder {

        private final Button btSave;
        private final TextView tvNums;
        private final ImageView ivAddOne;
        private final ImageView ivAddTwo;
        private final ImageView ivAddThree;
        private final ImageView ivAddFour;
        private final ImageView ivAddFive;
        private final ImageView ivAddSix;

        private final ImageView ivCloseOne;
        private final ImageView ivCloseTwo;
        private final ImageView ivCloseThree;
        private final ImageView ivCloseFour;
        private final ImageView ivCloseFive;
        private final ImageView ivCloseSix;

        private final ImageView ivEditOne;
        private final ImageView ivEditTwo;
        private final ImageView ivEditThree;
        private final ImageView ivEditFour;
        private final ImageView ivEditFive;
        private final ImageView ivEditSix;

        private final RoundedImageView rvOne;
        private final RoundedImageView rvTwo;
        private final RoundedImageView rvThree;
        private final RoundedImageView rvFour;
        private final RoundedImageView rvFive;
        private final RoundedImageView rvSix;

        private final ProgressBar progressBar;

        /**
         * Each view is looked up once by id here, and the listeners in bindViewHolder and the slot
         * updates all use these references.
         */
        public PhotoViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(IdRes.pb_female);
            tvNums = itemView.findViewById(IdRes.tv_show_photo_items);

            btSave = itemView.findViewById(IdRes.btn_female_commit);

            ivAddOne = itemView.findViewById(IdRes.iv_guide_add_one);
            ivAddTwo = itemView.findViewById(IdRes.iv_guide_add_two);
            ivAddThree = itemView.findViewById(IdRes.iv_guide_add_three);
            ivAddFour = itemView.findViewById(IdRes.iv_guide_add_four);
            ivAddFive = itemView.findViewById(IdRes.iv_guide_add_five);
            ivAddSix = itemView.findViewById(IdRes.iv_guide_add_six);

            ivCloseOne = itemView.findViewById(IdRes.iv_guide_close_one);
            ivCloseTwo = itemView.findViewById(IdRes.iv_guide_close_two);
            ivCloseThree = itemView.findViewById(IdRes.iv_guide_close_three);
            ivCloseFour = itemView.findViewById(IdRes.iv_guide_close_four);
            ivCloseFive = itemView.findViewById(IdRes.iv_guide_close_five);
            ivCloseSix = itemView.findViewById(IdRes.iv_guide_close_six);

            ivEditOne = itemView.findViewById(IdRes.iv_guide_edit_one);
            ivEditTwo = itemView.findViewById(IdRes.iv_guide_edit_two);
            ivEditThree = itemView.findViewById(IdRes.iv_guide_edit_three);
            ivEditFour = itemView.findViewById(IdRes.iv_guide_edit_four);
            ivEditFive = itemView.findViewById(IdRes.iv_guide_edit_five);
            ivEditSix = itemView.findViewById(IdRes.iv_guide_edit_six);

            rvOne = itemView.findViewById(IdRes.riv_photo_one);
            rvTwo = itemView.findViewById(IdRes.riv_photo_two);
            rvThree = itemView.findViewById(IdRes.riv_photo_three);
            rvFour = itemView.findViewById(IdRes.riv_photo_four);
            rvFive = itemView.findViewById(IdRes.riv_photo_five);
            rvSix = itemView.findViewById(IdRes.riv_photo_six);
        }
    }
}
