/*
 * Debounced click handler that carries one SubcribeAncBean and its position, both fixed at
 * construction. On click it hands both to the AnchorAppointmentAdapter's listener field, which is
 * called without a null check and so must be set.
 */
package app.adapter;

import android.view.View;

import app.common.DebouncedClickListener;
import com.galnovo.main.bean.SubcribeAncBean;

import org.jetbrains.annotations.Nullable;

public final class SubscribeClick extends DebouncedClickListener {
    public final AnchorAppointmentAdapter adapter;
    public final SubcribeAncBean subscribeBean;
    public final int position;

    public SubscribeClick(AnchorAppointmentAdapter adapter, SubcribeAncBean subscribeBean, int position) {
        this.adapter = adapter;
        this.subscribeBean = subscribeBean;
        this.position = position;
    }

    @Override
    public void onNoDoubleClick(@Nullable View view) {
        this.adapter.listener.onItemClick(this.subscribeBean, this.position);
    }
}
