package app.adapter;

import android.view.View;

import app.common.DebouncedClickListener;
import com.galnovo.main.bean.SubcribeAncBean;

import org.jetbrains.annotations.Nullable;

public final class SubscribeClick extends DebouncedClickListener {
    public final AnchorAppointmentAdapter adapter;
    public final SubcribeAncBean subscribeBean;
    public final int position;

    public SubscribeClick(AnchorAppointmentAdapter appointmentAdapter2, SubcribeAncBean subcribeAncBean, int i) {
        this.adapter = appointmentAdapter2;
        this.subscribeBean = subcribeAncBean;
        this.position = i;
    }

    @Override
    public void onNoDoubleClick(@Nullable View view) {
        // Throws if the adapter's listener is null; passes the bind-time position, which can
        // differ from the row's current one.
        this.adapter.listener.onItemClick(this.subscribeBean, this.position);
    }
}
