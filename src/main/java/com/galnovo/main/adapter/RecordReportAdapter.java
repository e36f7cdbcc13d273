/*
 * Lists report reasons from reportItems as rows with a radio button, and only the row whose index
 * equals selectedPosition is checked. Each bind resets that row's checked state and attaches a
 * ReportCheckClickListener that holds this adapter and the row's position.
 */
package com.galnovo.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.main.IdResources;
import app.shared.main.LayoutResources;
import app.shared.main.adapter.ReportCheckClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecordReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ReportListener reportListener;
    public List<String> reportItems = new ArrayList<>();
    /**
     * Starts at 0, so the first reason is checked before any click.
     */
    public int selectedPosition = 0;
    public LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordReportViewHolder mRecordReportViewHolder = (RecordReportViewHolder) holder;
        mRecordReportViewHolder.reportText.setText(reportItems.get(position));
        // Set on every bind so that a recycled radio button never keeps the check from the row it
        // showed before.
        mRecordReportViewHolder.checkBox.setChecked(selectedPosition == position);
        // A new listener replaces the old one on each bind, so the position it holds matches the
        // row now shown.
        mRecordReportViewHolder.checkBox.setOnClickListener(new ReportCheckClickListener(this, position));
    }

    public RecordReportAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public RecordReportViewHolder createViewHolder(ViewGroup parent) {
        return new RecordReportViewHolder(
                inflater.inflate(LayoutResources.item_record_report, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        // Returns 0 when reportItems is null or empty.
        return reportItems != null && reportItems.size() > 0 ? reportItems.size() : 0;
    }

    public class RecordReportViewHolder extends RecyclerView.ViewHolder {

        public final TextView reportText;
        public final RadioButton checkBox;
        public RecordReportViewHolder(View itemView) {
            super(itemView);
            reportText =  itemView.findViewById(IdResources.tv_report_text);
            checkBox =  itemView.findViewById(IdResources.rb_check);

        }
    }

    public interface ReportListener {
    }

}
