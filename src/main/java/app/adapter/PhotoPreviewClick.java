/*
 * Debounced click handler tied to a UserHomeTopPhotoPreviewAdapter. The constructor keeps only the
 * adapter and discards the WallBean and index. A click only checks that the adapter is non-null
 * and throws NullPointerException if it is null.
 */
package app.adapter;

import android.view.View;

import app.common.DebouncedClickListener;
import com.galnovo.main.adapter.UserHomeTopPhotoPreviewAdapter;
import com.galnovo.main.bean.WallBean;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public final class PhotoPreviewClick extends DebouncedClickListener {
    public final UserHomeTopPhotoPreviewAdapter adapter;

    public PhotoPreviewClick(UserHomeTopPhotoPreviewAdapter userHomeTopPhotoPreviewAdapter, WallBean wallBean, int i) {
        this.adapter = userHomeTopPhotoPreviewAdapter;
    }

    @Override
    public void onNoDoubleClick(@Nullable View view) {
        Objects.requireNonNull(this.adapter);
    }
}
