/*
 * load fills four lists in step, one entry per query row: content uris, file paths, album names
 * and MediaItem records for the filters. shown maps each grid cell to an index in those lists, and
 * selected holds those same indices in tap order, so switching albums keeps the selection and the
 * result follows tap order. Everything is built in code in onCreate, where load runs first because
 * the album names come from its data.
 */
package com.galnovo.matisse.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnovo.matisse.internal.ui.widget.AlbumsSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.billing.DialogTask;
import app.media.MediaItem;
import app.media.PickerConfig;
import app.res2.R;
import app.res4.MediaRule;
import app.service.ServiceFactory;

/**
 * The media picker: lists the device's images and videos (newest first) in a grid, all of them or
 * one album's (chosen in the AlbumsSpinner); tapping one selects or clears it, and Done returns the
 * selection as "extra_result_selection" (uris) and "extra_result_selection_path" (file paths). The
 * shared PickerConfig.Holder that the caller set limits the types listed and how many can be selected, and its
 * filters may refuse an item.
 */
public class MatisseActivity extends AppCompatActivity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /**
     * These four lists stay in step: index i of each describes the same media row, so they must
     * always be appended together.
     */
    final List<Uri> uris = new ArrayList<>();
    final List<String> paths = new ArrayList<>();
    final List<String> buckets = new ArrayList<>();
    final List<MediaItem> items = new ArrayList<>();
    /**
     * Holds indices into the lists above, not grid positions.
     */
    final ArrayList<Integer> selected = new ArrayList<>();
    /** Positions in uris shown now: all, or one album's. */
    final List<Integer> shown = new ArrayList<>();
    GridAdapter gridAdapter;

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
        // Position 0 is the "all" entry; then each distinct non-null album name, in first-seen
        // order of the newest-first query.
        List<String> albums = new ArrayList<>();
        albums.add(getString(R.string.matisse_album_all));
        for (String bucket : buckets) {
            if (bucket != null && !albums.contains(bucket)) albums.add(bucket);
        }
        TextView albumLabel = new TextView(this);
        albumLabel.setText(albums.get(0));
        root.addView(albumLabel);
        AlbumsSpinner spinner = new AlbumsSpinner(this);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, albums));
        spinner.setSelectedTextView(albumLabel);
        // Position 0 maps to a null album, meaning all media; other positions look the name up in
        // the same list the adapter shows.
        spinner.setOnItemSelectedListener((parent, view, position, id) -> showAlbum(position == 0 ? null : albums.get(position)));
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        gridAdapter = new GridAdapter();
        // Fills shown before the grid gets its adapter; gridAdapter must already exist because
        // showAlbum notifies it.
        showAlbum(null);
        grid.setAdapter(gridAdapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    private void load() {
        Uri table = MediaStore.Files.getContentUri("external");
        String[] columns = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DURATION};
        // A null set lets every image and video through; otherwise a row's MIME type must equal
        // one rule's exactly.
        Set<MediaRule> types = PickerConfig.Holder.INSTANCE.mediaTypes;
        // Keeps only rows whose media type is image or video.
        String where = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        // Try-with-resources closes the cursor; a null cursor is skipped at close, and the loop
        // condition stops at once for it.
        try (Cursor cursor = getContentResolver().query(table, columns, where, args, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indices follow the columns array: 0 id, 1 path, 2 media type, 3 album, 4
                // MIME type, 5 size, 6 duration.
                if (types != null && !hasType(types, cursor.getString(4))) continue;
                long id = cursor.getLong(0);
                boolean video = cursor.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                // The uri is built under the Video or Images collection according to the row's
                // media type, using the Files row id.
                Uri base = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uris.add(ContentUris.withAppendedId(base, id));
                paths.add(cursor.getString(1));
                buckets.add(cursor.getString(3));
                items.add(new MediaItem(id, cursor.getString(4), cursor.getLong(5), cursor.getLong(6)));
            }
        }
    }

    static boolean hasType(Set<MediaRule> types, String mimeType) {
        for (MediaRule type : types) {
            if (type.mimeType.equals(mimeType)) return true;
        }
        return false;
    }

    /** Shows one album's media, or all when album is null. */
    void showAlbum(String album) {
        shown.clear();
        for (int i = 0; i < uris.size(); i++) {
            if (album == null || album.equals(buckets.get(i))) shown.add(i);
        }
        gridAdapter.notifyDataSetChanged();
    }

    void toggle(int position) {
        int max = PickerConfig.Holder.INSTANCE.mMaxSelectable;
        // remove(Integer) removes by value, not by index, so a tap on a selected item clears it.
        // Otherwise it is added only while under the limit (zero or less means no limit) and if no
        // filter refuses; e.g. with max 3 and three selected, a fourth tap does nothing and the
        // filters never run, since the checks stop at the first false.
        if (!selected.remove(Integer.valueOf(position)) && (max <= 0 || selected.size() < max) && !refused(position)) {
            selected.add(position);
        }
    }

    /** Whether a filter the caller added (a duration or size rule) refuses this item; its reason is shown. */
    boolean refused(int position) {
        // Used only when it is a List; each element is treated as a ServiceFactory, and the first
        // refusal it returns is shown and ends the check.
        Object filters = PickerConfig.Holder.INSTANCE.sourceType1;
        if (!(filters instanceof List)) return false;
        for (Object filter : (List<?>) filters) {
            DialogTask refusal = ((ServiceFactory) filter).createService(this, items.get(position));
            if (refusal != null) {
                DialogTask.show(this, refusal);
                return true;
            }
        }
        return false;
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
        // With nothing selected the result is RESULT_CANCELED, though the empty lists are still
        // attached.
        setResult(resultUris.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }

    class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Cell height is a third of the grid's width plus one; e.g. 1080px wide gives 361px.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3 + 1));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            int item = shown.get(position);
            Glide.with(view).load(uris.get(item)).into(view);
            // Selected items are drawn at half opacity.
            view.setAlpha(selected.contains(item) ? 0.5f : 1f);
            view.setOnClickListener(v -> {
                // The position is read from the holder at tap time, since the bound position may
                // have moved since binding; rebinding that cell updates its opacity.
                toggle(shown.get(holder.getAdapterPosition()));
                notifyItemChanged(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }
}
