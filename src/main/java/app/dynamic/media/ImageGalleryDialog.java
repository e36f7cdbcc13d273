/*
 * Builds a full-screen dialog in code: a black root holding a ViewPager of pictures and a counter
 * at top center, plus a delete text at top right when canDelete is set. The pager's adapter holds
 * the image list and removes entries from it. The dialog hands itself to PageChangeListener and
 * PlaylistItemClickListener, and the state they can reach is kept in public fields. However the
 * dialog is closed, onDismiss reports to callback.
 */
package app.dynamic.media;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callback.ResultCallback;
import app.image.ImageLoader;
import app.res2.StringRes;

import com.galnovo.common.utils.DialogUitl;

import java.util.ArrayList;

/**
 * Full-screen pictures of a dynamic ("img_list", starting at "img_pos") with a "n/total" counter; the callback
 * hears true once the gallery is closed. With "canDelete" (the publish screen's picked media, of itemType) a
 * delete button offers to remove the page shown (PlaylistItemClickListener).
 */
public class ImageGalleryDialog extends DialogFragment {

    public Context mContext;
    public ResultCallback<Boolean> callback;
    /**
     * The page shown, clamped into range when the dialog is created.
     */
    public int currentIndex;
    /**
     * Set once from the list size at creation; delItem returns the new size but does not change
     * this field.
     */
    public int pageCount;
    public TextView counterView;
    public TextView deleteView;
    public GalleryAdapter adapter;
    public int itemType;

    /** The pages: one picture each. */
    public class GalleryAdapter extends PagerAdapter {
        final ArrayList<String> images;

        GalleryAdapter(ArrayList<String> images) {
            this.images = images;
        }

        /**
         * Removes the page at pos; answers how many are left. The pager hears of it after the caller is done
         * with currentIndex, and then selects the page now shown.
         */
        public int delItem(int pos, int itemType) {
            images.remove(pos);
            counterView.post(this::notifyDataSetChanged);
            return images.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so after a removal no page keeps a picture that was deleted.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the ImageView that instantiateItem returned.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping any picture closes the whole gallery, which leads to onDismiss and the
            // callback.
            imageView.setOnClickListener(v -> dismissAllowingStateLoss());
            ImageLoader.loadImage(mContext, images.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        Bundle args = getArguments();
        // A missing bundle or missing list gives an empty gallery instead of a null list.
        final ArrayList<String> images = args == null || args.getStringArrayList("img_list") == null
                ? new ArrayList<String>() : args.getStringArrayList("img_list");
        pageCount = images.size();
        // Clamps img_pos into 0..pageCount-1. With 3 images, 7 gives 2 and -1 gives 0; an empty
        // list gives 0, and a missing key reads as 0.
        currentIndex = args == null ? 0 : Math.max(0, Math.min(args.getInt("img_pos"), Math.max(pageCount - 1, 0)));
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(mContext);
        adapter = new GalleryAdapter(images);
        pager.setAdapter(adapter);
        root.addView(pager);
        counterView = new TextView(mContext);
        counterView.setTextColor(Color.WHITE);
        root.addView(counterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // With no pictures the counter stays blank instead of reading 1/0.
        if (pageCount > 0) {
            // Shown one-based: index 0 of 3 reads 1/3.
            counterView.setText((currentIndex + 1) + "/" + pageCount);
        }
        if (args != null && args.getBoolean("canDelete")) {
            deleteView = new TextView(mContext);
            deleteView.setTextColor(Color.WHITE);
            deleteView.setText(StringRes.delete);
            // A one-item list dialog asks for confirmation; the choice goes to
            // PlaylistItemClickListener, which gets this dialog.
            deleteView.setOnClickListener(v -> DialogUitl.showListDialog(mContext, new Integer[]{StringRes.delete}, true,
                    new PlaylistItemClickListener(this)));
            root.addView(deleteView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        // Selected before the listener is added, so the first selection is not reported to
        // PageChangeListener.
        pager.setCurrentItem(currentIndex);
        pager.addOnPageChangeListener(new PageChangeListener(this));
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // callback hears true whichever way the gallery closed; a null callback is skipped.
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
