/*
 * Displays report reasons in a RecyclerView between a header row and a footer that holds a text
 * input and a report button. Adapter position p maps to reports.get(p - 1): position 0 is the
 * header and position reports.size() + 1 is the footer. The item click listener toggles one
 * checked reason through setChecked and payload-only notifyItemChanged calls. The footer listener
 * reads selectedReport and the input, builds a signed parameter set and issues the Video.SetReport
 * request with the activity's reportCallback.
 */
package app.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Md5Util;
import app.common.NumberFormatter;
import app.common.ToastUtil;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.VideoIdRes;
import app.res3.AppSession;
import app.util.EditTextUtils;

import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.video.activity.VideoReportActivity;
import com.galnovo.video.bean.VideoReportBean;

import java.util.List;

public class VideoReportAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;

    public List<VideoReportBean> reports;

    /**
     * Drawn on a checked row's cover. Unchecked rows get null, so a recycled view does not keep
     * the icon.
     */
    public Drawable checkedIcon;

    public View.OnClickListener itemClickListener;
    public View.OnClickListener footerClickListener;

    public VideoReportBean selectedReport;
    /**
     * Adapter position of the checked row, or -1 when none is checked; selectedReport is null in
     * that case.
     */
    public int selectedPosition;

    public VideoReportAdapter(Context context, List<VideoReportBean> reports) {
        this.reports = reports;
        inflater = LayoutInflater.from(context);
        checkedIcon = context.getDrawable(DrawableIds.icon_video_report_checked);

        selectedPosition = -1;

        // Shared by all item rows; the tag holds the adapter position stored during a full bind.
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object o = v.getTag();
                if (o == null) return;
                int p = (int) o;
                // Position 1 is the first report because position 0 is the header, so p = 2
                // selects reports.get(1).
                VideoReportBean selected = reports.get(p - 1);
                // Clicking the row that is already checked unchecks it and clears both selection
                // fields.
                if (selectedPosition == p) {
                    selected.setChecked(false);
                    notifyItemChanged(p, "payload");
                    selectedPosition = -1;
                    selectedReport = null;
                } else {
                    // The previously checked row is unchecked and redrawn before the new one is
                    // checked, so its check mark is removed.
                    if (selectedPosition >= 0) {
                        reports.get(selectedPosition - 1).setChecked(false);
                        notifyItemChanged(selectedPosition, "payload");
                    }

                    selected.setChecked(true);
                    // The payload string makes onBindViewHolder refresh only the check icon and
                    // leave the tag and title as they are.
                    notifyItemChanged(p, "payload");
                    selectedPosition = p;
                    selectedReport = selected;
                }
            }
        };

        // Runs when the footer's report button is tapped. It returns without a request if there is
        // no footer, no listener, or no videoId on the activity, or if no reason is chosen; only
        // the last case shows a toast.
        footerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (footerHolder == null) return;
                String input = EditTextUtils.getText(footerHolder.reportInput);
                if (listener == null) return;
                VideoReportBean report = selectedReport;
                // listener is cast to VideoReportActivity, so any other ReportListener throws
                // ClassCastException here.
                VideoReportActivity activity = (VideoReportActivity) listener;
                if (TextUtils.isEmpty(activity.videoId)) return;
                if (report == null) {
                    ToastUtil.show(StringIds.video_report_tip_3);
                    return;
                }
                String content = report.getName();
                // When the input is non-empty, it is combined with the reason name through
                // ThreeTextJoiner.join with a single space between them.
                if (!TextUtils.isEmpty(input)) {
                    content = android.support.v4.media.ThreeTextJoiner.join(content, " ", input);
                }
                String videoId = activity.videoId;
                HttpCallback callback = activity.reportCallback;
                // sign is the md5 of the query parameters with the salt appended
                String sign = Md5Util.md5(NumberFormatter.concat("content=", content, "&uid=",
                        AppSession.getInstance().getUid(), "&videoid=", videoId, "&",
                        "SIGN_SALT_PLACEHOLDER"));
                // The uid, videoid and content sent here are the same values hashed into sign, so
                // changing one without the other makes them disagree.
                HttpClient.getInstance()
                        .get("Video.SetReport", "videoReport")
                        .params("uid", AppSession.getInstance().getUid())
                        .params("token", AppSession.getInstance().getToken())
                        .params("videoid", videoId)
                        .params("content", content)
                        .params("sign", sign)
                        .execute(callback);
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer use negative view types so they never clash with the item types 0 and
        // 1.
        if (viewType == VIEW_HEAD) {
            return new ReportHeaderHolder(inflater.inflate(LayoutIds.item_video_report_head, parent, false));
        } else if (viewType == VIEW_FOOT) {
            // The footer holder is created once and cached, because the footer click listener
            // reads the input field through footerHolder.
            if (footerHolder == null) {
                footerHolder = new ReportFooterHolder(inflater.inflate(LayoutIds.item_video_report_foot, parent, false));
            }
            return footerHolder;
        } else if (viewType == 1) {
            return new ReportItemHolder(inflater.inflate(LayoutIds.item_video_report_2, parent, false));
        }
        return new ReportItemHolder(inflater.inflate(LayoutIds.item_video_report, parent, false));
    }

    /**
     * With three reports, position 0 is the header, 1 and 2 are type 0, 3 (the last report) is
     * type 1 with the alternate layout, and 4 is the footer. With no reports, position 1 is the
     * footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return VIEW_HEAD;
        if (position == reports.size() + 1) return VIEW_FOOT;
        if (position == reports.size()) return 1;
        return 0;
    }

    /**
     * A non-empty payload list means a selection change, so only the check icon is refreshed; a
     * full bind also sets the position tag and the title. Header and footer holders get no
     * binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i, @NonNull List payloads) {
        Object payload = payloads.size() > 0 ? payloads.get(0) : null;
        if (holder instanceof ReportItemHolder) {
            ReportItemHolder h = (ReportItemHolder) holder;
            VideoReportBean r = reports.get(i - 1);
            if (payload == null) {
                h.itemView.setTag(i);
                h.title.setText(r.getName());
            }
            h.cover.setImageDrawable(r.isChecked() ? checkedIcon : null);
        }
    }

    /**
     * Left empty because RecyclerView calls the payload overload above, which this class
     * overrides.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
    }

    @Override
    public int getItemCount() {
        // Two extra rows account for the header and the footer.
        return reports.size() + 2;
    }

    public interface ReportListener {
    }

    /**
     * Must be a VideoReportActivity for the report button to work, since the footer click casts it
     * to that type.
     */
    public ReportListener listener;

    /**
     * Inner class so that each item row can attach the adapter's shared itemClickListener.
     */
    public class ReportItemHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;

        public ReportItemHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(VideoIdRes.img);
            title = itemView.findViewById(VideoIdRes.text);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Set by onCreateViewHolder and null until the footer row is first created.
     */
    public ReportFooterHolder footerHolder;

    public class ReportFooterHolder extends RecyclerView.ViewHolder {
        public EditText reportInput;

        public ReportFooterHolder(@NonNull View itemView) {
            super(itemView);
            reportInput = itemView.findViewById(VideoIdRes.edit);
            View btn = itemView.findViewById(VideoIdRes.btn_report);
            btn.setOnClickListener(footerClickListener);
        }
    }

    public class ReportHeaderHolder extends RecyclerView.ViewHolder {
        public ReportHeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static final int VIEW_HEAD = -1;
    private static final int VIEW_FOOT = -2;
}
