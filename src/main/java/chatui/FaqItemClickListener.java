package chatui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a suggested FAQ asks it as a question.
 */
public class FaqItemClickListener implements AdapterView.OnItemClickListener {
    public final ChatFragment fragment;

    public FaqItemClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < fragment.faqItems.size()) {
            fragment.sendQuestion(fragment.faqItems.get(position).giftName);
        }
    }
}
