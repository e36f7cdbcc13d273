/*
 * Builds a report screen as one list: a header row, one selectable row per report reason, and a
 * footer with a text box and a submit button. Row positions are shifted by one for the header, so
 * a reason sits at reports index position minus one. Tapping a row keeps at most one reason
 * checked and records it in selectedBean. The submit button joins that reason with the typed text,
 * signs the values with an MD5 hash and sends a report request whose response goes to the host
 * activity's callback.
 */
package app.dynamic.list;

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
import app.res3.AppSession;
import app.report.StringIds;
import app.resource.DynamicLayoutIds;
import app.resource.DynamicViewIds;
import app.resource.ResDrawables;
import app.util.EditTextUtils;

import com.lzy.okgo.request.GetRequest;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.dynamic.activity.DynamicReportActivity;
import com.galnovo.dynamic.bean.DynamicReportBean;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<DynamicReportBean> reports;
    public Drawable checkedIcon;
    public Drawable uncheckedIcon;
    public LayoutInflater inflater;

    /**
     * Submit casts this to DynamicReportActivity, so any other implementation throws a
     * ClassCastException; while it is null, submit does nothing.
     */
    public ReportHost host;

    public ReportAdapter(Context context, List<DynamicReportBean> reports) {
        this.reports = reports;
        this.inflater = LayoutInflater.from(context);
        this.checkedIcon = context.getDrawable(ResDrawables.dynamic_s);
        this.uncheckedIcon = context.getDrawable(ResDrawables.dynamic_un);
        this.selectedPosition = -1;
    }

    /**
     * Adapter position of the checked reason, or -1 when none is checked; selectedBean holds the
     * matching report.
     */
    public int selectedPosition;
    public DynamicReportBean selectedBean;

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag == null) return;
            int position = (int) tag;
            // Row tags hold adapter positions, so the header offset is removed here; the tag is
            // set only on full binds of reason rows.
            DynamicReportBean report = reports.get(position - 1);

            if (selectedPosition == position) {
                // 取消选中
                report.setChecked(false);
                notifyItemChanged(position, "payload");
                selectedPosition = -1;
                selectedBean = null;
            }
            else {
                // 取消上一个选择
                if (selectedPosition >= 0) {
                    DynamicReportBean lastReport = reports.get(selectedPosition - 1);
                    lastReport.setChecked(false);
                    notifyItemChanged(selectedPosition, "payload");
                }

                // 选中本条
                report.setChecked(true);
                notifyItemChanged(position, "payload");
                selectedPosition = position;
                selectedBean = report;
            }
        }
    };

    public View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Submit needs the footer's text box, a host whose item id is not empty and a selected
            // reason; the first three fail silently, and a missing reason shows a tip.
            if (footerHolder == null) return;

            String content = EditTextUtils.getText(footerHolder.contentEdit);

            if (host == null) return;

            DynamicReportBean report = selectedBean;
            DynamicReportActivity activity = (DynamicReportActivity) host;
            if (TextUtils.isEmpty(activity.dynamicId)) return;

            if (report == null) {
                ToastUtil.show(StringIds.video_report_tip_3);
                return;
            }

            // 举报理由后面拼接用户输入的内容
            String reason = report.getName();
            if (!TextUtils.isEmpty(content)) {
                reason = reason + " " + content;
            }
            String dynamicId = activity.dynamicId;
            HttpCallback callback = activity.reportCallback;
            // The sign is the MD5 of content, dynamicid and uid written as a query string in that
            // order, followed by a fixed key; the same content and id values are also sent as
            // parameters, so the two must stay in step.
            String sign = Md5Util.md5(NumberFormatter.concat("content=", reason, "&dynamicid=", dynamicId, "&uid=",
                    AppSession.getInstance().getUid(), "&", "YOUR_SIGN_KEY"));
            ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) HttpClient.getInstance()
                    .get("Dynamic.setReport", "Dynamic.setReport")
                    .params("uid", AppSession.getInstance().getUid(), new boolean[0]))
                    .params("token", AppSession.getInstance().getToken(), new boolean[0]))
                    .params("dynamicid", dynamicId, new boolean[0]))
                    .params("content", reason, new boolean[0])).params("sign", sign, new boolean[0]))
                    .execute(callback);
        }
    };

    public ReportFooterHolder footerHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEAD) {
            return new ReportHeaderHolder(
              inflater.inflate(DynamicLayoutIds.item_dynamic_report_head, parent, false)
            );
        }
        if (viewType == FOOTER) {
            // Only one footer is inflated and kept, because the submit listener reads its text box
            // through this field.
            if (footerHolder == null) {
                footerHolder = new ReportFooterHolder(
                  inflater.inflate(DynamicLayoutIds.item_dynamic_report_foot, parent, false)
                );
            }
            return footerHolder;
        }
        if (viewType == ITEM_LAST) {
            return new ReportItemHolder(
              inflater.inflate(DynamicLayoutIds.item_dynamic_report_2, parent, false)
            );
        }
        return new ReportItemHolder(
          inflater.inflate(DynamicLayoutIds.item_dynamic_report, parent, false)
        );
    }

    /**
     * RecyclerView calls the payload overload, which does the binding, so this one stays empty.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
      @NonNull List<Object> payloads) {

        Object payload = (payloads.size() > 0) ? payloads.get(0) : null;

        // Header and footer rows need no binding; only reason rows get a name and a check icon.
        if (holder instanceof ReportItemHolder) {
            ReportItemHolder sessionHolder = (ReportItemHolder) holder;
            DynamicReportBean report = reports.get(position - 1);

            // A payload rebind from a tap only swaps the check icon and keeps the text and tag
            // already set.
            if (payload == null) {
                sessionHolder.itemView.setTag(position);
                sessionHolder.nameText.setText(report.getName());
            }

            sessionHolder.thumbImage.setImageDrawable(report.isChecked() ? checkedIcon : uncheckedIcon);
        }
    }

    /**
     * With three reasons the count is five: header, three reasons, footer; an empty list still
     * shows the header and the footer.
     */
    @Override
    public int getItemCount() {
        // +1来占一个头，+1来放一个editView
        return reports.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: with an empty list, position 0 must match the header before the ITEM_LAST
        // test, which would also match it, and position 1 is the footer.
        if (position == 0) {
            return ITEM_HEAD;
        }
        if (position == reports.size() + 1) {
            return FOOTER;
        }
        if (position == reports.size()) {
            // The last reason row gets its own layout.
            return ITEM_LAST;
        }
        return ITEM_NORMAL;
    }

    /**
     * Negative types mark the header and footer, so they cannot clash with the two reason row
     * types.
     */
    private static final int ITEM_HEAD = -1;
    private static final int ITEM_NORMAL = 0;
    private static final int ITEM_LAST = 1;
    private static final int FOOTER = -2;

    public class ReportHeaderHolder extends RecyclerView.ViewHolder {
        public ReportHeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ReportItemHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public TextView nameText;

        public ReportItemHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(DynamicViewIds.img);
            nameText = itemView.findViewById(DynamicViewIds.text);

            itemView.setOnClickListener(itemClickListener);
        }
    }

    public class ReportFooterHolder extends RecyclerView.ViewHolder {
        public EditText contentEdit;

        public ReportFooterHolder(@NonNull View itemView) {
            super(itemView);
            contentEdit = itemView.findViewById(DynamicViewIds.edit);

            itemView.findViewById(DynamicViewIds.btn_report).setOnClickListener(submitClickListener);
        }
    }

    /**
     * Has no members; the submit listener casts it to the report activity.
     */
    public interface ReportHost {

    }
}
