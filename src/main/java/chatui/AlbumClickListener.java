package chatui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the gallery to send a photo or video; the pick comes back with request code 1.
 */
public class AlbumClickListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public AlbumClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        fragment.startActivityForResult(intent, 1);
    }
}
