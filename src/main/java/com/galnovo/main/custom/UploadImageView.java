package com.galnovo.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import model.UploadItem;

/**
 * One photo slot of the auth form: an empty slot asks to add a photo on a tap, a filled one shows
 * the photo (a new file, or the stored one whose url is its key) with a delete mark.
 */
public class UploadImageView extends FrameLayout {

    public interface ActionListener {
        void onAddClick(UploadImageView view);

        void onDelClick(UploadImageView view);
    }

    private final ImageView image;
    private final TextView delete;
    private ActionListener actionListener;

    public UploadImageView(Context context) {
        this(context, null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        delete = new TextView(context);
        delete.setText("×");
        delete.setVisibility(GONE);
        addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
        setOnClickListener(v -> {
            if (actionListener != null && delete.getVisibility() != VISIBLE) {
                actionListener.onAddClick(this);
            }
        });
        delete.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onDelClick(this);
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void showImageData(UploadItem item) {
        Object source = item.file != null ? item.file : item.key;
        if (source == null) {
            image.setImageDrawable(null);
            delete.setVisibility(GONE);
        } else {
            Glide.with(this).load(source).into(image);
            delete.setVisibility(VISIBLE);
        }
    }
}
