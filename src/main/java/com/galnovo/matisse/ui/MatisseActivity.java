package com.galnovo.matisse.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.res2.R;

/**
 * The media picker: lists the device's images and videos (newest first) in a grid; tapping one
 * selects or clears it, and Done returns the selection as "extra_result_selection" (uris) and
 * "extra_result_selection_path" (file paths).
 */
public class MatisseActivity extends AppCompatActivity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    final List<Uri> uris = new ArrayList<>();
    final List<String> paths = new ArrayList<>();
    final ArrayList<Integer> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView done = new TextView(this);
        done.setText(R.string.matisse_done);
        done.setOnClickListener(v -> finishWithSelection());
        root.addView(done);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new GridAdapter());
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    private void load() {
        Uri table = MediaStore.Files.getContentUri("external");
        String[] columns = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE};
        String where = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        try (Cursor cursor = getContentResolver().query(table, columns, where, args, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                boolean video = cursor.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                Uri base = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uris.add(ContentUris.withAppendedId(base, id));
                paths.add(cursor.getString(1));
            }
        }
    }

    void toggle(int position) {
        if (!selected.remove(Integer.valueOf(position))) {
            selected.add(position);
        }
    }

    void finishWithSelection() {
        ArrayList<Uri> resultUris = new ArrayList<>();
        ArrayList<String> resultPaths = new ArrayList<>();
        for (int position : selected) {
            resultUris.add(uris.get(position));
            resultPaths.add(paths.get(position));
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, resultUris);
        data.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, resultPaths);
        setResult(resultUris.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }

    class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3 + 1));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            Glide.with(view).load(uris.get(position)).into(view);
            view.setAlpha(selected.contains(position) ? 0.5f : 1f);
            view.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                toggle(at);
                notifyItemChanged(at);
            });
        }

        @Override
        public int getItemCount() {
            return uris.size();
        }
    }
}
