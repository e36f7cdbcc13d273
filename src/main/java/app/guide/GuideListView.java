/*
 * A guide page that shows its choices as a vertical RecyclerView list. Subclasses supply the
 * choice list and the selection listener, and the inner adapter reads both each time it binds a
 * row, counts rows or handles a tap. Each row shows the choice text, which is marked selected and
 * gets a visible check icon when the choice is checked. Taps go through GuideItemClickListener,
 * which rewrites the checked flags and calls notifyDataSetChanged, so rows always redraw from the
 * beans and hold no selection state of their own.
 */
package app.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.main.bean.GuideChoiceBean;

import java.util.List;
import java.util.Map;

import app.res2.IdRes;
import app.res2.LayoutRes;

public abstract class GuideListView extends GuidePage {

    public GuideListView(Context context, ViewGroup view, GuideHost guideHost, Map<String, String> params) {
        super(context, view, guideHost, params);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.view_login_guide_list;
    }

    @Override
    public void initView() {
        super.initView();
        // The list is looked up in the layout from getLayoutId, so that layout must contain the
        // recyclerView id.
        RecyclerView recyclerView = findView(IdRes.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ChoiceAdapter());
    }

    /**
     * Called again for every bind, count and tap, so positions captured by row listeners index
     * into whatever list this returns at that moment.
     */
    public abstract List<GuideChoiceBean> getChoices();

    /**
     * Read only when a row is tapped.
     */
    public abstract OnChoiceSelectedListener getSelectListener();

    public interface OnChoiceSelectedListener {

        void onChoiceSelected(GuideChoiceBean choiceBean, int position);
    }

    /**
     * Adapter created once in initView; its outer-instance reference lets click listeners reach
     * the page's choices and listener.
     */
    public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceViewHolder> {

        // 所属的引导页，供条目点击时读取选项
        final GuideListView listView = GuideListView.this;

        @NonNull
        @Override
        public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ChoiceViewHolder(LayoutInflater.from(context).inflate(LayoutRes.item_guide_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChoiceViewHolder holder, int position) {
            // A fresh listener per bind captures this row's position; the full redraw after each
            // tap rebinds every row with current positions.
            holder.itemView.setOnClickListener(new GuideItemClickListener(this, position));
            holder.contentText.setText(getChoices().get(position).getContent());
            holder.contentText.setSelected(getChoices().get(position).isChecked());
            // Unchecked rows use GONE, so the icon takes no space rather than just being
            // invisible.
            holder.checkIcon.setVisibility(getChoices().get(position).isChecked() ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return getChoices().size();
        }
    }

    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {

        public TextView contentText;

        public ImageView checkIcon;

        public ChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(IdRes.item_guide_list_content);
            checkIcon = itemView.findViewById(IdRes.item_guide_list_selected_icon);
        }
    }
}
