/*
 * Debounced click handler for a visitor history row. It keeps the VisitorHistoryInfoBean and
 * position given at construction and, on click, passes both to the VisitorHistoryAdapter's
 * listener, which is called without a null check.
 */
package app.adapter;

import android.view.View;

import app.common.DebouncedClickListener;
import com.galnovo.main.bean.VisitorHistoryInfoBean;

import org.jetbrains.annotations.Nullable;

public final class VisitorClick extends DebouncedClickListener {
    public final VisitorHistoryAdapter adapter;
    public final VisitorHistoryInfoBean visitor;
    public final int position;

    public VisitorClick(VisitorHistoryAdapter visitorHistoryAdapter, VisitorHistoryInfoBean visitorHistoryInfoBean, int i) {
        this.adapter = visitorHistoryAdapter;
        this.visitor = visitorHistoryInfoBean;
        this.position = i;
    }

    @Override
    public void onNoDoubleClick(@Nullable View view) {
        this.adapter.listener.onItemClick(this.visitor, this.position);
    }
}
