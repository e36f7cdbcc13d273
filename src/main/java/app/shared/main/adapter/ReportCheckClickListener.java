package app.shared.main.adapter;

import android.view.View;

import com.galnovo.main.adapter.RecordReportAdapter;

/** Checks the tapped report reason: it becomes the adapter's one selected row. */
public class ReportCheckClickListener implements View.OnClickListener {
    public final RecordReportAdapter adapter;
    public final int position;

    public ReportCheckClickListener(RecordReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
