/*
 * Handles a tap on one row of a guide choice list. It marks that choice as the only checked one,
 * passes it to the page's selection listener, then redraws every row.
 */
package app.guide;

import android.view.View;

import com.galnovo.main.bean.GuideChoiceBean;

public class GuideItemClickListener implements View.OnClickListener {

    public final GuideListView.ChoiceAdapter adapter;
    public final int position;

    public GuideItemClickListener(GuideListView.ChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GuideChoiceBean selection = adapter.listView.getChoices().get(position);
        for (int i = 0, j = adapter.listView.getChoices().size(); i < j; i++) {
            GuideChoiceBean choice = adapter.listView.getChoices().get(i);
            // Only choices for which equals(selection) is true stay checked, and every other
            // choice is cleared.
            choice.setChecked(choice.equals(selection));
        }

        GuideListView.OnChoiceSelectedListener listener = adapter.listView.getSelectListener();
        // getSelectListener must return a listener here, or the tap fails.
        listener.onChoiceSelected(adapter.listView.getChoices().get(position), position);
        adapter.notifyDataSetChanged();
    }
}
